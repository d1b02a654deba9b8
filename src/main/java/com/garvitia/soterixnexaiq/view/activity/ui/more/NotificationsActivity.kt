/*
 * Reads the stored event list once in onCreate and shows it in a vertical RecyclerView; nothing
 * here refreshes the list while the screen is open.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.more

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvitia.soterixnexaiq.adapter.NotificationsAdapter
import com.garvitia.soterixnexaiq.databinding.ActivityNotificationsBinding
import com.garvitia.soterixnexaiq.response.MQTTNotificationResult
import com.google.gson.Gson

/**
 * Lists the latest events the event server sent, as MqttWebSocketManager keeps them in MyPrefs.
 */
class NotificationsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imgBack.setOnClickListener { finish() }

        val adapter = NotificationsAdapter()
        binding.notificationAllRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.notificationAllRecyclerView.adapter = adapter
        // A missing or empty value leaves the list empty; otherwise Gson parses the stored JSON
        // array and the items are shown in stored order.
        val stored = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("LatestEvents", null)
        if (!stored.isNullOrEmpty()) {
            adapter.submitList(Gson().fromJson(stored, Array<MQTTNotificationResult>::class.java).toList())
        }
    }
}
