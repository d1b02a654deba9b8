/*
 * Creates a repository and exposes notification data as read-only LiveData backed by a private
 * MutableLiveData, so only this class can set values.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.more

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvitia.soterixnexaiq.repository.MoreViewRepository
import com.garvitia.soterixnexaiq.response.NotificationResponse

class MoreViewModel : ViewModel() {

  private val moreViewRepository: MoreViewRepository = MoreViewRepository()
  private val _notificationResponse = MutableLiveData<NotificationResponse>()

  val notificationResponse: LiveData<NotificationResponse> get() =_notificationResponse
}
