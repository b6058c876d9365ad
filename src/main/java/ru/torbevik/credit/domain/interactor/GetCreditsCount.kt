/*
 * Returns the profile's credit count, or 0 when there is no profile.
 */
package ru.torbevik.credit.domain.interactor

import ru.torbevik.feature.profile.interactor.GetProfile

class GetCreditsCount(private val getProfile: GetProfile) {

    fun countCredits(): Int = getProfile()?.creditsCount ?: 0
}
