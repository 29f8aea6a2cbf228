package unnamed

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.alteno.trademark.quick.app.MyApplication
import com.alteno.trademark.quick.memo.QYAlarmReceiver
import com.alteno.trademark.quick.memo.bean.QYNoteDaoBean

/** Arms and cancels a note's reminder: an AlarmManager alarm to QYAlarmReceiver with the int extra note_id. */
object TaskManager {
    /** Request codes of snoozes are note id + SNOOZE, so a snooze never replaces the repeating alarm. */
    const val SNOOZE = 100000

    /**
     * The same request code and intent give the same PendingIntent. Arming again replaces the
     * earlier alarm, and cancel can find it.
     */
    fun pendingIntent(id: Int, requestCode: Int): PendingIntent {
        val ctx = MyApplication.getAppContext()
        val intent = Intent(ctx, QYAlarmReceiver::class.java).putExtra("note_id", id)
        return PendingIntent.getBroadcast(ctx, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun alarmManager() = MyApplication.getAppContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** days: -2 once at time, 127 every day, a weekday bit every week, from time on; no time, no alarm. */
    fun saveTask(note: QYNoteDaoBean) {
        // A time of 0 or less, or days 0, arms nothing.
        if (note.time <= 0 || note.days == 0) return
        // The request code is the note id, which completeTask cancels.
        val pi = pendingIntent(note.id, note.id)
        when (note.days) {
            -2 -> alarmManager().set(AlarmManager.RTC_WAKEUP, note.time, pi)
            // Daily from time. A time already past makes AlarmManager fire at once.
            127 -> alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, note.time, AlarmManager.INTERVAL_DAY, pi)
            else -> alarmManager().setRepeating(AlarmManager.RTC_WAKEUP, note.time, 7 * AlarmManager.INTERVAL_DAY, pi)
        }
    }

    /** Cancels the note's alarm and any snooze; the store is not touched. */
    fun completeTask(note: QYNoteDaoBean) {
        // Both request codes are cancelled, since snoozes use id + SNOOZE.
        alarmManager().cancel(pendingIntent(note.id, note.id))
        alarmManager().cancel(pendingIntent(note.id, note.id + SNOOZE))
    }
}

object RemindScheduler {
    /** One more reminder delaySeconds from now. */
    fun schedule(note: QYNoteDaoBean, delaySeconds: Int) {
        // Long arithmetic: 300 s gives 300000 ms. A new snooze replaces an unfired one, since the
        // request code is the same.
        TaskManager.alarmManager().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L,
            TaskManager.pendingIntent(note.id, note.id + TaskManager.SNOOZE))
    }
}

/** Whether this app's process is the foreground one. */
fun appOnForeground(context: Context): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // runningAppProcesses may be null, which gives false.
    return am.runningAppProcesses?.any {
        it.processName == context.packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } == true
}
