/*
 * Sets the same user id on both analytics clients held by ApplicationController, skipping either
 * one that is null.
 */
package unnamed;

import com.norraren.main.controller.ApplicationController;

/**
 * Tags later analytics events with the logged-in member.
 */
public class UserTracker {
    public static void setUser(String userId) {
        if (ApplicationController.firebaseAnalytics != null) {
            ApplicationController.firebaseAnalytics.setUserId(userId);
        }
        if (ApplicationController.huaweiAnalytics != null) {
            ApplicationController.huaweiAnalytics.setUserId(userId);
        }
    }
}
