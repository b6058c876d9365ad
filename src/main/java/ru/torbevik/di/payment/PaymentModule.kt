/*
 * Registers the payment verification interactors and the upload worker in a Koin module as
 * factories, so each lookup builds a new instance and resolves its constructor arguments from the
 * graph at that moment. The bulk sender is wired from the stored-item reader, the deleter, the
 * single-item sender and a profile sync dependency, and the worker wraps that bulk sender.
 */
package ru.torbevik.di.payment

import android.content.Context
import androidx.work.WorkerParameters
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.payment.interactor.DeletePaymentVerificationData
import ru.torbevik.payment.interactor.GetAllStoredPaymentVerificationDataItems
import ru.torbevik.payment.interactor.PaymentVerificationWaiter
import ru.torbevik.payment.interactor.SavePaymentVerificationData
import ru.torbevik.payment.interactor.ScheduleSendPaymentVerificationWork
import ru.torbevik.payment.interactor.SendAllPaymentVerificationDataToBackend
import ru.torbevik.payment.interactor.SendPaymentVerificationDataToBackend
import ru.torbevik.feature.payment.work.SendAllPaymentVerificationDataToBackendWorker

/**
 * Other loaded modules must supply every unnamed argument, since Koin reports a missing binding
 * only when that type is first resolved.
 */
val module: Module = module {
    factory<SavePaymentVerificationData> { SavePaymentVerificationData(get()) }
    factory<SendAllPaymentVerificationDataToBackend> {
        SendAllPaymentVerificationDataToBackend(
                getAllStoredPaymentVerificationDataItems = get(),
                deletePaymentVerificationData = get(),
                sendPaymentVerificationDataToBackend = get(),
                syncProfile = get()
        )
    }
    // The worker's context and parameters are passed in by the caller
    factory<SendAllPaymentVerificationDataToBackendWorker> { (appCtx: Context, params: WorkerParameters) ->
        SendAllPaymentVerificationDataToBackendWorker(
                context = appCtx,
                workerParams = params,
                sendAllPaymentVerificationDataToBackend = get()
        )
    }
    factory<GetAllStoredPaymentVerificationDataItems> { GetAllStoredPaymentVerificationDataItems(get()) }
    factory<DeletePaymentVerificationData> { DeletePaymentVerificationData(get()) }
    // Both arguments are resolved by the types of the constructor's parameters.
    factory<SendPaymentVerificationDataToBackend> { SendPaymentVerificationDataToBackend(get(), get()) }
    factory<PaymentVerificationWaiter> { PaymentVerificationWaiter(get()) }
    factory<ScheduleSendPaymentVerificationWork> { ScheduleSendPaymentVerificationWork(get()) }
}
