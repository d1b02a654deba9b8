package com.garvitia.soterixnexaiq.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.view.activity.LoginActivity

/**
 * Handles incoming FCM messages and token refreshes.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    /**
     * Two independent steps: a notification payload is posted as a system notification, and a data
     * value navigate_to_fragment equal to "event_fragment" starts LoginActivity directly with that
     * extra.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // 1. Handle notification payload (if any)
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check for notification payload
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Title: ${it.title}")
            Log.d(TAG, "Message Notification Body: ${it.body}")

            // Show notification to the user if needed
            val notificationTitle = it.title ?: "Notification"
            // Fallback text is used when the payload omits a title or body.
            val notificationBody = it.body ?: "You have a new message."
            sendNotification(notificationTitle, notificationBody)
        }

        // 2. Handle data payload (if any)
        val dataFragment = remoteMessage.data["navigate_to_fragment"]

        val clickAction = remoteMessage.data["click_action"]


        print("qefjhdav " + clickAction)

        // Open LoginActivity pointing at the event fragment if "event_fragment" is specified in the data
        if (dataFragment == "event_fragment") {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("navigate_to_fragment", "event_fragment")
            // A service has no task of its own to start the activity in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Refreshed token")

        // Send token to your server for push notifications
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        // Implement this method to send the token to your server
        // If you are using Firebase Topics or a server, you need to send the token to your server
        // to link it with the customer.
        Log.d(TAG, "Sending token to server")
    }

    /**
     * Every call posts with notification ID 0, so a new notification replaces the previous one.
     */
    private fun sendNotification(title: String, messageBody: String) {
        // Create a shared preference and set it to go to EventFragment
        val sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // The target screen is recorded in "MyPrefs" before posting, because the tap intent below
        // carries no extras.
        sharedPreferences.edit().putString("navigate_to_fragment", "event_fragment").apply()

        println("Set fragment is " + sharedPreferences.getString("navigate_to_fragment", null))

        // Create an intent to open the LoginActivity when the notification is tapped
        val intent = Intent(this, LoginActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all notifications.
        // FLAG_IMMUTABLE is required when targeting API 31 and above.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "default_channel_id"
        val channelName = "Default Channel"

        // Create a notification channel for Android 8.0 and above
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel that already exists changes nothing except its name and description,
        // so calling this on every message is harmless.
        notificationManager.createNotificationChannel(channel)

        // Build the notification
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.icon) // Your logo here
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // Show the notification
        notificationManager.notify(0, notificationBuilder.build())
    }
}
