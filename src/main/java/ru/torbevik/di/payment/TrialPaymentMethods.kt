/*
 * Takes the Megafon and MTS trial availability checks as constructor arguments, both supplied by
 * Koin.
 */
package ru.torbevik.di.payment

import ru.torbevik.payment.trial.megafon.MegafonTrialAvailability
import ru.torbevik.payment.trial.mts.MtsTrialAvailability

class TrialPaymentMethods(
    isMegafonTrialPaymentMethodAvailable: MegafonTrialAvailability,
    isMtsTrialPaymentMethodAvailable: MtsTrialAvailability
)
