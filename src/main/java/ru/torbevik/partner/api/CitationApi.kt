/*
 * Retrofit declarations for reading, creating, updating and deleting a user's book citations. Each
 * call is a suspend function, and most pin the response format with an Accept header version.
 */
package ru.torbevik.partner.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.DELETE
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

import ru.torbevik.data.remote.model.request.AnnotationUpdateBody
import ru.torbevik.data.remote.model.response.AnnotationUpdateResponse
import ru.torbevik.net.model.Annotation
import ru.torbevik.net.model.Envelope

interface CitationApi {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * leading-slash paths below replace that path. Paging works through limit and offset.
     */
    @GET("user-citations/")
    @Headers("Accept: application/json; version=4")
    suspend fun getCitations(
        @Query("book") bookId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Envelope<Annotation>

    /**
     * This call alone requests version 5. It returns the raw Response, so callers must check the
     * HTTP status themselves.
     */
    @Headers("Accept: application/json; version=5")
    @PATCH("/api/user-citations/")
    suspend fun updateCitation(
        @Body annotationUpdateBody: AnnotationUpdateBody,
    ): Response<AnnotationUpdateResponse>

    @Headers("Accept: application/json; version=4")
    @POST("/api/user-citations/")
    suspend fun createCitation(
        @Body annotation: Annotation,
    ): Annotation

    /**
     * Sends a PUT with the citation id in the path and no Accept header.
     */
    @PUT("/api/user-citations/{id}/")
    suspend fun patchCitation(
        @Path("id") id: Long,
        @Body annotation: Annotation,
    ): Annotation

    /**
     * Returns Response<Void> because only the status matters.
     */
    @DELETE("/api/user-citations/{id}/")
    @Headers("Accept: application/json; version=4")
    suspend fun deleteCitation(
        @Path("id") citationId: Long,
    ): Response<Void>
}
