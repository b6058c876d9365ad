/*
 * Holds one user profile as a flat, read-only set of values (identity, contact fields, social
 * counters, email preferences, subscription and trial dates) and gives it value semantics by hand.
 * equals, hashCode and toString each walk every constructor property in declaration order, so two
 * instances built from the same values compare equal, hash alike and print alike. Nested values
 * such as the social auth list, followed counters, color scheme, grace period and gender take part
 * through their own equals and hashCode, so the comparison is only as deep as theirs.
 */
package ru.torbevik.data.database.profile

import java.util.Date

/**
 * All properties are vals set once by the constructor; the nullable ones may be absent, while the
 * Int counters and Boolean flags always carry a value. Any property added here has to be added to
 * equals, hashCode and toString as well, or two profiles that differ only in it will compare
 * equal.
 */
class ProfileEntity(
    val id: Long,
    val email: String?,
    val isActive: Boolean,
    val dateJoined: Date?,
    val socialAuth: List<SocialAuthEntity>?,
    val isAutoreg: Boolean,
    val activeWalletCount: Int,
    val autologinToken: String?,
    val firstName: String?,
    val lastName: String?,
    val avatar: String?,
    val gender: GenderEntity,
    val partner: Boolean,
    val isMyPartner: Boolean,
    val booksCount: Int,
    val citationsCount: Int,
    val friendsCount: Int,
    val reviewsCount: Int,
    val ratingCount: Int,
    val unreadActivityCount: Int,
    val displayName: String?,
    val followersCount: Int,
    val followingCount: Int,
    val followedCounters: FollowedCountersEntity?,
    val isFollowed: Boolean,
    val isFollowing: Boolean,
    val isExpert: Boolean,
    val title: String?,
    val uploadsCount: Int,
    val creditsCount: Int?,
    val subscriptionId: Long,
    val emailNotifications: Boolean,
    val isSubscribedToPromotionAndDiscountEmails: Boolean,
    val isSubscribedToBookRecommendationEmails: Boolean,
    val isSubscribedToGameContestEmails: Boolean,
    val colorScheme: ColorSchemeEntity?,
    val phone: String?,
    val paymentPhone: String?,
    val hadSubscription: Boolean,
    val subscriptionStandardActiveTill: Date?,
    val subscriptionProActiveTill: Date?,
    val subscriptionAudioActiveTill: Date?,
    val activeSubscriptionType: String?,
    val hasTrial: Boolean,
    val trialEndDatetime: Date?,
    val gracePeriod: GracePeriodEntity?,
    val trialStandardActiveTill: Date?,
    val trialProActiveTill: Date?,
    val socialFollowersCount: Int,
    val socialFollowingCount: Int,
    val isFakeEmail: Boolean
) {
    // Returns true only when every property matches; the checks run one at a time and stop at the
    // first difference, so a differing id ends the comparison at the first check.
    override fun equals(other: Any?): Boolean {
        // The same reference means the same values, so the property walk is skipped.
        if (this === other) return true
        // The is check rejects null and every other type; because the class is not open, no
        // subclass can make the relation one-sided.
        if (other !is ProfileEntity) return false

        if (id != other.id) return false
        if (email != other.email) return false
        if (isActive != other.isActive) return false
        // Dates compare through Date.equals, which matches on the millisecond instant, so two
        // distinct Date objects for the same moment count as equal.
        if (dateJoined != other.dateJoined) return false
        // List equality goes element by element in order, so it relies on SocialAuthEntity.equals
        // comparing providers; the same entries in a different order make profiles unequal, and a
        // null list differs from an empty one.
        if (socialAuth != other.socialAuth) return false
        if (isAutoreg != other.isAutoreg) return false
        if (activeWalletCount != other.activeWalletCount) return false
        if (autologinToken != other.autologinToken) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (avatar != other.avatar) return false
        if (gender != other.gender) return false
        if (partner != other.partner) return false
        if (isMyPartner != other.isMyPartner) return false
        if (booksCount != other.booksCount) return false
        if (citationsCount != other.citationsCount) return false
        if (friendsCount != other.friendsCount) return false
        if (reviewsCount != other.reviewsCount) return false
        if (ratingCount != other.ratingCount) return false
        if (unreadActivityCount != other.unreadActivityCount) return false
        if (displayName != other.displayName) return false
        if (followersCount != other.followersCount) return false
        if (followingCount != other.followingCount) return false
        if (followedCounters != other.followedCounters) return false
        if (isFollowed != other.isFollowed) return false
        if (isFollowing != other.isFollowing) return false
        if (isExpert != other.isExpert) return false
        if (title != other.title) return false
        if (uploadsCount != other.uploadsCount) return false
        // creditsCount is a nullable Int, so null and 0 are different here even though hashCode
        // below maps both to 0.
        if (creditsCount != other.creditsCount) return false
        if (subscriptionId != other.subscriptionId) return false
        if (emailNotifications != other.emailNotifications) return false
        if (isSubscribedToPromotionAndDiscountEmails != other.isSubscribedToPromotionAndDiscountEmails) return false
        if (isSubscribedToBookRecommendationEmails != other.isSubscribedToBookRecommendationEmails) return false
        if (isSubscribedToGameContestEmails != other.isSubscribedToGameContestEmails) return false
        if (colorScheme != other.colorScheme) return false
        if (phone != other.phone) return false
        if (paymentPhone != other.paymentPhone) return false
        if (hadSubscription != other.hadSubscription) return false
        if (subscriptionStandardActiveTill != other.subscriptionStandardActiveTill) return false
        if (subscriptionProActiveTill != other.subscriptionProActiveTill) return false
        if (subscriptionAudioActiveTill != other.subscriptionAudioActiveTill) return false
        if (activeSubscriptionType != other.activeSubscriptionType) return false
        if (hasTrial != other.hasTrial) return false
        if (trialEndDatetime != other.trialEndDatetime) return false
        if (gracePeriod != other.gracePeriod) return false
        if (trialStandardActiveTill != other.trialStandardActiveTill) return false
        if (trialProActiveTill != other.trialProActiveTill) return false
        if (socialFollowersCount != other.socialFollowersCount) return false
        if (socialFollowingCount != other.socialFollowingCount) return false
        if (isFakeEmail != other.isFakeEmail) return false

        return true
    }

    // Folds the same properties that equals compares, in the same order, into one Int with the
    // multiply-by-31-then-add step, which keeps equal profiles on equal hashes. Null references
    // add 0, Booleans add 1 or 0, and Ints add their raw value; Int arithmetic wraps on overflow
    // rather than throwing.
    override fun hashCode(): Int {
        // Example: id = 5L gives 5; a null email then gives 31 * 5 + 0 = 155; isActive = true then
        // gives 31 * 155 + 1 = 4806.
        var result = id.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + (dateJoined?.hashCode() ?: 0)
        result = 31 * result + (socialAuth?.hashCode() ?: 0)
        result = 31 * result + (if (isAutoreg) 1 else 0)
        // An Int goes in as its own value, which is the same number its hashCode would return.
        result = 31 * result + activeWalletCount
        result = 31 * result + (autologinToken?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        // gender is non-null, so its hashCode is called directly without the null fallback.
        result = 31 * result + gender.hashCode()
        result = 31 * result + (if (partner) 1 else 0)
        result = 31 * result + (if (isMyPartner) 1 else 0)
        result = 31 * result + booksCount
        result = 31 * result + citationsCount
        result = 31 * result + friendsCount
        result = 31 * result + reviewsCount
        result = 31 * result + ratingCount
        result = 31 * result + unreadActivityCount
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + followersCount
        result = 31 * result + followingCount
        result = 31 * result + (followedCounters?.hashCode() ?: 0)
        result = 31 * result + (if (isFollowed) 1 else 0)
        result = 31 * result + (if (isFollowing) 1 else 0)
        result = 31 * result + (if (isExpert) 1 else 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + uploadsCount
        result = 31 * result + (creditsCount?.hashCode() ?: 0)
        // A Long hash folds its high and low 32 bits together, so subscription ids that differ
        // only in the upper half still change the result.
        result = 31 * result + subscriptionId.hashCode()
        result = 31 * result + (if (emailNotifications) 1 else 0)
        result = 31 * result + (if (isSubscribedToPromotionAndDiscountEmails) 1 else 0)
        result = 31 * result + (if (isSubscribedToBookRecommendationEmails) 1 else 0)
        result = 31 * result + (if (isSubscribedToGameContestEmails) 1 else 0)
        result = 31 * result + (colorScheme?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (paymentPhone?.hashCode() ?: 0)
        result = 31 * result + (if (hadSubscription) 1 else 0)
        result = 31 * result + (subscriptionStandardActiveTill?.hashCode() ?: 0)
        result = 31 * result + (subscriptionProActiveTill?.hashCode() ?: 0)
        result = 31 * result + (subscriptionAudioActiveTill?.hashCode() ?: 0)
        result = 31 * result + (activeSubscriptionType?.hashCode() ?: 0)
        result = 31 * result + (if (hasTrial) 1 else 0)
        result = 31 * result + (trialEndDatetime?.hashCode() ?: 0)
        result = 31 * result + (gracePeriod?.hashCode() ?: 0)
        result = 31 * result + (trialStandardActiveTill?.hashCode() ?: 0)
        result = 31 * result + (trialProActiveTill?.hashCode() ?: 0)
        result = 31 * result + socialFollowersCount
        result = 31 * result + socialFollowingCount
        result = 31 * result + (if (isFakeEmail) 1 else 0)
        return result
    }

    // Prints the class name and every property as name=value in declaration order, with absent
    // values shown as null.
    override fun toString(): String {
        return "ProfileEntity(id=$id, email=$email, isActive=$isActive, dateJoined=$dateJoined, socialAuth=$socialAuth, isAutoreg=$isAutoreg, activeWalletCount=$activeWalletCount, autologinToken=$autologinToken, firstName=$firstName, lastName=$lastName, avatar=$avatar, gender=$gender, partner=$partner, isMyPartner=$isMyPartner, booksCount=$booksCount, citationsCount=$citationsCount, friendsCount=$friendsCount, reviewsCount=$reviewsCount, ratingCount=$ratingCount, unreadActivityCount=$unreadActivityCount, displayName=$displayName, followersCount=$followersCount, followingCount=$followingCount, followedCounters=$followedCounters, isFollowed=$isFollowed, isFollowing=$isFollowing, isExpert=$isExpert, title=$title, uploadsCount=$uploadsCount, creditsCount=$creditsCount, subscriptionId=$subscriptionId, emailNotifications=$emailNotifications, isSubscribedToPromotionAndDiscountEmails=$isSubscribedToPromotionAndDiscountEmails, isSubscribedToBookRecommendationEmails=$isSubscribedToBookRecommendationEmails, isSubscribedToGameContestEmails=$isSubscribedToGameContestEmails, colorScheme=$colorScheme, phone=$phone, paymentPhone=$paymentPhone, hadSubscription=$hadSubscription, subscriptionStandardActiveTill=$subscriptionStandardActiveTill, subscriptionProActiveTill=$subscriptionProActiveTill, subscriptionAudioActiveTill=$subscriptionAudioActiveTill, activeSubscriptionType=$activeSubscriptionType, hasTrial=$hasTrial, trialEndDatetime=$trialEndDatetime, gracePeriod=$gracePeriod, trialStandardActiveTill=$trialStandardActiveTill, trialProActiveTill=$trialProActiveTill, socialFollowersCount=$socialFollowersCount, socialFollowingCount=$socialFollowingCount, isFakeEmail=$isFakeEmail)"
    }

}
