// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served: keeps the API, sends nothing;
// the events and user ids it is given are kept in memory, in order (getEvents).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(@NonNull String name, @Nullable Bundle params) {
        events.add(name + " " + params);
    }

    public synchronized void setUserId(@Nullable String id) {
        events.add("userId " + id);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
