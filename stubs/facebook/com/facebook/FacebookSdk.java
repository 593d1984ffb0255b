package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, a sign-in service that can't be had here. Home initialises it
 * before its layout; nothing signs in through it, so the call does nothing.
 */
public final class FacebookSdk {

    /**
     * The SDK's own call reads the app's settings; this one reads nothing.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
