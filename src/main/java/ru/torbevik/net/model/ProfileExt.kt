/*
 * Converts a Profile to and from a database row: readProfile reads the current row of a Cursor
 * into a Profile, and toContentValues writes the same columns back as ContentValues. Both use the
 * private helpers below, which turn dates into UTC text and back, and map Gender to and from the
 * numbers 1, 2 and 3. Most booleans are stored as "true" or "false" text, but the per-provider
 * social connection flags are read back as numbers compared with 1. A written row reads back only
 * while the column names in the two functions stay the same.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.torbevik.feature.profile.SocialAuthProviders
import ru.torbevik.gang018.utils.StringUtils
import ru.torbevik.net.model.parsers.DateDeserializer
import ru.torbevik.net.model.profile.Gender
import ru.torbevik.net.model.profile.GracePeriod
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.SocialAuth

/**
 * Reads only the row the cursor is positioned on; moving the cursor is left to the caller.
 */
fun Cursor.readProfile(): Profile {
    // Gives true only for the text "true" in any letter case; any other text gives false.
    fun Cursor.getBooleanFromString(columnName: String): Boolean =
        getString(getColumnIndex(columnName)).toBoolean()

    // Parses the column text as an integer, so "1" gives true and "0" gives false, while
    // non-numeric text throws NumberFormatException.
    fun Cursor.getBooleanFromInt(columnName: String): Boolean =
        getString(getColumnIndex(columnName)).toInt() == 1


    // The gender and the grace period bounds are read as raw strings first, because each is
    // checked for empty text before it is converted.
    val genderString = getString(getColumnIndex("gender"))
    val gracePeriodStart = getString(getColumnIndex("grace_period_start"))
    val gracePeriodEnd = getString(getColumnIndex("grace_period_end"))
    // The connection flags come back as the social auth list of the providers flagged 1.
    val socialAuth = SocialAuthProviders.values()
        .filter { getBooleanFromInt("is_${it.name.lowercase()}_connected") }
        .map { SocialAuth(it) }

    return Profile(
        id = getLong(getColumnIndex("id")),
        resourceUri = getString(getColumnIndex("resource_uri")),
        email = getString(getColumnIndex("email")),
        isActive = getBooleanFromString("is_active"),
        dateJoined = dbToDate(getString(getColumnIndex("date_joined"))),
        firstName = getString(getColumnIndex("first_name")),
        lastName = getString(getColumnIndex("last_name")),
        avatar = getString(getColumnIndex("avatar")),
        gender = if (StringUtils.isEmptyOrNull(genderString)) {
            Gender.UNKNOWN
        } else {
            genderFromInt(genderString.toInt())
        },
        isPartner = getBooleanFromString("partner"),
        isMyPartner = getBooleanFromString("is_my_partner"),
        booksCount = getInt(getColumnIndex("books_count")),
        citationsCount = getInt(getColumnIndex("citations_count")),
        friendsCount = getInt(getColumnIndex("friends_count")),
        reviewsCount = getInt(getColumnIndex("reviews_count")),
        ratingCount = getInt(getColumnIndex("rating_count")),
        unreadActivityCount = getInt(getColumnIndex("unread_activity_count")),
        displayName = getString(getColumnIndex("display_name")),
        followersCount = getInt(getColumnIndex("followers_count")),
        followingCount = getInt(getColumnIndex("following_count")),
        isFollowed = getBooleanFromString("is_followed"),
        isFollowing = getBooleanFromString("is_following"),
        isExpert = getBooleanFromString("is_expert"),
        title = getString(getColumnIndex("title")),
        uploadsCount = getInt(getColumnIndex("uploads_count")),
        subscriptionId = getInt(getColumnIndex("subscription_id")).toLong(),
        emailNotifications = getBooleanFromString("email_notifications"),
        phone = getString(getColumnIndex("phone")),
        paymentPhone = getString(getColumnIndex("payment_phone")),
        hadSubscription = getBooleanFromString("had_subscription"),
        subscriptionStandardActiveTill =
            dbToDate(getString(getColumnIndex("subscription_standard_active_till"))),
        subscriptionProActiveTill =
            dbToDate(getString(getColumnIndex("subscription_pro_active_till"))),
        subscriptionAudioActiveTill =
            dbToDate(getString(getColumnIndex("subscription_audio_active_till"))),
        trialEndDatetime = dbToDate(getString(getColumnIndex("trial_end_datetime"))),
        trialStandardActiveTill = dbToDate(getString(getColumnIndex("trial_standard_active_till"))),
        trialProActiveTill = dbToDate(getString(getColumnIndex("trial_pro_active_till"))),
        hasTrial = getBooleanFromString("has_trial"),
        socialFollowersCount = getInt(getColumnIndex("social_followers_count")),
        socialFollowingCount = getInt(getColumnIndex("social_following_count")),
        activeSubscriptionType = getString(getColumnIndex("active_subscription_type")),
        gracePeriod = if (gracePeriodStart.isNullOrBlank() || gracePeriodEnd.isNullOrBlank()) {
            null
        } else {
            // Both strings are non-blank here, so dbToDate passes them to DateDeserializer.parse
            // instead of returning null from its own blank check.
            GracePeriod(dbToDate(gracePeriodStart)!!, dbToDate(gracePeriodEnd)!!)
        },
        socialAuth = socialAuth,
        creditsCount = getInt(getColumnIndex("column_credits_count")),
        autologinToken = getString(getColumnIndex("column_autologin_token"))
    )
}

fun Profile.toContentValues(): ContentValues {
    // Builds the provider key of each entry, with a null provider giving a null key, and checks
    // whether providerName is among them; a list holding only GOOGLE gives true for GOOGLE.key
    // alone.
    fun isConnected(socialAuth: List<SocialAuth>, providerName: String): Boolean =
        socialAuth.map { socialAuth -> socialAuth.provider?.key }.contains(providerName)

    val values = ContentValues()

    values.put("id", id)
    values.put("resource_uri", resourceUri)
    values.put("email", email)
    // Booleans are written as "true" or "false" text, which getBooleanFromString reads back.
    values.put("is_active", isActive.toString())
    values.put("date_joined", dateToDb(dateJoined))
    values.put("first_name", firstName)
    values.put("last_name", lastName)
    values.put("avatar", avatar)
    // Stored as 1, 2 or 3 through genderToInt and read back through genderFromInt.
    values.put("gender", genderToInt(gender))
    values.put("partner", isPartner.toString())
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
    values.put("uploads_count", uploadsCount)
    values.put("subscription_id", subscriptionId)
    values.put("email_notifications", emailNotifications.toString())
    values.put("phone", phone)
    values.put("payment_phone", paymentPhone)
    values.put("had_subscription", hadSubscription.toString())
    values.put("subscription_standard_active_till", dateToDb(subscriptionStandardActiveTill))
    values.put("subscription_pro_active_till", dateToDb(subscriptionProActiveTill))
    values.put("subscription_audio_active_till", dateToDb(subscriptionAudioActiveTill))
    values.put("trial_end_datetime", dateToDb(trialEndDatetime))
    values.put("trial_standard_active_till", dateToDb(trialStandardActiveTill))
    values.put("trial_pro_active_till", dateToDb(trialProActiveTill))
    values.put("has_trial", hasTrial.toString())
    values.put("social_followers_count", socialFollowersCount)
    values.put("social_following_count", socialFollowingCount)
    values.put("active_subscription_type", activeSubscriptionType)
    // A missing grace period is written as "" rather than null; readProfile's blank check turns it
    // back into null.
    values.put("grace_period_start", gracePeriod?.graceStartTime?.let { dateToDb(it) } ?: "")
    values.put("grace_period_end", gracePeriod?.graceEndTime?.let { dateToDb(it) } ?: "")

    values.put("column_credits_count", creditsCount)
    values.put("column_autologin_token", autologinToken)

    // The profile carries no partner scheme any more; the column keeps the empty "{}" it got for
    // a missing scheme.
    values.put("partner_scheme", "{}")

    // When socialAuth is null, none of the connection columns is put, so these ContentValues leave
    // them out. readProfile builds the name is_<name>_connected from each SocialAuthProviders
    // entry's lowercased name, so these column names follow the same pattern.
    socialAuth?.let {
        values.put("is_vkontakte_connected", isConnected(socialAuth, SocialAuthProviders.VKONTAKTE.key))
        values.put("is_apple_connected", isConnected(socialAuth, SocialAuthProviders.APPLE.key))
        values.put("is_litres_connected", isConnected(socialAuth, SocialAuthProviders.LITRES.key))
        values.put("is_twitter_connected", isConnected(socialAuth, SocialAuthProviders.TWITTER.key))
        values.put("is_yandex_connected", isConnected(socialAuth, SocialAuthProviders.YANDEX.key))
        values.put("is_google_connected", isConnected(socialAuth, SocialAuthProviders.GOOGLE.key))
        values.put("is_odnoklassniki_connected", isConnected(socialAuth, SocialAuthProviders.ODNOKLASSNIKI.key))
        values.put("is_facebook_connected", isConnected(socialAuth, SocialAuthProviders.FACEBOOK.key))
    }

    return values
}

/** Dates are stored in the API's own form, "2016-12-09T14:59:05" in UTC; null stays null. */
private fun dateToDb(date: Date?): String? = date?.let {
    // The pattern has no fraction of a second, so milliseconds are dropped and a Date that is
    // written and read back loses them. Locale.ROOT keeps the format free of the device locale.
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(it)
}

/**
 * Null or blank text gives null; any other text is parsed by DateDeserializer.parse.
 */
private fun dbToDate(value: String?): Date? = value?.takeUnless { it.isBlank() }?.let { DateDeserializer.parse(it) }

/** The gender's number as the API sends it: 1 male, 2 female, 3 unknown. */
private fun genderToInt(gender: Gender): Int = when (gender) {
    Gender.MALE -> 1
    Gender.FEMALE -> 2
    Gender.UNKNOWN -> 3
}

/**
 * Every value other than 1 or 2 gives UNKNOWN, including the 3 that genderToInt writes for
 * UNKNOWN, so all three genders read back unchanged.
 */
private fun genderFromInt(value: Int): Gender = when (value) {
    1 -> Gender.MALE
    2 -> Gender.FEMALE
    else -> Gender.UNKNOWN
}
