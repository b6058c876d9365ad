/*
 * Extension functions on Profile that turn contact and name fields into display strings and work
 * out subscription and trial status. Subscription kinds are integer codes: 0 always counts as
 * held, 1 is standard, 2 is pro, 3 is audio, and any other code is false. Active checks test
 * whether a till-date is in the future. "Ever had" checks compare a till-date with dateJoined
 * through DateUtils2. The trial and company-expiry checks are built on these two.
 */
package ru.torbevik.net.model.profile

import java.util.Date

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

import ru.torbevik.gang018.utils.DateUtils2
import ru.torbevik.net.model.helper.Subscription

fun Profile.getPhoneOrMail(): String {
    return when {
        // The phone wins over the email whenever it is non-empty, and the email is only used as a
        // fallback.
        !this.phone.isNullOrEmpty() -> phone.orEmpty()
        !this.email.isNullOrEmpty() -> email.orEmpty()
        else -> ""
    }
}

/**
 * Correctly obtains displayed name of user (first & last names)
 * Both provided: First+Last ; Only one provided: First/Last; None: Empty string
 */
fun Profile.getDisplayName(): String {
    val name = StringBuilder("")
    if (!this.firstName.isNullOrEmpty()) {
        name.append(firstName)
    }
    if (!this.lastName.isNullOrEmpty()) {
        // The space is added only after a first name, so a profile with just a last name gets no
        // leading blank.
        if (name.isNotEmpty()) {
            name.append(" ")
        }
        name.append(lastName)
    }
    return name.toString()
}

/**
 * Phone longer than 5 characters is given half masked (11******90), a shorter one in full.
 * No phone at all: mail address is given masked after its first 3 characters.
 * Neither of them: empty string.
 */
fun Profile.getMaskedPhoneOrMail(): String {
    val phone = this.phone.orEmpty()
    val email = this.email

    return if (phone.isNotBlank()) {
        if (phone.length > 5) {
            // All but the first two and last two characters become stars. For example,
            // "1234567890" has the middle "345678", which gives "12******90".
            phone.replace(phone.substring(2, phone.length - 2),
                    "*".repeat(phone.substring(2, phone.length - 2).length))
        } else {
            phone
        }
    } else if (!email.isNullOrBlank()) {
        email.replace("(^[^@]{3}|(?!^)\\G)[^@]".toRegex(), "$1*")
    } else {
        ""
    }
}

fun Profile.hasActiveSubscription(type: Int): Boolean {
    return when (type) {
        0 -> true
        2 -> hasAnyActiveSubscription(subscriptionProActiveTill)
        1 -> hasAnyActiveSubscription(subscriptionStandardActiveTill)
        3 -> hasAnyActiveSubscription(subscriptionAudioActiveTill)
        else -> false
    }
}

fun Profile.hasAnyActiveSubscription(): Boolean {
    return hasActiveSubscription(1) ||
            hasActiveSubscription(2) ||
            hasActiveSubscription(3)
}

/**
 * The grace end time is compared with the till-dates in the order audio, pro, standard, and the
 * first equal one wins. The result is null when there is no grace period or no date matches.
 */
fun Profile.getGracePeriodSubscription(): Subscription? {
    return gracePeriod?.let {
        when {
            it.graceEndTime == subscriptionAudioActiveTill -> {
                Subscription(3, subscriptionAudioActiveTill)
            }
            it.graceEndTime == subscriptionProActiveTill -> {
                Subscription(2, subscriptionProActiveTill)
            }
            it.graceEndTime == subscriptionStandardActiveTill -> {
                Subscription(1, subscriptionStandardActiveTill)
            }
            else -> null
        }
    }
}

fun Profile.getStandardSubscriptionRemainingDays(): Long {
    // ChronoUnit.DAYS counts only whole days, and the +1 counts a partial day. For example, 36
    // hours left gives 1+1=2.
    return Instant.now().until(DateTimeUtils.toInstant(subscriptionStandardActiveTill), ChronoUnit.DAYS) + 1
}

fun Profile.isMailInMybookSubdomain(): Boolean {
    // matches() needs the whole address to fit, with at least one character before @ and a single
    // word label before the fixed suffix.
    return email?.matches(".+@\\w+\\.reader.example".toRegex()) == true
}

fun Profile.isCompanySubscriptionExpired(): Boolean {
    // This is true only for partners lacking both pro and standard; audio is ignored.
    return isPartner &&
            !hasActiveSubscription(2) &&
            !hasActiveSubscription(1)
}

fun Profile.hadSubscriptionEver(type: Int): Boolean {
    return when (type) {
        0 -> true
        2 -> DateUtils2.isNotBeforeDate(subscriptionProActiveTill, dateJoined)
        1 -> DateUtils2.isNotBeforeDate(subscriptionStandardActiveTill, dateJoined)
        3 -> DateUtils2.isNotBeforeDate(subscriptionAudioActiveTill, dateJoined)
        else -> false
    }
}

// Helper method for hasActiveSubscription
fun Profile.hasAnyActiveSubscription(date: Date?): Boolean {
    // A null till-date counts as never subscribed, and so as not active.
    return date != null && DateUtils2.isInFuture(date)
}

fun Profile.canOfferTrial(type: Int): Boolean {
    // Type 0 always counts as had, so it never gets an offer.
    return !hasTrial && !hadSubscriptionEver(type)
}

fun Profile.hadAnyTrialEver(): Boolean {
    return hasTrial || hadSubscriptionEver(1) ||
            hadSubscriptionEver(2) || hadSubscriptionEver(3)
}
