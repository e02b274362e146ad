package com.lorvara.bike.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open legacy screens and the main shell, so they can be found or closed together.
 * Activities are held weakly; finished or collected ones are skipped.
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /**
     * Finishes every kept activity of the given class.
     */
    public synchronized void finishActivityclass(Class<?> cls) {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity a = ref.get();
            if (a != null && a.getClass().equals(cls)) {
                a.finish();
                activities.remove(ref);
            }
        }
    }

    /**
     * Whether a main shell (a class named *MainActivity) is kept and not finishing.
     */
    public synchronized boolean isMainActivityAlive() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing() && a.getClass().getSimpleName().endsWith("MainActivity")) {
                return true;
            }
        }
        return false;
    }
}
