/*
 * Shows a settings screen whose switch turns push notifications on or off for this device.
 * onCreate reads the device's ANDROID_ID, the saved status and the session cookie from the
 * "MyPrefs" preferences. A tap on the switch builds a JSON payload of the device id and a 0/1
 * flag, sends it with sendPutRequest inside lifecycleScope, then saves the status the server
 * returns and sets the switch to match. onCreate must fill jSessionId and ANDROID_ID before any
 * click, because the payload and the request both read them.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.more

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garvitia.soterixnexaiq.databinding.ActivitySettingsBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.EnableNotificationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

class SettingsActivity : AppCompatActivity() {
    /**
     * Cookie value built in onCreate; when no session is stored, getSessionId returns null and the
     * string template gives "JSESSIONID=null".
     */
    var jSessionId: String = ""
    var ANDROID_ID: String? = null

    lateinit var binding: ActivitySettingsBinding
    /**
     * 0 means off and any other value means on; it defaults to 0 when "pushNotificationStatus" has
     * never been saved.
     */
    private var pushNotification: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = ContextCompat.getColor(
            this,
            com.garvitia.soterixnexaiq.R.color.colorSurface
        )
        setContentView(binding.root)

        ANDROID_ID = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        println("Device Id $ANDROID_ID")

        val sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        pushNotification = sharedPreferences.getInt("pushNotificationStatus", 0)

        // A saved value of 1, or any nonzero value, starts the switch checked.
        if (pushNotification == 0) {
            binding.switchNotificationPopUp.isChecked = false
        } else {
            binding.switchNotificationPopUp.isChecked = true
        }


        jSessionId = "JSESSIONID=" + getSessionId()
        handleClicks()
    }

    private fun handleClicks() {
        binding.imgBack.setOnClickListener {
            finish()
        }

        binding.switchNotificationPopUp.setOnClickListener {

            // A Switch toggles itself before its click listener runs, so isChecked is already the
            // new state the user asked for.
            if (binding.switchNotificationPopUp.isChecked) {
                pushNotification = 1
            } else {
                pushNotification = 0
            }
            val devicePayLoad = JSONObject()

            // In org.json, putting a null value removes the key, so a null ANDROID_ID leaves
            // "deviceId" out of the payload.
            try {
                devicePayLoad.put("deviceId", ANDROID_ID)
                devicePayLoad.put("pushNotification", pushNotification)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            println("Device devicePayLoad $devicePayLoad")

            // The coroutine runs on the main thread and is cancelled with the activity, so the
            // Toasts and switch updates below touch views from the right thread.
            lifecycleScope.launch {
                try {
                    val response = sendPutRequest(devicePayLoad.toString())
                    println("Enable notification response $response")
                    if (response.isSuccessful) {
                        val eventResponse = response.body()

                        val message = eventResponse?.message ?: "No message available"
                        // This local shadows the field. An empty or missing result list gives
                        // null, and nothing is stored or shown.
                        val pushNotification =
                            eventResponse?.result?.firstOrNull()?.pushNotification
                        // Passing null writes nothing, so the last saved status stays unchanged.
                        storePushNotificationStatus(pushNotificationStatus = pushNotification)
                        // Follows the server rather than the tap, so a reply of 0 unchecks the
                        // switch even after the user turned it on.
                        pushNotification?.let { binding.switchNotificationPopUp.isChecked = it != 0 }
                        Toast.makeText(this@SettingsActivity, message, Toast.LENGTH_SHORT).show()
                    } else {
                        val errorMessage = response.errorBody()?.string()
                            ?: "Unknown error occurred"
                        Toast.makeText(this@SettingsActivity, errorMessage, Toast.LENGTH_SHORT)
                            .show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        this@SettingsActivity,
                        "Error: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    // Save push notification status in SharedPreferences
    fun storePushNotificationStatus(pushNotificationStatus: Int?) {
        val sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Only a non-null status is put, but apply still commits the empty edit, which does no
        // harm.
        pushNotificationStatus?.let { editor.putInt("pushNotificationStatus", it) }
        editor.apply()

    }

    // Retrieve session ID from SharedPreferences
    private fun getSessionId(): String? {
        val sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("JSESSIONID", null)
    }

    // Suspend function to send PUT request with the provided body string
    suspend fun sendPutRequest(jsonString: String): Response<EnableNotificationResponse> {
        // withContext(Dispatchers.IO) runs the request off the main thread and hands the Response
        // back to the caller's main-thread coroutine.
        return withContext(Dispatchers.IO) {  // Move network call to IO thread
            try {
                // Convert the string to a JSON RequestBody
                val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                // The "JSESSIONID=..." string goes in as the first argument, next to the JSON
                // body.
                val response = RetrofitClient.apiService.enablePushNotification(jSessionId, requestBody)

                // Log the response for debugging
                println("Raw Response: ${response.raw()}")

                // Check if the response is successful
                if (response.isSuccessful) {
                    response // Return successful response
                } else {
                    // HttpException carries the whole Response, so the caller's catch sees the
                    // status code in the exception message.
                    throw HttpException(response) // Throw exception if unsuccessful
                }
            } catch (e: Exception) {
                println("Exception: ${e.message}") // Log specific exception
                // Rethrowing after the log lets the caller decide what to show; the catch here
                // only adds a console line.
                throw e // Re-throw the exception to be handled by the caller
            }
        }
    }
}
