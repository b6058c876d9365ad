package ru.torbevik.feature.mindbox

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import ru.torbevik.feature.mindbox.models.PushClickRequestBody

/**
 * MindBox mobile push API.
 */
interface MindBoxApi {

    /**
     * Reports a click on a push or on one of its buttons.
     */
    @POST("click")
    fun pushClick(@Body body: PushClickRequestBody): Deferred<Response<Void>>
}
