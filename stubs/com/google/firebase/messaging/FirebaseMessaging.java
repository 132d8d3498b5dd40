package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Messaging, a push service that is not rebuilt here (the real library needs
 * the maker's Firebase project settings). It only keeps the auto-init flag; no push arrives.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Enabling fetches no token here, unlike the library, which starts token registration when
        // auto-init is turned on.
        autoInitEnabled = enabled;
    }

}
