package ru.torbevik.auth.store

import ru.torbevik.net.model.UserAuth

/**
 * Хранилище с данными об авторизации пользователя.
 */
interface UserAuthStore {

    /**
     * Сохраняет авторизацию
     */
    fun setUserAuth(userAuth: UserAuth?)

    /**
     * Получает сохраненную авторизацию
     */
    fun get(): UserAuth?
}
