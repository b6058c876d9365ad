package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import ru.torbevik.feature.auth.SocialProvider
import ru.torbevik.gang018.utils.StringUtils
import ru.torbevik.net.model.parsers.GsonHolder
import ru.torbevik.net.model.profile.GracePeriod
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.SocialAuth

/**
 * Builds a Profile from the current cursor row. Every column read here must exist in the row.
 * getColumnIndex returns -1 for a missing name, and the getter then throws.
 */
fun Cursor.readProfile(): Profile {
    // Booleans stored as the text "true"/"false" by toContentValues. toBoolean() is
    // case-insensitive, and any other text, including null, reads as false.
    fun Cursor.getBooleanFromString(columnName: String): Boolean =
        getString(getColumnIndex(columnName)).toBoolean()

    // Connection flags are written as Kotlin Booleans, which ContentValues stores as 1/0. A null
    // or non-numeric value makes toInt() throw here, so these columns must always be filled.
    fun Cursor.getBooleanFromInt(columnName: String): Boolean =
        getString(getColumnIndex(columnName)).toInt() == 1


    val profile = Profile()
    profile.id = getLong(getColumnIndex("id"))
    profile.resourceUri = getString(getColumnIndex("resource_uri"))
    profile.email = getString(getColumnIndex("email"))
    profile.isActive = getBooleanFromString("is_active")
    profile.dateJoined = getString(getColumnIndex("date_joined"))
    profile.firstName = getString(getColumnIndex("first_name"))
    profile.lastName = getString(getColumnIndex("last_name"))
    profile.avatar = getString(getColumnIndex("avatar"))
    val genderString = getString(getColumnIndex("gender"))
    // An empty or null gender column falls back to UNKNOWN instead of failing in toInt().
    profile.gender = if (StringUtils.isEmpty(genderString)) {
        Profile.Gender.toInt(Profile.Gender.UNKNOWN)
    } else {
        genderString.toInt()
    }
    profile.partner = getBooleanFromString("partner")
    profile.isMyPartner = getBooleanFromString("is_my_partner")
    profile.booksCount = getInt(getColumnIndex("books_count"))
    profile.citationsCount = getInt(getColumnIndex("citations_count"))
    profile.friendsCount = getInt(getColumnIndex("friends_count"))
    profile.reviewsCount = getInt(getColumnIndex("reviews_count"))
    profile.ratingCount = getInt(getColumnIndex("rating_count"))
    profile.unreadActivityCount = getInt(getColumnIndex("unread_activity_count"))
    profile.displayName = getString(getColumnIndex("display_name"))
    profile.followersCount = getInt(getColumnIndex("followers_count"))
    profile.followingCount = getInt(getColumnIndex("following_count"))
    profile.isFollowed = getBooleanFromString("is_followed")
    profile.isFollowing = getBooleanFromString("is_following")
    profile.isExpert = getBooleanFromString("is_expert")
    profile.title = getString(getColumnIndex("title"))
    profile.uploads_count = getInt(getColumnIndex("uploads_count"))
    // Read as Int and widened, so an id stored above Int.MAX_VALUE comes back truncated.
    profile.subscriptionId = getInt(getColumnIndex("subscription_id")).toLong()
    profile.emailNotifications = getBooleanFromString("email_notifications")
    profile.phone = getString(getColumnIndex("phone"))
    profile.paymentPhone = getString(getColumnIndex("payment_phone"))
    profile.hadSubscription = getBooleanFromString("had_subscription")
    profile.subscriptionStandardActiveTill =
        getString(getColumnIndex("subscription_standard_active_till"))
    profile.subscriptionProActiveTill =
        getString(getColumnIndex("subscription_pro_active_till"))
    profile.subscriptionAudioActiveTill =
        getString(getColumnIndex("subscription_audio_active_till"))
    profile.trialTill = getString(getColumnIndex("trial_end_datetime"))
    profile.trialStandardActiveTill = getString(getColumnIndex("trial_standard_active_till"))
    profile.trialProActiveTill = getString(getColumnIndex("trial_pro_active_till"))
    profile.hasTrial = getBooleanFromString("has_trial")
    profile.socialFollowersCount = getInt(getColumnIndex("social_followers_count"))
    profile.socialFollowingCount = getInt(getColumnIndex("social_following_count"))
    val partnerSchemeString = getString(getColumnIndex("partner_scheme"))
    // toContentValues writes "{}" when partnerScheme is null, so a round trip yields an empty
    // PartnerScheme object, not null.
    profile.partnerScheme = GsonHolder.getGSONInstance().fromJson(partnerSchemeString, Profile.PartnerScheme::class.java)
    profile.activeSubscriptionType = getString(getColumnIndex("active_subscription_type"))

    val gracePeriodStart = getString(getColumnIndex("grace_period_start"))
    val gracePeriodEnd = getString(getColumnIndex("grace_period_end"))
    // toContentValues writes "" for a missing grace period, so both blank checks are needed to
    // turn that back into null. One blank bound also drops the whole period.
    profile.gracePeriod = if (gracePeriodStart.isNullOrBlank() || gracePeriodEnd.isNullOrBlank()) {
        null
    } else {
        GracePeriod(gracePeriodStart, gracePeriodEnd)
    }
    profile.isVkontakteConnected = getBooleanFromInt("is_vkontakte_connected")
    profile.isAppleConnected = getBooleanFromInt("is_apple_connected")
    profile.isLitresConnected = getBooleanFromInt("is_litres_connected")
    profile.isTwitterConnected = getBooleanFromInt("is_twitter_connected")
    profile.isYandexConnected = getBooleanFromInt("is_yandex_connected")
    profile.isGoogleConnected = getBooleanFromInt("is_google_connected")
    profile.isOdnoklassnikiConnected = getBooleanFromInt("is_odnoklassniki_connected")
    profile.isFacebookConnected = getBooleanFromInt("is_facebook_connected")

    profile.creditsCount = getInt(getColumnIndex("column_credits_count"))
    profile.autologinToken = getString(getColumnIndex("column_autologin_token"))

    return profile
}

/**
 * Column names and encodings here must match readProfile. Booleans are written as strings and
 * connection flags as 1/0 ints.
 */
fun Profile.toContentValues(): ContentValues {
    // True when any entry's provider equals providerName. Duplicate entries for one provider give
    // the same result as a single entry.
    fun isConnected(socialAuth: List<SocialAuth>, providerName: String): Boolean =
        socialAuth.map { socialAuth -> socialAuth.provider }.contains(providerName)

    val values = ContentValues()

    values.put("id", id)
    values.put("resource_uri", resourceUri)
    values.put("email", email)
    values.put("is_active", isActive.toString())
    values.put("date_joined", dateJoined)
    values.put("first_name", firstName)
    values.put("last_name", lastName)
    values.put("avatar", avatar)
    values.put("gender", gender)
    values.put("partner", partner.toString())
    values.put("is_my_partner", isMyPartner.toString())
    values.put("books_count", booksCount)
    values.put("citations_count", citationsCount)
    values.put("friends_count", friendsCount)
    values.put("reviews_count", reviewsCount)
    values.put("rating_count", ratingCount)
    values.put("unread_activity_count", unreadActivityCount)
    values.put("display_name", displayName)
    values.put("followers_count", followersCount)
    values.put("following_count", followingCount)
    values.put("is_followed", isFollowed.toString())
    values.put("is_following", isFollowing.toString())
    values.put("is_expert", isExpert.toString())
    values.put("title", title)
    values.put("uploads_count", uploads_count)
    values.put("subscription_id", subscriptionId)
    values.put("email_notifications", emailNotifications.toString())
    values.put("phone", phone)
    values.put("payment_phone", paymentPhone)
    values.put("had_subscription", hadSubscription.toString())
    values.put("subscription_standard_active_till", subscriptionStandardActiveTill)
    values.put("subscription_pro_active_till", subscriptionProActiveTill)
    values.put("subscription_audio_active_till", subscriptionAudioActiveTill)
    values.put("trial_end_datetime", trialTill)
    values.put("trial_standard_active_till", trialStandardActiveTill)
    values.put("trial_pro_active_till", trialProActiveTill)
    values.put("has_trial", hasTrial.toString())
    values.put("social_followers_count", socialFollowersCount)
    values.put("social_following_count", socialFollowingCount)
    values.put("active_subscription_type", activeSubscriptionType)
    // The empty string stands for "no grace period" and is read back as null.
    values.put("grace_period_start", gracePeriod?.graceStartTime ?: "")
    values.put("grace_period_end", gracePeriod?.graceEndTime ?: "")

    values.put("column_credits_count", creditsCount)
    values.put("column_autologin_token", autologinToken)

    // Without the "{}" fallback the column would be left unset, and readProfile would parse a null
    // string.
    partnerScheme?.let {
        val partnerSchemeString = GsonHolder.getGSONInstance().toJson(partnerScheme)
        values.put("partner_scheme", partnerSchemeString)
    } ?: values.put("partner_scheme", "{}")

    // When socialAuth is null the is_*_connected columns are not put at all. An update keeps the
    // stored flags. An insert leaves them to the table defaults, and a null there breaks
    // getBooleanFromInt.
    socialAuth?.let {
        values.put("is_vkontakte_connected", isConnected(socialAuth, SocialProvider.VKONTAKTE.key))
        values.put("is_apple_connected", isConnected(socialAuth, SocialProvider.APPLE.key))
        values.put("is_litres_connected", isConnected(socialAuth, SocialProvider.LITRES.key))
        values.put("is_twitter_connected", isConnected(socialAuth, SocialProvider.TWITTER.key))
        values.put("is_yandex_connected", isConnected(socialAuth, SocialProvider.YANDEX.key))
        values.put("is_google_connected", isConnected(socialAuth, SocialProvider.GOOGLE.key))
        values.put("is_odnoklassniki_connected", isConnected(socialAuth, SocialProvider.ODNOKLASSNIKI.key))
        values.put("is_facebook_connected", isConnected(socialAuth, SocialProvider.FACEBOOK.key))
    }

    return values
}
