/*
 * Gson model for one provider value, null when the JSON omits it.
 */
package ru.torbevik.net.model.profile

import com.google.gson.annotations.SerializedName

import ru.torbevik.feature.profile.SocialAuthProviders

data class SocialAuth(@SerializedName("provider") val provider: SocialAuthProviders?)
