// Stand-in for Google's mobile ads SDK: no ad loads here, so a listener is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
}
