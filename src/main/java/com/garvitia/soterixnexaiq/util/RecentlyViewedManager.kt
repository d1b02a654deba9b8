package com.garvitia.soterixnexaiq.util

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvitia.soterixnexaiq.model.RecentlyViewedItem

/**
 * Holds up to 10 items, newest first, as one JSON string in the "recently_viewed" preferences
 * file.
 */
class RecentlyViewedManager(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("recently_viewed", Context.MODE_PRIVATE)
    private val gson: Gson = Gson()

    // Store all recently viewed items
    fun storeRecentlyViewedItems(items: List<RecentlyViewedItem>) {
        val jsonItems = gson.toJson(items)
        sharedPreferences.edit().putString("recently_viewed_items", jsonItems).apply()
    }

    // Retrieve all recently viewed items
    fun getRecentlyViewedItems(): List<RecentlyViewedItem> {
        // If nothing has been stored yet, "[]" parses to an empty list.
        val jsonItems = sharedPreferences.getString("recently_viewed_items", "[]")
        val type = object : TypeToken<List<RecentlyViewedItem>>() {}.type
        return gson.fromJson(jsonItems, type)
    }

    // Add a new video or channel to the recently viewed list (and limit to 10 items)
    fun addRecentlyViewedItem(item: RecentlyViewedItem) {
        val existingItems = getRecentlyViewedItems().toMutableList()

        // Check if item is already in the list, remove the older one
        val existingItemIndex = existingItems.indexOfFirst { it.channelId == item.channelId }
        // Items match on channelId only, so a repeated channel moves to the top instead of
        // appearing twice.
        if (existingItemIndex != -1) {
            existingItems.removeAt(existingItemIndex) // Remove old instance
        }

        // Remove oldest item if the list already holds 10
        if (existingItems.size >= 10 && existingItemIndex == -1) {
            // Trims only when nothing was removed above, because a re-viewed item already freed
            // its slot. For example, 10 stored plus a new channel drops the last one, leaving 10.
            existingItems.removeAt(existingItems.size - 1) // Remove the last (oldest) item
        }

        // Add the new item to the top of the list
        existingItems.add(0, item)

        // Store the updated list
        storeRecentlyViewedItems(existingItems)
    }
}
