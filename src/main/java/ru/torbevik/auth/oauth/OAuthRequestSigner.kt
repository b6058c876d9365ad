package ru.torbevik.auth.oauth

import r.a.e.a
import r.a.e.b

/**
 * В отличие от базовой стратегии возвращает результат только когда параметры запроса
 * содержат oauth_token.
 */
class OAuthRequestSigner : r.a.f.a() {
    /**
     * Returns a result only for requests whose parameters contain oauth_token; all other requests
     * get null.
     */
    override fun m0(signature: String?, request: b?, requestParameters: a): String? {
        // Подписываем только запросы содержащие токен
        return if (requestParameters.containsKey("oauth_token")) super.m0(signature, request, requestParameters) else null
    }
}
