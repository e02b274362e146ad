// Stand-in for the Matomo Android SDK (org.matomo.sdk:tracker), which is not served: keeps the API, sends nothing;
// each tracked item goes to the tracker's in-memory list as "download", "event category/action/name/value" or
// "screen path title".
package org.matomo.sdk.extra;

import android.app.Activity;

import org.matomo.sdk.Tracker;

public class TrackHelper {

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Download download() {
        return new Download();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public Screen screen(Activity activity) {
        return new Screen(activity.getClass().getSimpleName());
    }

    private static void send(Tracker tracker, String item) {
        // A null tracker drops the item here without a word, while the Matomo SDK's with() hands
        // the item straight to the tracker and so would throw on null.
        if (tracker != null) {
            tracker.track(item);
        }
    }

    public static class Download {
        public void with(Tracker tracker) {
            send(tracker, "download");
        }
    }

    public static class EventBuilder {
        private final String category;
        private final String action;
        private String name;
        private Float value;

        EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        public EventBuilder value(Float value) {
            this.value = value;
            return this;
        }

        public void with(Tracker tracker) {
            send(tracker, "event " + category + "/" + action + "/" + name + "/" + value);
        }
    }

    public static class Screen {
        private final String path;
        private String title;

        Screen(String path) {
            this.path = path;
        }

        public Screen title(String title) {
            this.title = title;
            return this;
        }

        public void with(Tracker tracker) {
            send(tracker, "screen " + path + " " + title);
        }
    }
}
