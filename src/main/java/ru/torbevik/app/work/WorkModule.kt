/*
 * Declares the Koin bindings for background work: a WorkManager handle, the PaymentWorkerFactory
 * with its two providers, and the feedback use case. These bindings go to dependsOnModule together
 * with the payment module.
 */
package ru.torbevik.app.work

import android.content.Context
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import j10.SendFeedbackUseCase
import ru.torbevik.feature.feedback.work.SendFeedbackWorker
import ru.torbevik.di.payment.module as paymentModule
import ru.torbevik.feature.payment.work.SendAllPaymentVerificationDataToBackendWorker
import ru.torbevik.modules.dependsOnModule

val workers = dependsOnModule(module {

    factory { WorkManager.getInstance(get()) }

    factory {
        // Both providers are anonymous objects inside this factory lambda, and their get() calls
        // use its scope. Those calls run each time a worker is created, not when the factory
        // itself is built.
        PaymentWorkerFactory(object : WorkerProvider<SendAllPaymentVerificationDataToBackendWorker> {

            override fun createWorker(
                context: Context,
                workerParameters: WorkerParameters
            ): SendAllPaymentVerificationDataToBackendWorker {
                // Hands the context and parameters to Koin as definition parameters, so the
                // worker's own definition can take them at creation.
                return get<SendAllPaymentVerificationDataToBackendWorker> {
                    parametersOf(context, workerParameters)
                }
            }

        }, object : WorkerProvider<SendFeedbackWorker> {
            // Built directly, and only its third argument comes from Koin.
            override fun createWorker(context: Context, workerParameters: WorkerParameters): SendFeedbackWorker =
                SendFeedbackWorker(context, workerParameters, get())
        })
    }

    factory { SendFeedbackUseCase(get()) }

}, paymentModule)
