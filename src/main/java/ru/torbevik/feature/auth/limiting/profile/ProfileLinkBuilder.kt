/*
 * Adds the current profile's autologin token to a URL as the mtkn query parameter.
 */
package ru.torbevik.feature.auth.limiting.profile

import android.net.Uri
import ru.torbevik.feature.profile.interactor.GetProfile

internal class ProfileLinkBuilder(
    private val getProfile: GetProfile
) {

    fun getProfile(url: String): Uri {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("mtkn", getProfile()!!.autologinToken)
            .build()
    }
}
