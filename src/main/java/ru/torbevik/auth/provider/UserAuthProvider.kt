package ru.torbevik.auth.provider

import ru.torbevik.auth.store.UserAuthStore
import ru.torbevik.net.model.UserAuth

/**
 * @property authorizationCredentialsGateway gateway через который достается авторизация пользователя
 */
class UserAuthProvider(private val authorizationCredentialsGateway: UserAuthStore) {
    /**
     * Получает сохраненную авторизацию пользователя.
     */
    fun getUserAuth(): UserAuth? = authorizationCredentialsGateway.get()
}
