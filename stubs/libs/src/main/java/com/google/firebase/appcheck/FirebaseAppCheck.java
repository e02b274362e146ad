// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which is not served: installs nothing, gives no token.
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppCheck {
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

    @NonNull
    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the factory, unlike Firebase, which installs it; every token call here fails with
     * IllegalStateException.
     */
    public void installAppCheckProviderFactory(@NonNull AppCheckProviderFactory factory, boolean isTokenAutoRefreshEnabled) {
    }

    @NonNull
    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        return Tasks.forException(new IllegalStateException("App Check is not available"));
    }

    @NonNull
    public Task<AppCheckToken> getLimitedUseAppCheckToken() {
        return Tasks.forException(new IllegalStateException("App Check is not available"));
    }
}
