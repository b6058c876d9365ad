/*
 * Builds the network PaymentData from a verification item. The paymentId also fills
 * developerPayload.
 */
package ru.torbevik.payment.mapper

import ru.torbevik.payment.model.PaymentVerificationData
import ru.torbevik.net.model.billing.PaymentData

fun PaymentVerificationData.toPaymentData(): PaymentData = PaymentData(
    paymentId,
    orderId = orderId,
    packageName = packageName,
    productId = productId,
    purchaseTime = purchaseTime,
    purchaseState = purchaseState,
    purchaseToken = purchaseToken,
    developerPayload = paymentId
)
