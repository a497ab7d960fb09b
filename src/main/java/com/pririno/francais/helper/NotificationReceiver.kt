/*
 * Turns any broadcast into one notification that opens MainActivity with the extra
 * learnNotification set to true. onReceive builds that tap intent, wraps it in a PendingIntent
 * with request code 7, and fills a NotificationCompat builder with icons, fixed Arabic text,
 * default sound, auto-cancel and the primary color. On Android O and later it registers the
 * channel before posting. Every post uses notification id 1, so a new broadcast replaces the
 * earlier notification rather than adding another.
 */
package com.pririno.francais.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.pririno.francais.MainActivity
import com.pririno.francais.R

class NotificationReceiver : BroadcastReceiver() {


    companion object {
        private const val requestCode = 7
        private const val channelId = "EveryDayNewWordsChannel"
        private const val channelName = "EveryDayNewWordsNotification"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // This local shadows the received intent parameter, which is never read, so the extras of
        // the broadcast play no part.
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("learnNotification", true)
        }
        val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 0)
        // With a null context the builder and the notification manager below are both null, so
        // nothing is posted.
        val builder = context?.let {
            NotificationCompat.Builder(it, channelId).apply {
                setSmallIcon(R.drawable.ic_notification_small)
                setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                setContentTitle("تعلم كلمات جديدة")
                setContentText("كل يوم كلمات جديدة, اكتشف كلمات اليوم")
                setDefaults(NotificationCompat.DEFAULT_SOUND)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
                color = ContextCompat.getColor(context,R.color.colorPrimary)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setColor(ContextCompat.getColor(context,R.color.colorPrimary))
            }
        }

        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Channels exist only from API 26; calling createNotificationChannel again with the same
        // id on each broadcast does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId, channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager?.createNotificationChannel(channel)
            builder?.setChannelId(channelId)
        }
        try {
            notificationManager?.notify(1, builder?.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
