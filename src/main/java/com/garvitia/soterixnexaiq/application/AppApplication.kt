/*
 * Stores the application context in a companion property when the app starts. Reading appContext
 * before onCreate runs throws, because the property is lateinit.
 */
package com.garvitia.soterixnexaiq.application

import android.app.Application
import android.content.Context

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext=applicationContext
    }

    companion object {
        lateinit var appContext: Context
            private set
    }
}
