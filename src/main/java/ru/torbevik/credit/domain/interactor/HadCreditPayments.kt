/*
 * Checks whether the user has any credit payment by requesting just one.
 */
package ru.torbevik.credit.domain.interactor

import ru.torbevik.net.MyBookApi

private const val EXACTLY_ONE = 1L

internal class HadCreditPayments(private val myBookApi: MyBookApi) {

    suspend operator fun invoke(): Boolean {
        val first = myBookApi.creditPayments("spend", 0, EXACTLY_ONE).await()
        return first.isNotEmpty
    }
}
