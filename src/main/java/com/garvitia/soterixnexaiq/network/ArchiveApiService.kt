/*
 * Declares a second Retrofit interface whose login, image, location tree, site status and start
 * live calls use the same paths as ApiService. It adds calls to stop live and archive streams.
 * These declare their body before siteId, which Retrofit allows because it binds values by
 * annotation. stopArchiveApi and getImage do not suspend: the first returns a Response directly
 * and the second a Call, while the other calls suspend.
 */
package com.garvitia.soterixnexaiq.network

import com.garvitia.soterixnexaiq.response.LocationTreeResponse
import com.garvitia.soterixnexaiq.response.LoginResponse
import com.garvitia.soterixnexaiq.response.SiteStatusResponse
import com.garvitia.soterixnexaiq.response.StartLiveResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ArchiveApiService {
    @POST("{siteId}/stoparchive")
    fun stopArchiveApi(
        @Header("Cookie") jSessionId: String,
        @Body body: RequestBody,
        @Path("siteId") siteId: Int
    ): Response<JSONObject>

    @POST("central/user/auth/login")
    suspend fun login(@Body body: RequestBody): Response<LoginResponse>

    @GET("site/search/snap/job/{jobId}/{imageId}")
    fun getImage(
        @Path("jobId") jobId: String,
        @Path("imageId") imageId: String,
        @Header("Cookie") jSessionId: String
    ): retrofit2.Call<ResponseBody>

    // Location Tree API
    @GET("site/{siteId}/location/tree")
    suspend fun fetchLocationTree(
        @Header("Cookie") jSessionId: String,
        @Path("siteId") siteId: Int
    ): Response<LocationTreeResponse>

    @GET("dashboard/site/{siteId}/status")
    suspend fun getSiteStatus(@Header("Cookie") jSessionId: String, @Path("siteId") siteId: Int):Response<SiteStatusResponse>

    @POST("{siteId}/startlive")
    suspend fun callStartLiveApi(
        @Header("Cookie") sessionId: String,
        @Body body: RequestBody,
        @Path("siteId") siteId: Int
    ): Response<StartLiveResponse>

    /**
     * Posts to the stoplive path for the site and decodes the body as a JSONObject.
     */
    @POST("{siteId}/stoplive")
    suspend fun stopLive(
        @Header("Cookie") jSessionId: String,
        @Body body: RequestBody,
        @Path("siteId") siteId: Int): Response<JSONObject>
}
