/*
 * Signs a user in and saves what later screens read. onCreate keeps a pending push target,
 * restores remembered credentials, and wires the login button to post a JSON body through
 * LoginViewModel. The loginResponse observer counts a login as successful only when the first
 * result has a JSESSIONID. It then saves or clears the credentials, lets storeLogin copy sites
 * into AppData and the session, user and server details into preferences, and starts push
 * registration. Last, it opens HomeActivity if terms_accept is 1 and TermsAndServiceActivity
 * otherwise.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.response.LoginResult
import com.garvitia.soterixnexaiq.util.Util
import com.garvitia.soterixnexaiq.viewmodel.LoginViewModel
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    /**
     * viewModels() ties the model to this activity, so it and its loginResponse outlive
     * configuration changes such as rotation.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        window.statusBarColor = getColor(R.color.colorActionBar)

        val emailEditText = findViewById<EditText>(R.id.emailEditText)
        val passwordEditText = findViewById<EditText>(R.id.passwordEditText)
        val chkRememberMe = findViewById<CheckBox>(R.id.chkRememberMe)
        val sharedPreferences = getSharedPreferences(Util.MyPREFERENCES, Context.MODE_PRIVATE)

        // A push message opens this screen with the tab to show after login.
        intent.getStringExtra("navigate_to_fragment")?.let {
            sharedPreferences.edit().putString("navigate_to_fragment", it).apply()
        }

        // Only a saved username triggers the prefill; the password falls back to empty, and the
        // box is ticked so the next successful login saves both again.
        sharedPreferences.getString(Util.USERNAME, null)?.let {
            emailEditText.setText(it)
            passwordEditText.setText(sharedPreferences.getString(Util.USERPASSWORD, ""))
            chkRememberMe.isChecked = true
        }

        findViewById<Button>(R.id.loginButton).setOnClickListener {
            val loginPayload = JSONObject()
            // Only the username is trimmed; the password is sent exactly as typed, so leading or
            // trailing spaces in it count.
            loginPayload.put("username", emailEditText.text.toString().trim())
            loginPayload.put("password", passwordEditText.text.toString())
            loginViewModel.login(loginPayload.toString())
        }

        // Registered once in onCreate with this activity as owner, so responses are only handled
        // while the activity is at least started.
        loginViewModel.loginResponse.observe(this) { response ->
            val result = response.result?.firstOrNull()
            // result is null when the result list is missing or empty; that case, or a result
            // without a session id, counts as a failure and shows the server's message when it has
            // one.
            if (result?.JSESSIONID == null) {
                Toast.makeText(this, response.message ?: "Invalid username or password", Toast.LENGTH_SHORT).show()
                return@observe
            }
            val editor = sharedPreferences.edit()
            if (chkRememberMe.isChecked) {
                editor.putString(Util.USERNAME, emailEditText.text.toString().trim())
                editor.putString(Util.USERPASSWORD, passwordEditText.text.toString())
            } else {
                // Unticking the box removes both keys, so the next launch shows empty fields.
                editor.remove(Util.USERNAME).remove(Util.USERPASSWORD)
            }
            editor.apply()
            // Navigation comes only after the credentials and session are saved; startActivity
            // leaves this activity on the back stack.
            storeLogin(result)
            // The session goes to the push calls as a cookie-style string, for example
            // JSESSIONID=abc for a session id abc.
            registerForPush("JSESSIONID=" + result.JSESSIONID, result.user?.userId)

            // Any value other than 1, including the default 0 when the key was never written,
            // sends the user to the terms screen.
            val next = if (sharedPreferences.getInt("terms_accept", 0) == 1) {
                HomeActivity::class.java
            } else {
                TermsAndServiceActivity::class.java
            }
            startActivity(Intent(this, next))
        }
    }

    /** Keeps the session, the user and the event server that the other screens read. */
    private fun storeLogin(result: LoginResult) {
        // The sites are kept in memory in AppData rather than in preferences.
        AppData.sites = result.sites
        val editor = getSharedPreferences(Util.MyPREFERENCES, Context.MODE_PRIVATE).edit()
        editor.putString("JSESSIONID", result.JSESSIONID)
        editor.putString(Util.USERID, result.user?.userId)
        // Only the first enterprise's remote event server is read; if there is none, the existing
        // server keys are left as they were, not cleared.
        result.enterprises?.firstOrNull()?.remoteEventServer?.let { server ->
            editor.putString(Util.SERVERADDRESS, server.serveraddress)
            editor.putInt(Util.SERVERPORT, server.webserverport)
            editor.putString(Util.SERVERUSERNAME, server.username)
            editor.putString(Util.SERVERPASSWORD, server.password)
        }
        editor.apply()
    }

    /** Registers this device for push messages once Firebase hands out a token. */
    private fun registerForPush(jSessionId: String, userId: String?) {
        // ANDROID_ID identifies this device in both the registration and the notification
        // payloads.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        try {
            // The token arrives asynchronously; both requests are sent from the success listener,
            // so nothing is registered if fetching the token fails.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                val devicePayload = JSONObject()
                devicePayload.put("deviceId", deviceId)
                devicePayload.put("type", 1)
                devicePayload.put("token", token)
                devicePayload.put("userId", userId)
                loginViewModel.registerDevice(jSessionId, devicePayload.toString())
                val notificationPayload = JSONObject()
                notificationPayload.put("deviceId", deviceId)
                notificationPayload.put("pushNotification", 1)
                // observeForever has no lifecycle owner; each response that carries
                // pushNotification stores it as the push status.
                loginViewModel.enablePushNotification(jSessionId, notificationPayload.toString())
                    .observeForever { response ->
                        response?.result?.firstOrNull()?.pushNotification?.let {
                            getSharedPreferences(Util.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                                .putInt(Util.PUSHNOTIFICATIONSTATUS, it).apply()
                        }
                    }
            }
        } catch (e: IllegalStateException) {
            // Catches IllegalStateException thrown while getting the token; login still continues
            // without push registration.
            Log.d("LoginActivity", "No push token: ${e.message}")
        }
    }
}
