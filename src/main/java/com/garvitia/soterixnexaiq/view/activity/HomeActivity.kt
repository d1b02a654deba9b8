package com.garvitia.soterixnexaiq.view.activity

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.ActivityHomeBinding
import com.garvitia.soterixnexaiq.util.MqttWebSocketManager
import com.garvitia.soterixnexaiq.util.Util

class HomeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHomeBinding

    private var mqttManager: MqttWebSocketManager? = null // Store the MQTT manager


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        // Lets the layout draw behind the status bar with stable insets. The status bar color set
        // below then tints that bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.colorActionBar)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView

        // Must come after setContentView, since the nav host fragment lives in the inflated
        // layout.
        val navController = findNavController(R.id.nav_host_fragment_activity_home)


        navView.setupWithNavController(navController)

        // Event server settings stored at login; no topic is named, so every topic is received.
        val serverSettings = getSharedPreferences(Util.MyPREFERENCES, Context.MODE_PRIVATE)
        mqttManager = MqttWebSocketManager(
            this,
            serverSettings.getString(Util.SERVERADDRESS, null),
            serverSettings.getInt(Util.SERVERPORT, 0),
            serverSettings.getString(Util.SERVERUSERNAME, null),
            serverSettings.getString(Util.SERVERPASSWORD, null)
        )
        mqttManager?.connect(listOf("#"), {}, { error -> println("MQTT: $error") })

// Retrieve the flag indicating where to navigate (event fragment or home fragment)
        val sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        // Null when the flag was never set, which falls through to the home fragment.
        val fragmentToNavigate = sharedPreferences.getString("navigate_to_fragment", null)

// Navigate to the fragment based on the flag
        // Otherwise the graph's start destination, the home fragment, is already shown.
        if (fragmentToNavigate == "event_fragment") {
            // Navigate to the event fragment
            navController.navigate(R.id.navigation_event)
        }


        // Replaces the default back handling for as long as this activity lives, and is enabled
        // from the start.
        onBackPressedDispatcher.addCallback(
            this,
            object : androidx.activity.OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    // Get the NavController
                    val navController = findNavController(R.id.nav_host_fragment_activity_home)

                    // Check the current destination
                    val currentDestination = navController.currentDestination

                    // Back from home closes every activity in this task. From any other
                    // destination it navigates to home instead of popping the back stack, so one
                    // press always returns home first.
                    if (currentDestination?.id == R.id.navigation_home) {
                        // If at the home fragment, exit the entire app
                        finishAffinity()
                    } else {
                        // Otherwise go back to the home fragment
                        navController.navigate(
                            R.id.navigation_home,
                            null
                        )


                    }
                }
            })

    }

    override fun onDestroy() {
        mqttManager?.disconnect()
        super.onDestroy()
    }
}
