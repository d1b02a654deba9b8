/*
 * Sends login, device-registration and push-notification requests through the shared ApiService.
 * Each takes a caller-built JSON string and wraps it as an application/json request body. login
 * returns a LoginResponse for every HTTP outcome, turning empty or error responses into one
 * carrying the status code and a message, but rethrows transport exceptions. registerDevice and
 * enablePushNotification instead return null on a non-2xx status or any exception.
 */
package com.garvitia.soterixnexaiq.repository

import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.EnableNotificationResponse
import com.garvitia.soterixnexaiq.response.LoginResponse
import com.garvitia.soterixnexaiq.response.RegisterDeviceResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class LoginRepository {

    private val apiService: ApiService = RetrofitClient.apiService

    /**
     * The JSON string is sent as given and is not validated here.
     */
    suspend fun login(jsonString: String): LoginResponse {
        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return try {
            val response = apiService.login(requestBody)
            println("Login Response: $response")

            if (response.isSuccessful) {
                // A 2xx response with no body is reported as status 400 with a message, so callers
                // see a failure rather than null.
                response.body() ?: LoginResponse(0, 400, null, "Empty response from server", null, null)
            } else {
                // Extract error message from the API response body
                try {
                    val errorBody = response.errorBody()?.string()
                    // optString falls back to the default message when the JSON has no message
                    // key. A missing error body, or one that is not a JSON object, makes
                    // JSONObject throw and lands in the catch below with the same default.
                    val errorMessage = JSONObject(errorBody ?: "").optString("message", "Invalid username or password")

                    LoginResponse(0, response.code(), null, errorMessage, null, null)
                } catch (e: Exception) {
                    LoginResponse(0, response.code(), null, "Invalid username or password", null, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            println("Login Error: $e")
            // Rethrown after logging, so network and parsing failures reach the caller as
            // exceptions, unlike in the other two methods here.
            throw e
        }
    }


    /**
     * Returns the parsed body on success; a non-2xx status, a null body or any exception all yield
     * null.
     */
    suspend fun registerDevice(jSessionID:String,jsonString:String): RegisterDeviceResponse?{
        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return try {
            val response = apiService.registerDevice(jSessionID,requestBody)
            println("Register Device Response :  $response")
            if (response.isSuccessful){
                response.body()
            }else{
                null
            }
        }catch (e:Exception){
            e.printStackTrace()
            println("Register Device Error :  $e")
            null
        }
    }


    /**
     * Same null-on-failure contract as registerDevice, posting the JSON body with the session id.
     */
    suspend fun enablePushNotification(jSessionId:String,jsonString: String): EnableNotificationResponse?{

        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return try {
            val response = apiService.enablePushNotification(jSessionId,requestBody)
            println("Enable Notification Response :  $response")
            if (response.isSuccessful){
                response.body()
            }else{
                null
            }
        }catch (e:Exception){
            e.printStackTrace()
            println("Register Device Error :  $e")
            null
        }

    }


}
