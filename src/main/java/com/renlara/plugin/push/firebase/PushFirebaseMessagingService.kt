/*
 * Receives Firebase Cloud Messaging callbacks and reacts in two ways. A new token is passed to
 * PushHelper.updateRegister so it is registered with the server. An incoming message that carries
 * a notification payload becomes a local system notification. Before showing it, onMessageReceived
 * checks PushHelper's saved front-push switch, then builds the notification from the payload's
 * title, body and icon name, with a PendingIntent that opens the app's launcher activity. It is
 * posted through a NotificationManager whose channel is registered first on Android O and later,
 * and each posted notification takes the next value of notificationId.
 */
package com.renlara.plugin.push.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renlara.plugin.push.helper.PushHelper
import com.renlara.plugin.push.util.PushLog
import com.renlara.sdk.common.util.AppUtils
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.ResourceUtils

/**
 * Firebase推送消息接收Service
 * 实现 FirebaseMessagingService 系统回调方法
 */
class PushFirebaseMessagingService : FirebaseMessagingService(){

    companion object{
        /**
         * Display name for the channel, paired with CHANNEL_ID when getNotificationManager creates
         * it.
         */
        private const val NAME = "Notice"
        /**
         * Channel id used both by the builder in getNotification and by the channel created in
         * getNotificationManager, so the two places must stay identical.
         */
        private const val CHANNEL_ID = "push_notification_id"
    }

    /**
     * Used as the notify id and post-incremented, so successive notifications from one service
     * instance get ids 0, 1, 2 and so on and do not replace one another.
     */
    private var notificationId: Int = 0

    /**
     * 新设备Token更新事件回调
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushLog.d("PushFirebaseMessagingService.onNewToken()")
        PushHelper.updateRegister(token)
    }

    /**
     * 收到消息回调
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        PushLog.d("========onMessageReceived=====MessageId:" + remoteMessage.getMessageId())
        PushLog.d("========onMessageReceived=====messageType:" + remoteMessage.getMessageType())
        // Data-only messages have no notification payload, so they end here and nothing is shown.
        val remoteNotification = remoteMessage.notification ?: return
        PushLog.d("========onMessageReceived=====notification:" + JsonUtils.toJson(remoteNotification))


        // The switch is read through SpUtils rather than PushHelper's in-memory field, so it
        // reflects the value last saved by registerPush; before any save it defaults to false and
        // nothing is shown.
        if (!PushHelper.isOpenFrontPushSwitch()) { // 前台推送开关关闭时不展示
            return
        }

        val notification = getNotification(remoteNotification)
        getNotificationManager().notify(this.notificationId++, notification)
    }

    private fun getNotification(notification: RemoteMessage.Notification): Notification{
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setAutoCancel(true) // 点击后自动清除
        builder.setContentTitle(notification.title)
        builder.setContentText(notification.body)
        builder.setSmallIcon(getIcon(notification.getIcon()))
        // The accent color comes from a color resource named colorNotification, looked up by name
        // at runtime.
        builder.setColor(ContextCompat.getColor(this, ResourceUtils.getColorId("colorNotification")))
        builder.setContentIntent(getPendingIntent())
        return builder.build()
    }

    /**
     * Resolves a drawable name to a resource id. A null or empty name, or one that resolves to 0
     * or below, falls back to r7_icon_notification; for example, a payload icon "promo" with no
     * matching drawable yields the fallback id.
     */
    private fun getIcon(icon: String?): Int{
        return if (icon != null && icon.isNotEmpty()){
            ResourceUtils.getDrawableId(icon).let {
                if (it <= 0){
                    ResourceUtils.getDrawableId("r7_icon_notification")
                } else {
                    it
                }
            }
        } else {
            ResourceUtils.getDrawableId("r7_icon_notification")
        }
    }

    private fun getBitmap(): Bitmap?{
        try {
            val drawable:Drawable = AppUtils.getApplicationIcon() ?:
                                    return null
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight
            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas: Canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            return bitmap
        } catch (e: Throwable){
            return null
        }

    }


    /**
     * Builds the tap action from the package's launch intent, marked MAIN/LAUNCHER with SINGLE_TOP
     * so an existing top instance of that activity is reused rather than a new one being stacked.
     */
    private fun getPendingIntent(): PendingIntent {
        var resultIntent: Intent? = packageManager
            .getLaunchIntentForPackage(applicationContext.packageName)
        resultIntent?.apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }

        val mPendingIntent: PendingIntent
        // Android 12 (S) and later require an explicit mutability flag, hence FLAG_IMMUTABLE there
        // and FLAG_UPDATE_CURRENT below. Request code 0 is used every time, so all notifications
        // share one PendingIntent.
        mPendingIntent = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        })

        return mPendingIntent
    }

    private fun getNotificationManager(): NotificationManager {
        val notificationManager =
            (this.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
        // Channels exist only from Android O. Creating a channel whose id already exists keeps the
        // user's settings for it, so repeating this before every notify does not reset the
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    NAME, NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        return notificationManager
    }

}
