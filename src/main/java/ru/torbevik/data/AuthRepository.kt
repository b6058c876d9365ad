/*
 * Wraps the authentication and profile endpoints of the book API as suspend calls, so callers get
 * a model object back or an exception instead. Each network method builds a request, awaits the
 * API call and passes the Retrofit response to validate, which returns the body or turns a failure
 * into an exception. For a 400, validate reads the JSON error body and uses the field names the
 * caller lists, in order, to pick the error message. Profile refresh stamps the profile cache
 * time, while stored auth, profile, login state, book counts and logout all go through the
 * application singleton.
 */
package ru.torbevik.data

import com.google.gson.JsonParser
import io.reactivex.Single
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import retrofit2.Response
import ru.torbevik.MyBookApplication
import ru.torbevik.auth.provider.NameSource
import ru.torbevik.data3.listenBookCounts
import ru.torbevik.gang018.utils.cache.CacheManager.ProfileCache
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.UserAuth
import ru.torbevik.net.model.auth.AuthRequest
import ru.torbevik.net.model.auth.AutoregMergeRequest
import ru.torbevik.net.model.auth.AutoregPromoteRequest
import ru.torbevik.net.model.auth.AutoregPromoteResponse
import ru.torbevik.net.model.auth.CheckUserRequest
import ru.torbevik.net.model.auth.RegisterRequest
import ru.torbevik.net.model.auth.SocialAuthRequest
import ru.torbevik.net.model.profile.Profile

open class AuthRepository(
    private val api: MyBookApi,
    private val profilePrefTime: ProfileCache,
    private val getConsumerKey: NameSource,
    private val deviceId: String
) {
    private val parser = JsonParser()

    /**
     * Any non-success response, a missing body or an isUserExists that is not true all give false
     * rather than an exception.
     */
    open suspend fun checkIsUserExists(login: String): Boolean {
        val response = api.checkUser(CheckUserRequest(login)).await()
        if (response.isSuccessful) {
            return response.body()?.isUserExists == true
        } else {
            return false
        }
    }

    open suspend fun authAutoreg(): UserAuth {
        val response = api.authorization(AuthRequest.autoregAuthRequest(deviceId)).await()
        // Only the identifier field is listed because the autoreg request carries the device id
        // instead of user credentials.
        return response.validate(listOf("identifier"))
    }

    open suspend fun authUser(email: String, password: String): UserAuth {
        val response = api.authorization(AuthRequest.userAuthRequest(email, password, deviceId)).await()
        return response.validate(listOf("email", "password"))
    }

    open suspend fun promoteAutoreg(email: String, password: String, agreed: Boolean?): AutoregPromoteResponse {
        val response = api.autoregPromote(AutoregPromoteRequest(email, password, agreed)).await()
        return response.validate(listOf("email", "password"))
    }

    open suspend fun registerAutoreg(): Profile {
        val response = api.registration(RegisterRequest.autoregRegisterRequest(deviceId)).await()
        return response.validate(listOf("identifier"))
    }

    open suspend fun registerUser(email: String, password: String, agreed: Boolean?): Profile {
        val response = api.registration(RegisterRequest.userRegisterRequest(email, password, agreed, deviceId)).await()
        return response.validate(listOf("email", "password"))
    }

    open suspend fun mergeAutoreg(token: String): UserAuth {
        val response = api.autoregMerge(AutoregMergeRequest(token)).await()
        // No error fields are passed, so a 400 here always ends in the
        // cannot-find-applicable-field exception and never in AuthException.
        return response.validate()
    }

    open suspend fun socialAuth(
        socialId: String,
        accessToken: String,
        provider: String,
        agreed: Boolean?): UserAuth {
        val response = api.socialAuth(
                SocialAuthRequest(
                        socialId = socialId,
                        accessToken = accessToken,
                        provider = provider,
                        agreed = agreed,
                        consumerKey = getConsumerKey.getSourceName()!!
                )
        ).await()
        return response.validate()
    }

    /**
     * The cache time is stamped only when the response holds at least one profile; an empty list
     * throws and leaves the stamp unchanged.
     */
    open suspend fun loadProfile(): Profile = withContext(Dispatchers.IO) {
        api.getProfile().await().objects.firstOrNull()?.also {
            profilePrefTime.setTimeNow()
        } ?: throw RuntimeException("Loaded empty profile")
    }

    /**
     * Exposes loadProfile to Rx callers as a Single that emits the profile or the same exception.
     */
    open fun loadProfileRx(): Single<Profile> = rxSingle { loadProfile() }

    open suspend fun saveProfile(profile: Profile?) {
        MyBookApplication.getInstance().updateProfile(profile)
    }
    open suspend fun saveUserAuth(auth: UserAuth) {
        MyBookApplication.getInstance().saveUserAuth(auth)
    }

    open suspend fun isCurrentUserHasBooks(): Boolean = withContext(Dispatchers.IO) {
        // take(1) completes after the first count emission, so this reads the current total once
        // instead of keeping the listener open.
        MyBookApplication.getStorIO().listenBookCounts().take(1).awaitFirst().getAll() > 0
    }

    /**
     * Only 400 responses have their body parsed for field messages; any other failing code becomes
     * an IllegalStateException carrying the code, message and raw error body.
     */
    private fun <T> Response<T>.validate(errorFields: List<String> = emptyList()): T {
        if (isSuccessful) {
            return body() ?: throw IllegalStateException("Successful request but empty body for ${raw()}")
        } else {
            return when (code()) {
                400 -> {
                    val errBody = errorBody() ?: throw IllegalStateException("Failed request with empty body for ${raw()}")
                    // The 400 body must be a JSON object; the IOException is built only to serve
                    // as the cause of the exceptions thrown below.
                    val json = parser.parse(errBody.charStream()).asJsonObject
                    val e = IOException("${this} $json")
                        // Fields are tried in list order. For errorFields email, password and body
                        // {"password":["too short"]}, only password passes the filter, so
                        // AuthException("too short") is thrown. The let block always throws, so
                        // run is reached only when the sequence yields null.
                        errorFields
                                .asSequence()
                                .filter { field -> json.has(field) }
                                .map { field -> json[field].asJsonArray.firstOrNull()?.asString }
                                .firstOrNull()
                                ?.let { error ->
                                    throw AuthException(error)
                                } ?: run {
                                    // A non-empty set here means a listed field was present but
                                    // its array was empty, e.g. {"email":[]}, which yields a null
                                    // message.
                                    val set = json.keySet().intersect(errorFields)
                                    if (set.isEmpty()) {
                                        // не совпали ни ключи
                                        throw IllegalStateException("Can't extract error message. Can't find applicable field", e)
                                    } else {
                                        throw IllegalStateException("Action is not defined for errorFields $set", e)
                                    }
                                }
                }
                else -> {
                    throw IllegalStateException("${code()} ${message()}: ${raw()} ${errorBody()?.string()}")
                }
            }
        }
    }

    /**
     * Reads the stored auth on each access, so the value follows saveUserAuth and logout without
     * being cached here.
     */
    open val isLoggedIn: Boolean get() = MyBookApplication.getInstance().hasUserAuth()

    class AuthException(errorMessage: String) : RuntimeException(errorMessage)

    open fun logout() {
        MyBookApplication.getInstance().clearAllCaches()
    }
}
