// Stand-in for Firebase App Check Play Integrity (com.google.firebase:firebase-appcheck-playintegrity), which is not served.
package com.google.firebase.appcheck.playintegrity;

import androidx.annotation.NonNull;

import com.google.firebase.appcheck.AppCheckProviderFactory;

public class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final PlayIntegrityAppCheckProviderFactory INSTANCE = new PlayIntegrityAppCheckProviderFactory();

    @NonNull
    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }
}
