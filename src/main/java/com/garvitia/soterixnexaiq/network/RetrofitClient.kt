package com.garvitia.soterixnexaiq.network

import com.garvitia.soterixnexaiq.constant.AppData
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Built on first use, so AppData.BASE_URL can be pointed elsewhere before any call is made.
     */
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(AppData.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
