package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase push service, which cannot be had here: initialisation does nothing.
 */
public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
