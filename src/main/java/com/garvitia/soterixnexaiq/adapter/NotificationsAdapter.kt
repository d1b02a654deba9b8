/*
 * Shows received MQTT notifications as rows, each with a title chosen by event type and a time of
 * day. submitList copies the given list into the adapter's own mutable list and redraws every row.
 * Later changes to the caller's list are therefore not seen until the next submitList.
 */
package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.databinding.ListNotificationsBinding
import com.garvitia.soterixnexaiq.response.MQTTNotificationResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationsAdapter : RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {

    private val notifications = mutableListOf<MQTTNotificationResult>()

    fun submitList(newNotifications: List<MQTTNotificationResult>) {
        notifications.clear()
        notifications.addAll(newNotifications)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding = ListNotificationsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = notifications[position]
        holder.bind(notification)
    }

    override fun getItemCount(): Int = notifications.size

    class NotificationViewHolder(private val binding: ListNotificationsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(notification: MQTTNotificationResult) {
            // Event type 204 is titled Line Crossing and 210 Entry-Exit; other types set no title
            // here.
            when (notification.eventType) {
                204 -> {
                    binding.tvNotificationTitle.text = "Line Crossing"
                }
                210 -> {
                    binding.tvNotificationTitle.text = "Entry-Exit"
                }
            }
            // startTimestamp is read as epoch milliseconds and shown on a 12-hour clock in the
            // device locale, with the date dropped. For example, 14:05 becomes 02:05 PM.
            binding.tvDateTime.text = SimpleDateFormat("hh:mm a", Locale.getDefault())
                .format(Date(notification.startTimestamp))
        }
    }
}
