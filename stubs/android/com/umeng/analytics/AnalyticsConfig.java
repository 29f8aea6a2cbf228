// Stand-in for Umeng analytics (com.umeng.analytics.AnalyticsConfig), not served by a Maven registry.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {
    public static String getChannel(Context context) {
        // Always null in this stub. The SDK reports the app's configured channel.
        return null;
    }
}
