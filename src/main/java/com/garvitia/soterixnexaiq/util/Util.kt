/*
 * Holds preference key names and the preferences file name shared across screens, plus a check on
 * whether auto-rotation is off. The private constructor leaves only the companion members usable.
 */
package com.garvitia.soterixnexaiq.util

import android.content.Context
import android.provider.Settings

class Util private constructor() {
    companion object {


        const val PUSHNOTIFICATIONSTATUS = "pushNotificationStatus"
        const val SERVERADDRESS = "serverAddress"
        const val SERVERPORT = "serverPort"
        const val SERVERUSERNAME = "serverUserName"
        const val SERVERPASSWORD = "serverPassword"
        const val USERNAME = "userName"
        const val USERPASSWORD = "password"
        const val USERID = "userId"

        const val SEARCHLINEZONECROSSING = "searchLineZoneCrossing"

        const val MyPREFERENCES = "MyPrefs"


        fun isOrientationLocked(context: Context): Boolean {
            return try {
                val setting = Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    1
                )
                // If the setting is missing, the default of 1 makes it count as unlocked, and any
                // exception also gives false.
                setting == 0 // 0 means locked
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    }
}
