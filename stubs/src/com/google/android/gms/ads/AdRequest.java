// Stand-in for Google's mobile ads SDK: a request that nothing sends.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
