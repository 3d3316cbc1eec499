package com.google.android.gms.common.api;

// Stand-in for a Google Play services API handle (Play services host).
public final class Api {

    public Api() {
    }
}
