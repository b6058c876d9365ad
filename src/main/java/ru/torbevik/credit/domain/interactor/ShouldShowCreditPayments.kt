/*
 * Combines payment history with the profile's partner flag.
 */
package ru.torbevik.credit.domain.interactor

import ru.torbevik.feature.profile.interactor.GetProfile

internal class ShouldShowCreditPayments(
    private val getProfile: GetProfile,
    private val hadCreditPayments: HadCreditPayments,
) {

    /**
     * The profile is read only after payments are found, and a null profile or flag gives false.
     */
    suspend operator fun invoke() = hadCreditPayments() && getProfile()?.isPartner?.not() ?: false
}
