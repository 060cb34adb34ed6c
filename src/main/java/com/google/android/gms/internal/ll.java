package com.google.android.gms.internal;

public interface ll {
    void a(jv<?> request, ni error);

    void a(jv<?> request, lk<?> response);

    void a(jv<?> request, lk<?> response, Runnable runnable);
}
