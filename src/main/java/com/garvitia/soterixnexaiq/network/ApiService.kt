/*
 * Declares the Retrofit endpoints the app calls on its backend, each built from a relative path,
 * Cookie header, path and query values and a JSON or raw RequestBody. Every call except login
 * sends the session as a raw Cookie header string, so callers must pass the full cookie value.
 * Most calls suspend and return a Response wrapper, so callers check the status code before using
 * the body. getImage and getChannelSnap instead return a Call of raw bytes that the caller must
 * execute or enqueue.
 */
package com.garvitia.soterixnexaiq.network

import com.garvitia.soterixnexaiq.response.AnalyticsResponse
import com.garvitia.soterixnexaiq.response.ChannelResponse
import com.garvitia.soterixnexaiq.response.ChannelStatusResponse
import com.garvitia.soterixnexaiq.response.EnableNotificationResponse
import com.garvitia.soterixnexaiq.response.EventSnapResponse
import com.garvitia.soterixnexaiq.response.EventTypeResponse
import com.garvitia.soterixnexaiq.response.EventsResponse
import com.garvitia.soterixnexaiq.response.ExportVideoResponse
import com.garvitia.soterixnexaiq.response.JobIdResponse
import com.garvitia.soterixnexaiq.response.LocationTreeResponse
import com.garvitia.soterixnexaiq.response.LoginResponse
import com.garvitia.soterixnexaiq.response.MyViewResponse
import com.garvitia.soterixnexaiq.response.RegisterDeviceResponse
import com.garvitia.soterixnexaiq.response.RelatedVideoResponse
import com.garvitia.soterixnexaiq.response.ScrubberDataResponse
import com.garvitia.soterixnexaiq.response.SiteResponse
import com.garvitia.soterixnexaiq.response.SiteStatusResponse
import com.garvitia.soterixnexaiq.response.SnapResponse
import com.garvitia.soterixnexaiq.response.StartLiveResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    // Login API
    @POST("central/user/auth/login")
    suspend fun login(@Body requestBody: RequestBody): Response<LoginResponse>

    /**
     * The siteId value is put into the {siteId} path segment, so one call returns the status of
     * one site.
     */
    @GET("dashboard/site/{siteId}/status")
    suspend fun getSiteStatus(@Header("Cookie") jsession: String, @Path("siteId") siteId: Int):Response<SiteStatusResponse>

    @GET("site/analytics/enterprise")
    suspend fun fetchAnalytics(@Header("Cookie") jSessionId: String): Response<AnalyticsResponse>

    // Sites API
    @GET("site/user")
    suspend fun fetchSites(@Header("Cookie") jSessionId: String, @Query("userid") userId: String): Response<SiteResponse>

    // Channels API
    @GET("site/{siteId}/channel")
    suspend fun fetchChannels(
        @Header("Cookie") jSessionId: String,
        @Path("siteId") siteId: Int
    ): Response<ChannelResponse>

    /**
     * Same site path as fetchChannels with a /status suffix, decoded into its own response type.
     */
    @GET("site/{siteId}/channel/status")
    suspend fun fetchChannelStatus(
        @Header("Cookie") jsession: String,
        @Path("siteId") siteId: Int
    ): Response<ChannelStatusResponse>

    /**
     * fetchSnap and getCameraSnap call the same path but decode it into different response types.
     * Retrofit binds parameters by their annotations, so getCameraSnap listing channelId first
     * changes nothing.
     */
    @GET("site/{siteId}/channel/{channelId}/snap")
    suspend fun fetchSnap(
        @Header("Cookie") jsession: String,
        @Path("siteId") siteId: Int,
        @Path("channelId") channelId: Int,
    ): Response<SnapResponse>

    @GET("site/{siteId}/channel/{channelId}/snap")
    suspend fun getCameraSnap(
        @Path("channelId") channelId: Int,
        @Header("Cookie") jSessionId: String,
        @Path("siteId") siteId: Int
    ): Response<EventSnapResponse>

    /**
     * Returns a Call of the raw image body rather than suspending, so the caller decides between
     * execute and enqueue and must close the body.
     */
    @GET("site/search/snap/job/{jobId}/{imageId}")
    fun getImage(
        @Header("Cookie") jSessionId: String,
        @Path("jobId") jobId: String,
        @Path("imageId") imageId: String
    ): retrofit2.Call<ResponseBody>

    /**
     * Same snap path as fetchSnap, but the body comes back as raw bytes instead of a decoded
     * response.
     */
    @GET("site/{siteId}/channel/{channelId}/snap")
    fun getChannelSnap(
        @Header("Cookie") authToken: String,
        @Path("siteId") siteId: Int,
        @Path("channelId") channelId: Int
    ): retrofit2.Call<ResponseBody>


    // Location Tree API
    @GET("site/{siteId}/location/tree")
    suspend fun fetchLocationTree(
        @Header("Cookie") jsession: String?,
        @Path("siteId") siteId: Int
    ): Response<LocationTreeResponse>

    /**
     * exportStart and getExportStatus both post a body to the export endpoints and decode an
     * ExportVideoResponse.
     */
    @POST("site/multi/export/clip/generation/start")
    suspend fun exportStart(
        @Header("Cookie") jsession: String,
        @Body requestBody: RequestBody
    ): Response<ExportVideoResponse>

    @POST("site/multi/export/clip/status")
    suspend fun getExportStatus(
        @Header("Cookie") jsession: String,
        @Body requestBody: RequestBody
    ): Response<ExportVideoResponse>

    @GET("site/multi/export/clip")
    suspend fun downloadFile(
        @Header("Cookie") jsession: String,
        @Query("downloadKey") downloadKey: String
    ): Response<ResponseBody>

    /**
     * With Response<Unit> no body is decoded, so callers can only check the status code.
     */
    @PUT("site/event")
    suspend fun updateEvent(
        @Header("Cookie") jsession: String,
        @Body requestBody: RequestBody
    ): Response<Unit>

    /**
     * This path, like startarchive below, starts with the site id and has no site/ prefix. Both
     * decode a StartLiveResponse.
     */
    @POST("{siteId}/startlive")
    suspend fun callStartLiveApi(
        @Header("Cookie") jsession: String,
        @Path("siteId") siteId: Int,
        @Body requestBody: RequestBody
    ): Response<StartLiveResponse>

    @POST("{siteId}/startarchive")
    suspend fun startArchiveApi(
        @Header("Cookie") jsession: String,
        @Path("siteId") siteId: Int,
        @Body requestBody: RequestBody
    ): Response<StartLiveResponse>

    /**
     * Own presets and shared presets are decoded into the same MyViewResponse type.
     */
    @GET("preset")
    suspend fun fetchMyViews(@Header("Cookie") jSessionId: String): Response<MyViewResponse>

    @GET("preset/sharedpresets")
    suspend fun fetchPresetViews(@Header("Cookie") jSessionId: String): Response<MyViewResponse>

    /**
     * Posts a search body and decodes a JobIdResponse. getImage takes a jobId under the same
     * site/search path.
     */
    @POST("site/search")
    suspend fun getJobId(@Header("Cookie") jSessionId: String, @Body body: RequestBody): Response<JobIdResponse>

    /**
     * The ruleid segment is fixed in the path, so only the site and the channel vary.
     */
    @GET("staticmap/{siteId}/event/channel/{channelId}/ruleid/NaN/nearby")
    suspend fun fetchRelatedVideos(@Header("Cookie") jSessionId: String,@Path("siteId") siteId: Int,@Path("channelId") channelId: Int): Response<RelatedVideoResponse>

    /**
     * Same endpoint as fetchAnalytics, decoded into EventTypeResponse instead.
     */
    @GET("site/analytics/enterprise")
    suspend fun getEventTypes(@Header("Cookie") jSessionId: String): Response<EventTypeResponse>

    /**
     * The end timestamp comes before the start in the path. For example, end 2000 and start 1000
     * give .../2000/1000/timeline/all.
     */
    @GET("site/{siteId}/channel/{channelId}/{timeStampEnd}/{timeStampStart}/timeline/all")
    suspend fun fetchAllScrubberData(
        @Header("Cookie") jSessionId: String,
        @Path("siteId") siteId: Int,
        @Path("channelId") channelId: Int,
        @Path("timeStampEnd") timeStampEnd: Long,
        @Path("timeStampStart") timeStampStart: Long
    ): Response<ScrubberDataResponse>

    @POST("site/search/event")
    suspend fun getEvents(
        @Header("Cookie") jSessionId: String,
        @Body body: RequestBody
    ): Response<EventsResponse>

    /**
     * enablePushNotification uses PUT and registerDevice uses POST. Both send the session cookie
     * and a request body.
     */
    @PUT("device/notification")
    suspend fun enablePushNotification(
        @Header("Cookie") jsession: String,
        @Body requestBody: RequestBody
    ): Response<EnableNotificationResponse>

    @POST("device/register")
    suspend fun registerDevice(
        @Header("Cookie") jsession: String,
        @Body requestBody: RequestBody
    ): Response<RegisterDeviceResponse>
}
