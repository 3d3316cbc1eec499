package com.facebook;

import android.content.Context;

// Stand-in for the Facebook SDK entry point (sign-in service): nothing to set up here.
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
