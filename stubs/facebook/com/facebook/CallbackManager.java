package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback manager (a sign-in service that can't be had here):
 * Home and Fragment_Login create one, and no sign-in result ever reaches it.
 */
public interface CallbackManager {

    /**
     * Unlike the SDK's interface, this one has no onActivityResult.
     */
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
