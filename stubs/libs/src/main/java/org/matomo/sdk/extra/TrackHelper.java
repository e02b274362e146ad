// Stand-in for the Matomo Android SDK (org.matomo.sdk:tracker), which is not served: keeps the API, sends nothing.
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
        return new EventBuilder();
    }

    public Screen screen(String path) {
        return new Screen();
    }

    public Screen screen(Activity activity) {
        return new Screen();
    }

    public static class Download {
        public void with(Tracker tracker) {
        }
    }

    public static class EventBuilder {
        public EventBuilder name(String name) {
            return this;
        }

        public EventBuilder value(Float value) {
            return this;
        }

        public void with(Tracker tracker) {
        }
    }

    public static class Screen {
        public Screen title(String title) {
            return this;
        }

        public void with(Tracker tracker) {
        }
    }
}
