package com.google.android.gms.common;

// Stand-in for Google Play services' connection failure report (Play services host); the
// stand-in always connects, so none is ever made.
public final class ConnectionResult {

    private ConnectionResult() {
    }
}
