/*
 * Handles alarm broadcasts for a note reminder. onReceive loads the note named by the "note_id"
 * extra on a main-thread coroutine. It skips completed notes, and for notes whose days value is
 * 0b1111111 it also skips those dated after today. If the app is in the foreground with a current
 * activity, the reminder appears as a QYNoteRemindDialogQY over that activity. Otherwise it is
 * posted as a custom RemoteViews notification that opens MainActivity. The last notification id is
 * kept in MMKV, so successive notifications get different ids.
 */
package com.alteno.trademark.quick.memo

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import com.alteno.trademark.quick.R
import com.alteno.trademark.quick.activity.MainActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AgreementManager
import unnamed.getMmkvInt
import unnamed.NoteManager
import unnamed.QYNoteRemindDialogQY
import unnamed.appOnForeground
import unnamed.setMmkv
import androidx.core.app.NotificationCompat

class QYAlarmReceiver : BroadcastReceiver() {
    private var scheduleRemindDialogQY: QYNoteRemindDialogQY? = null

    // Returns true when the given yyyy-MM-dd date lies after today.
    private fun isAfterToday(target: String?): Boolean {
        // Stays false when the text cannot be parsed, so such a date counts as not after today.
        var flag = false
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        val todayText = dateFormat.format(calendar.time)
        try {
            val dateToJudge = dateFormat.parse(target)
            // Today is formatted and parsed again so both values sit at midnight; at 15:00, a
            // target equal to today's date compares equal and returns false.
            val today = dateFormat.parse(todayText)
            if (dateToJudge.time > today.time) {
                flag = true
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return flag
    }

    /**
     * Replaced with a fresh builder on every showActionNotification call.
     */
    private var builder: NotificationCompat.Builder? = null
    private fun showActionNotification(
        context: Context,
        message: String,
        times: String = "00:00"
    ) {
        // Notification ids cycle from 12 up to 1001.
        var id = 12
        // For example, a stored 1000 gives id 1001, while a stored 1001, or any other value
        // outside 12..1000, restarts at 12.
        val notifi_action_id = getMmkvInt("notifi_action_id")
        if (notifi_action_id in 12..1000) {
            id = notifi_action_id + 1
        }
        setMmkv("notifi_action_id", id)
        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.notification_push_action
        )
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Using the id as the request code keeps each notification's PendingIntent apart;
        // FLAG_UPDATE_CURRENT refreshes one that already has the same code.
        val contentIntent =
            PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setTextViewText(R.id.notification_push_action_message, message)
        remoteViews.setTextViewText(R.id.notification_push_action_time, times)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8.0; creating an existing channel again
        // does not reset settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel("Notifa", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            // A null sound makes reminders on this channel silent.
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, "Notifa")
        } else {
            builder = NotificationCompat.Builder(context)
        }
        // Both branches above assign builder, so the non-null assertion holds here.
        val notification: Notification = builder!!.setSmallIcon(R.mipmap.icon_logo)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.icon_logo))
            .setContent(remoteViews)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }

    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver", "SCHEDULE_ID")

        // The scope is not tied to the receiver, so onReceive returns before this coroutine
        // finishes.
        val coroutine = CoroutineScope(Dispatchers.Main)
        coroutine.launch {
            try {
                val noteBiz =
                    NoteManager.getNoteById(intent.getIntExtra("note_id", -1))  ?: return@launch
                if(noteBiz.isComplate)return@launch
                // With days equal to 0b1111111 (127, all seven low bits set), the note's own date
                // decides, and a date after today skips the reminder.
                if (noteBiz.days == 0b1111111) {
                    val noteDate = SimpleDateFormat("yyyy-MM-dd").format(noteBiz.time)
                    if (isAfterToday(noteDate)) {
                        return@launch
                    }
                }
                if (!noteBiz.isComplate) {
                    // The dialog needs a live activity, so a notification is posted instead when the
                    // app is in the background or has no current activity.
                    if (appOnForeground(context) && AgreementManager.getInstance()
                            .currentActivity() != null
                    ) {
                        AgreementManager.getInstance().currentActivity()?.let {
                            scheduleRemindDialogQY = QYNoteRemindDialogQY(it, noteBiz )
                            scheduleRemindDialogQY?.show()
                        }

                    } else {
                        // Type 1 shows the note text; other types show the first qd entry's
                        // content, and an empty string when qd is null or empty.
                        val text = if (noteBiz.itemType == 1) noteBiz.noteContent else noteBiz.qd?.firstOrNull()?.qdContent
                        // The notification's time field shows the note time as HH:mm, for example
                        // 09:30.
                        showActionNotification(context, text.orEmpty(), SimpleDateFormat("HH:mm").format(noteBiz.time))
                    }
                }
            } catch (e: Exception) {
                // Any exception is logged here, so a failed lookup, dialog or notification does
                // not crash the app.
                Log.e("AlarmReceiver", "reminder failed", e)
            }
        }
    }


}
