/*
 * Describes the backend HTTP endpoints as a Retrofit interface, where each suspend function
 * performs one request and returns the deserialized body. Paged calls take offset and fetch_size
 * query parameters with defaults, so callers may pass only the offset. Most responses arrive
 * inside an ApiResult wrapper, while server time is read as a bare ServerTime.
 */
package com.valvobex.wallpaper.data.source

import com.valvobex.wallpaper.data.apimodel.ApiItemWrapper
import com.valvobex.wallpaper.data.apimodel.ApiResult
import com.valvobex.wallpaper.data.apimodel.ApiUploadResult
import com.valvobex.wallpaper.data.apimodel.ApiWallpaper
import com.valvobex.wallpaper.data.model.ServerTime
import com.valvobex.wallpaper.data.model.common.PageDataSet
import com.valvobex.wallpaper.icon.model.ApiIcon
import com.valvobex.wallpaper.ui.themes.model.ThemePackData
import com.valvobex.wallpaper.ui.themes.model.ThemePackDetail

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface WallpaperService {

    /**
     * Sends exactly the same request as getWallpapers; only the name differs.
     */
    @GET("/v1/api/wallpaper/page/{page_name}")
    suspend fun getRecommendWallpapers(
        @Path("page_name") pageName: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int = 20
    ): ApiResult<ApiWallpaper>

    @GET("/v1/api/wallpaper/page/{page_name}")
    suspend fun getWallpapers(
        @Path("page_name") pageName: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int = 20
    ): ApiResult<ApiWallpaper>

    @GET
    suspend fun getServerTime(@Url url: String): ServerTime

    /**
     * Defaults to 10 items per page, half the 20 used by the other paged calls.
     */
    @GET("/v1/api/icon/page/icon")
    suspend fun getIcons(
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int = 10
    ): ApiResult<ApiIcon>

    @GET("/v1/api/pack/category/{categoryKey}/resources")
    suspend fun getThemePackData(
        @Path("categoryKey") categoryKey: String,
        @Query("offset") offset: Int,
        @Query("fetch_size") fetchSize: Int = 20
    ): ApiResult<ThemePackData>

    @GET("/v1/api/pack/resource/{resKey}")
    suspend fun getThemePackDetail(
        @Path("resKey") resKey: String
    ): ApiResult<ThemePackDetail>

    @GET("/v1/api/wallpaper/resource/{resource_key}")
    suspend fun getWallpaper(
        @Path("resource_key") resourceKey: String
    ): ApiResult<ApiItemWrapper>

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path instead of its host root.
     */
    @Multipart
    @POST("v1/api/wallpaper/user/upload")
    suspend fun uploadWallpaper(@Part parts: List<MultipartBody.Part>): ApiResult<ApiUploadResult>

    /**
     * Offset and fetch size are fixed in the annotation, so this always asks for the first 100
     * entries and cannot page further.
     */
    @GET("/v1/api/{dataType}/page/{dataSet}?offset=0&fetch_size=100")
    suspend fun getPageData(
        @Path("dataType") dataType: String,
        @Path("dataSet") dataSet: String
    ): ApiResult<PageDataSet>
}
