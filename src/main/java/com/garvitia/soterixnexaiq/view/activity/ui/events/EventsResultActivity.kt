/*
 * Shows an event result screen. On creation it draws behind the status bar and reads the search
 * JSON, search type, site id and channel list from the launching intent. It then builds a session
 * cookie string from stored preferences and wires the back image to close the screen.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garvitia.soterixnexaiq.databinding.ActivityEventsResultBinding
import com.garvitia.soterixnexaiq.model.Channel

class EventsResultActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEventsResultBinding
    private var siteId = 0
    private var channelId = -1
    private var channelName = ""
    private var dateTime = ""
    private var jsonString = ""
    private var jSessionId = ""
    private var jobId = "0"
    private var channelList = ArrayList<Channel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventsResultBinding.inflate(layoutInflater)
        // The layout-stable and fullscreen flags let content extend under the status bar, which
        // the next line tints with the action bar colour.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, com.garvitia.soterixnexaiq.R.color.colorActionBar)
        setContentView(binding.root)
         // Missing extras fall back to an empty string, site 0 or an empty list, so these fields
         // stay non-null.
         jsonString = intent.getStringExtra("jsonString") ?: ""

         channelName = intent.getStringExtra("searchType") ?: ""
         siteId = intent.getIntExtra("siteId", 0)
         channelList = intent.getParcelableArrayListExtra<Channel>("channelList") ?: arrayListOf()

        println("Channel List : ${channelList}")
        println("jsonString List : ${jsonString}")

        // Turns the stored id into a cookie pair of the form JSESSIONID=value.
        jSessionId = "JSESSIONID=" + getSessionId()
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Reads from the private preferences file MyPrefs and returns null when no JSESSIONID is
     * stored there.
     */
    private fun getSessionId(): String? {
        val sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("JSESSIONID", null)
    }
}
