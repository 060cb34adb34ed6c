/*
 * Reacts to a refreshed Firebase instance ID token by fetching the current token, logging that it
 * changed without logging its value, and passing it to sendRegistrationToServer.
 */
package com.zenrevo.mobein.news;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private void sendRegistrationToServer(String token) {
    }

    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseIDService", "Refreshed token");
        sendRegistrationToServer(token);
    }
}
