/*
 * Suspends until the EULA request returns, then discards its result.
 */
package ru.torbevik.partner.usecase

import ru.torbevik.net.MyBookApi

class EulaUseCase(private val myBookApi: MyBookApi) {
    suspend fun run() {
        myBookApi.getEula().await()
    }
}
