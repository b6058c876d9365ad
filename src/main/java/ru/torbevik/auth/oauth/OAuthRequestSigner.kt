package ru.torbevik.auth.oauth

import oauth.signpost.http.HttpParameters
import oauth.signpost.http.HttpRequest
import oauth.signpost.signature.AuthorizationHeaderSigningStrategy

/**
 * В отличие от базовой стратегии возвращает результат только когда параметры запроса
 * содержат oauth_token.
 */
class OAuthRequestSigner : AuthorizationHeaderSigningStrategy() {
    /**
     * Returns a result only for requests whose parameters contain oauth_token; all other requests
     * get null.
     */
    override fun writeSignature(signature: String?, request: HttpRequest?, requestParameters: HttpParameters): String? {
        // Подписываем только запросы содержащие токен
        return if (requestParameters.containsKey("oauth_token")) super.writeSignature(signature, request, requestParameters) else null
    }
}
