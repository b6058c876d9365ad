/*
 * Fetches credit payment envelopes from MyBookApi, either a first batch sized by the caller or a
 * further page addressed by its URL.
 */
package ru.torbevik.credit.domain

import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.CreditPaymentInfo
import ru.torbevik.net.model.Envelope

class CreditPaymentsGateway(private val myBookApi: MyBookApi) {

    suspend fun getFirst(count: Long): Envelope<CreditPaymentInfo> {
        return myBookApi.creditPayments("spend", 0, count).await()
    }

    suspend fun getPage(pageUrl: String): Envelope<CreditPaymentInfo> {
        return myBookApi.creditPayments(pageUrl).await()
    }
}
