/*
 * Registered as activity lifecycle callbacks, it records every activity from creation until
 * destruction, and whichever one is currently resumed. logoutAccount finishes every recorded
 * activity. current is null between a pause and the next resume.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks the app's activities: the one in front, and all of them to close the app once consent is withdrawn. */
class AgreementManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val manager = AgreementManager()

        @JvmStatic
        fun getInstance(): AgreementManager = manager
    }

    private val activities = mutableListOf<Activity>()
    private var current: Activity? = null

    fun currentActivity(): Activity? = current

    fun logoutAccount() {
        // Iterates a snapshot, so removals made by onActivityDestroyed cannot disturb the loop.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        current = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears current only if it still points at this activity, so a pause arriving after
        // another activity's resume does not wipe the newer one.
        if (current === activity) current = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
