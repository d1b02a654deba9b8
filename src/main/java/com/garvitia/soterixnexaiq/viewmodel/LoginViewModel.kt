/*
 * Runs login, device registration and push-notification enabling in viewModelScope coroutines that
 * call LoginRepository and post each result into LiveData the UI observes. Only login catches
 * exceptions, turning them into a LoginResponse.
 */
package com.garvitia.soterixnexaiq.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvitia.soterixnexaiq.repository.LoginRepository
import com.garvitia.soterixnexaiq.response.EnableNotificationResponse
import com.garvitia.soterixnexaiq.response.LoginResponse
import com.garvitia.soterixnexaiq.response.RegisterDeviceResponse
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    private val loginRepository = LoginRepository()
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading
    private val _loginResponse = MutableLiveData<LoginResponse>()
    val loginResponse: LiveData<LoginResponse> = _loginResponse
    private val _deviceResponse = MutableLiveData<RegisterDeviceResponse>()
    /**
     * This has no public read-only property, so callers can reach it only through the return value
     * of enablePushNotification.
     */
    private val enableNotificationResponse = MutableLiveData<EnableNotificationResponse>()
    val deviceResponse: LiveData<RegisterDeviceResponse> = _deviceResponse

    fun login(jsonString:String) {
        viewModelScope.launch {
            try {
                // Setting value directly works because viewModelScope launches on the main
                // dispatcher.
                _loginResponse.value = loginRepository.login(jsonString)
            } catch (e: Exception) {
                // Report the failure as a 400 response instead of crashing
                _loginResponse.value = LoginResponse(
                    0,
                    400,
                    null,
                    e.message ?: "Error occurred during login",
                    null,
                    null
                )

            }
        }
    }

    /**
     * The request runs asynchronously, so the returned LiveData may not hold this call's result
     * yet. Every call returns the same shared instance, so observers also see earlier results.
     */
    fun registerDevice(jSessionID: String, jsonString:String): MutableLiveData<RegisterDeviceResponse> {
        viewModelScope.launch {
            _deviceResponse.value = loginRepository.registerDevice(jSessionID, jsonString)
        }
        return _deviceResponse
    }

    /**
     * Works like registerDevice: it returns a shared LiveData that is filled later.
     */
    fun enablePushNotification(jSessionId: String,jsonString: String) : MutableLiveData<EnableNotificationResponse>{
        viewModelScope.launch {
            enableNotificationResponse.value = loginRepository.enablePushNotification(jSessionId, jsonString)
        }
        return enableNotificationResponse
    }

}
