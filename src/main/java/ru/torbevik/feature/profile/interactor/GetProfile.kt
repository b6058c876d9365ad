/*
 * Returns the profile cached in LocalProfileGateway, or null when none is set; other interactors
 * read through it.
 */
package ru.torbevik.feature.profile.interactor

import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.profile.Profile

class GetProfile(
    private val localProfileGateway: LocalProfileGateway,
) {

    operator fun invoke(): Profile? = localProfileGateway.getProfile()
}
