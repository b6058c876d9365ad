/*
 * Assembles a PaymentRequest whose data depends on the payment channel. For the mobile operator
 * channel, buildData shapes the data from the wallet method, keeping the trial flag. Other
 * channels use methodStr over the method's server name and set auto-rebill, months and trial type.
 * In that branch, days and the trial flag are ignored.
 */
package ru.torbevik.interactor.payment

import ru.torbevik.data.remote.model.request.PaymentRequest
import ru.torbevik.model.AccessLevel
import ru.torbevik.net.model.Wallet
import ru.torbevik.ui.payment.PaymentWebFragment.PaymentChannel

internal class PaymentRequestFactory {

  private fun buildData(
    method: Wallet.Method,
    subMonths: Int?,
    subDays: Int?,
    level: AccessLevel,
    requestForTrial: Boolean?
  ): PaymentRequest.Data {
    return PaymentRequest.Data(method.serverName).apply {
      this.isRequestForTrial = requestForTrial
      subType = level.levelV1
      when (method) {
        // Megafon sends days instead of months; for example, Megafon with subDays null throws
        // IllegalArgumentException from requireNotNull. Every other method sends subMonths as
        // given.
        Wallet.Method.MEGAFON ->
          this.subDays = requireNotNull(subDays) { "days field is required for Megafon method." }
        else -> this.subMonths = subMonths
      }
    }
  }

  fun createRequest(
    level: AccessLevel,
    method: Wallet.Method,
    subMonths: Int?,
    subDays: Int?,
    trialType: String?,
    provider: PaymentChannel,
    methodStr: String?,
    autoRebill: Boolean?,
    requestForTrial: Boolean?
  ): PaymentRequest {
    val service: String = provider.code
    return if (provider == PaymentChannel.MOBILE_OPERATOR) {
      val data = buildData(method, subMonths, subDays, level, requestForTrial)
      PaymentRequest(provider = service, data = data)
    } else {
      PaymentRequest(
        provider = service,
        data = PaymentRequest.Data(methodStr ?: method.serverName).apply {
          this.subType = level.levelV1
          this.isAutoRebill = autoRebill
          this.subMonths = subMonths
          this.trialType = trialType
        }
      )
    }

  }
}
