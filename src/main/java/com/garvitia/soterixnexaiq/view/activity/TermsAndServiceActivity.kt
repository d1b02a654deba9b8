/*
 * Shows the terms page in a WebView and lets the user reach HomeActivity only after ticking the
 * acceptance checkbox. Pressing submit with the box ticked stores 1 under terms_accept in the
 * private MyPrefs preferences, then starts HomeActivity. Pressing it unticked only shows a toast.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.ActivityTermsAndServiceBinding

class TermsAndServiceActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTermsAndServiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityTermsAndServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.colorActionBar)
        window.navigationBarColor = getColor(R.color.colorSurface)

        binding.btnSubmit.setOnClickListener {
            if (binding.chkAccept.isChecked) {
                saveCheckData(1)
                startActivity(Intent(this, HomeActivity::class.java))
            } else {
                Toast.makeText(this, "Please accept Terms of Service", Toast.LENGTH_SHORT).show()
            }
        }

        val webView: WebView = binding.webView
        // A colour value of zero is fully transparent, so the layout behind the page shows through
        // the WebView.
        webView.setBackgroundColor(0)
        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true
        // With an empty WebViewClient set, link navigation stays inside this WebView instead of
        // opening an external browser.
        webView.webViewClient = object : WebViewClient() {}
        webView.loadUrl("https://www.company.example/")
    }

    private fun saveCheckData(accepted: Int) {
        val sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        // apply writes asynchronously, so the value may not be on disk yet when HomeActivity
        // starts.
        sharedPreferences.edit().putInt("terms_accept", accepted).apply()
    }
}
