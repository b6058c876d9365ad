/*
 * Retrofit declarations for podcast lists: one fetched by a full URL, the listened list, and a
 * profile's favorites.
 */
package ru.torbevik.partner.api

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import ru.torbevik.data.remote.model.response.PodcastResponse
import ru.torbevik.net.model.Envelope

interface PodcastApi {

    @GET
    @Headers("Accept: application/json")
    suspend fun getPodcast(
        @Url url: String
    ): Envelope<PodcastResponse>

    @GET("/api/catalog/podcasts/listened/")
    @Headers("Accept: application/json")
    suspend fun getListened(
        @Query("o") order: String,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0,
    ): Envelope<PodcastResponse>

    /**
     * The fixed type=podcast query stays in the path. Retrofit appends limit and offset to it, for
     * example ?type=podcast&limit=20&offset=0.
     */
    @GET("profile/{profileId}/followed-series/?type=podcast")
    @Headers("Accept: application/json")
    suspend fun getFavorite(
        @Path("profileId") profileId: Long,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0,
    ): Envelope<PodcastResponse>

}
