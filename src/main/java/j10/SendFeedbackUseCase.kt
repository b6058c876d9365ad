/*
 * Sends the stored feedback at most once per call. It checks that feedback exists, posts the email
 * and comment on the IO dispatcher, and clears the feedback only after a successful response.
 */
package j10

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.gang018.utils.cache.CacheManager
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.feedback.FeedbackRequestParams

/**
 * Sends the feedback the user left while offline (kept by [CacheManager]) and forgets it once the
 * server has taken it, as FeedbackSync does; nothing is sent when no feedback is kept.
 */
class SendFeedbackUseCase(private val api: MyBookApi) {

    suspend fun execute() {
        val cache = CacheManager.getInstance()
        if (!cache.hasFeedback()) {
            return
        }
        // blockingFirst blocks until the first response arrives, so it runs on the IO dispatcher.
        // If it throws, the exception leaves execute and the feedback stays stored.
        val response = withContext(Dispatchers.IO) {
            api.sendFeedback(FeedbackRequestParams(cache.feedbackEmail, cache.feedbackComment)).blockingFirst()
        }
        // On an unsuccessful response the feedback is kept, and the next call to execute sends it
        // again.
        if (response.isSuccessful) {
            cache.clearFeedback()
        }
    }
}
