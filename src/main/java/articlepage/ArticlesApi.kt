/*
 * Retrofit resolves articles/{id}/ against its base url; HTTP or parse failures throw from the
 * suspending call.
 */
package articlepage

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import ru.torbevik.net.model.article.Article

/**
 * The article of a magazine, by id.
 */
interface ArticlesApi {

    @Headers("Accept: application/json")
    @GET("articles/{id}/")
    suspend fun getArticle(@Path("id") id: Long): Article
}
