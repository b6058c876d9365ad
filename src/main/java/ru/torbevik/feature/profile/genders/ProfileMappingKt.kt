package ru.torbevik.feature.profile.genders

import ru.torbevik.data.database.profile.ColorSchemeEntity
import ru.torbevik.data.database.profile.FollowedCountersEntity
import ru.torbevik.data.database.profile.GenderEntity
import ru.torbevik.data.database.profile.GracePeriodEntity
import ru.torbevik.data.database.profile.ProfileEntity
import ru.torbevik.data.database.profile.SocialAuthEntity
import ru.torbevik.feature.profile.SocialAuthProviders
import ru.torbevik.net.model.profile.ColorScheme
import ru.torbevik.net.model.profile.FollowedCounters
import ru.torbevik.net.model.profile.Gender
import ru.torbevik.net.model.profile.GracePeriod
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.SocialAuth

/**
 * Преобразование профиля из сетевой модели в сущность БД и обратно.
 */
fun Profile.toDb() = ProfileEntity(
    id = id,
    email = email,
    isActive = isActive,
    dateJoined = dateJoined,
    socialAuth = socialAuth?.mapNotNull { it?.toDb() },
    isAutoreg = isAutoreg,
    activeWalletCount = activeWalletCount,
    autologinToken = autologinToken,
    firstName = firstName,
    lastName = lastName,
    avatar = avatar,
    gender = gender.toDb(),
    partner = isPartner,
    isMyPartner = isMyPartner,
    booksCount = booksCount,
    citationsCount = citationsCount,
    friendsCount = friendsCount,
    reviewsCount = reviewsCount,
    ratingCount = ratingCount,
    unreadActivityCount = unreadActivityCount,
    displayName = displayName,
    followersCount = followersCount,
    followingCount = followingCount,
    followedCounters = followedCounters?.toDb(),
    isFollowed = isFollowed,
    isFollowing = isFollowing,
    isExpert = isExpert,
    title = title,
    uploadsCount = uploadsCount,
    creditsCount = creditsCount,
    subscriptionId = subscriptionId,
    emailNotifications = emailNotifications,
    isSubscribedToPromotionAndDiscountEmails = isSubscribedToPromotionAndDiscountEmails,
    isSubscribedToBookRecommendationEmails = isSubscribedToBookRecommendationEmails,
    isSubscribedToGameContestEmails = isSubscribedToGameContestEmails,
    colorScheme = colorScheme?.toDb(),
    phone = phone,
    paymentPhone = paymentPhone,
    hadSubscription = hadSubscription,
    subscriptionStandardActiveTill = subscriptionStandardActiveTill,
    subscriptionProActiveTill = subscriptionProActiveTill,
    subscriptionAudioActiveTill = subscriptionAudioActiveTill,
    activeSubscriptionType = activeSubscriptionType,
    hasTrial = hasTrial,
    trialEndDatetime = trialEndDatetime,
    gracePeriod = gracePeriod?.toDb(),
    trialStandardActiveTill = trialStandardActiveTill,
    trialProActiveTill = trialProActiveTill,
    socialFollowersCount = socialFollowersCount,
    socialFollowingCount = socialFollowingCount,
    isFakeEmail = isFakeEmail
)

/**
 * Copies the five color fields one to one; Profile.toDb calls it only when the profile has a
 * scheme.
 */
fun ColorScheme.toDb() = ColorSchemeEntity(
    gradientDark = gradientDark,
    gradientLight = gradientLight,
    logo = logo,
    color1 = color1,
    color2 = color2
)

/**
 * Returns null for a login whose provider is null, and Profile.toDb then drops that login through
 * mapNotNull.
 */
fun SocialAuth.toDb(): SocialAuthEntity? {
    // The elvis return leaves the function before the entity is built, so only the provider's key
    // is stored and every entity made here has one.
    return SocialAuthEntity(
        provider = provider?.key ?: return null
    )
}

/**
 * Copies author, series and bookset unchanged; Profile.toDb skips it when the counters are null.
 */
fun FollowedCounters.toDb() = FollowedCountersEntity(
    author = author,
    series = series,
    bookset = bookset
)

/**
 * Only FEMALE and MALE have their own entity values here. Every other constant, UNKNOWN included,
 * is stored as UNKNOWN, so a new Gender value needs a branch here or it is lost.
 */
fun Gender.toDb() = when (this) {
    Gender.FEMALE -> GenderEntity.FEMALE
    Gender.MALE -> GenderEntity.MALE
    else -> GenderEntity.UNKNOWN
}

/**
 * Copies both grace period times unchanged; Profile.toDb calls it only for a non-null grace
 * period.
 */
fun GracePeriod.toDb() = GracePeriodEntity(
    graceStartTime = graceStartTime,
    graceEndTime = graceEndTime
)

/**
 * socialAuth is converted element by element with map, not mapNotNull, so each stored entry must
 * match a known provider or the whole conversion throws.
 */
fun ProfileEntity.toDomain() = Profile(
    id = id,
    email = email,
    isActive = isActive,
    dateJoined = dateJoined,
    socialAuth = socialAuth?.map { it.toDomain() },
    isAutoreg = isAutoreg,
    activeWalletCount = activeWalletCount,
    autologinToken = autologinToken,
    firstName = firstName,
    lastName = lastName,
    avatar = avatar,
    gender = gender.toDomain(),
    isPartner = partner,
    isMyPartner = isMyPartner,
    booksCount = booksCount,
    citationsCount = citationsCount,
    friendsCount = friendsCount,
    reviewsCount = reviewsCount,
    ratingCount = ratingCount,
    unreadActivityCount = unreadActivityCount,
    displayName = displayName,
    followersCount = followersCount,
    followingCount = followingCount,
    followedCounters = followedCounters?.toDomain(),
    isFollowed = isFollowed,
    isFollowing = isFollowing,
    isExpert = isExpert,
    title = title,
    uploadsCount = uploadsCount,
    creditsCount = creditsCount,
    subscriptionId = subscriptionId,
    emailNotifications = emailNotifications,
    isSubscribedToPromotionAndDiscountEmails = isSubscribedToPromotionAndDiscountEmails,
    isSubscribedToBookRecommendationEmails = isSubscribedToBookRecommendationEmails,
    isSubscribedToGameContestEmails = isSubscribedToGameContestEmails,
    colorScheme = colorScheme?.toDomain(),
    phone = phone,
    paymentPhone = paymentPhone,
    hadSubscription = hadSubscription,
    subscriptionStandardActiveTill = subscriptionStandardActiveTill,
    subscriptionProActiveTill = subscriptionProActiveTill,
    subscriptionAudioActiveTill = subscriptionAudioActiveTill,
    activeSubscriptionType = activeSubscriptionType,
    hasTrial = hasTrial,
    trialEndDatetime = trialEndDatetime,
    gracePeriod = gracePeriod?.toDomain(),
    trialStandardActiveTill = trialStandardActiveTill,
    trialProActiveTill = trialProActiveTill,
    socialFollowersCount = socialFollowersCount,
    socialFollowingCount = socialFollowingCount,
    isFakeEmail = isFakeEmail
)

/**
 * Finds the provider constant by its stored key. first returns the earliest declared constant with
 * that key and throws NoSuchElementException when no SocialAuthProviders constant has it.
 */
fun SocialAuthEntity.toDomain() = SocialAuth(
    provider = SocialAuthProviders
        .values()
        .first { it.key == provider }
)

/**
 * Field-for-field inverse of ColorScheme.toDb.
 */
fun ColorSchemeEntity.toDomain() = ColorScheme(
    gradientDark = gradientDark,
    gradientLight = gradientLight,
    logo = logo,
    color1 = color1,
    color2 = color2
)

fun FollowedCountersEntity.toDomain() = FollowedCounters(
    author = author,
    series = series,
    bookset = bookset
)

/**
 * Mirrors Gender.toDb: a stored UNKNOWN or any other constant becomes Gender.UNKNOWN.
 */
fun GenderEntity.toDomain() = when (this) {
    GenderEntity.FEMALE -> Gender.FEMALE
    GenderEntity.MALE -> Gender.MALE
    else -> Gender.UNKNOWN
}

/**
 * Inverse of GracePeriod.toDb; both times come back unchanged.
 */
fun GracePeriodEntity.toDomain() = GracePeriod(
    graceStartTime = graceStartTime,
    graceEndTime = graceEndTime
)
