// Stand-in for Google's mobile ads SDK: no ad service here, so nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
