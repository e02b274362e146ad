// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which is not served: installs nothing, gives no token.
package com.google.firebase.appcheck;

import androidx.annotation.NonNull;

public abstract class AppCheckToken {
    @NonNull
    public abstract String getToken();

    public abstract long getExpireTimeMillis();
}
