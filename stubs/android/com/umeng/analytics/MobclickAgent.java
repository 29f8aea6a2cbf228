// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), not served by a Maven registry:
// a plain stand-in, events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Empty in this stub. The SDK records the event.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
