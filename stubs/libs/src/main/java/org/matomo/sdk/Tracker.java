// Stand-in for the Matomo Android SDK (org.matomo.sdk:tracker), which is not served: keeps the API, sends nothing.
package org.matomo.sdk;

public class Tracker {
    private final String apiUrl;
    private final int siteId;
    private String userId;

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
