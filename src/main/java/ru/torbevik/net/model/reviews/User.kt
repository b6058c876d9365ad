/*
 * Models a user profile that Gson builds from JSON, with each property bound to its snake_case
 * key. Only id is declared non-nullable. Every other property is nullable, so readers must handle
 * null when a key is absent.
 */
package ru.torbevik.net.model.reviews

import com.google.gson.annotations.SerializedName

/**
 * Data-class equals, hashCode and copy span every property, and each var can be reassigned after
 * parsing. b2bSlug is typed Any?, so its runtime type depends on the JSON value Gson meets.
 * dateJoined is kept as an unparsed string.
 */
data class User(

		@SerializedName("id") var id: Long,
		@SerializedName("resource_uri") var resourceUri: String?,
		@SerializedName("first_name") var firstName: String?,
		@SerializedName("last_name") var lastName: String?,
		@SerializedName("avatar") var avatar: String?,
		@SerializedName("gender") var gender: Int?,
		@SerializedName("partner") var partner: Boolean?,
		@SerializedName("is_my_partner") var isMyPartner: Boolean?,
		@SerializedName("b2b_slug") var b2bSlug: Any?,
		@SerializedName("date_joined") var dateJoined: String?,
		@SerializedName("books_count") var booksCount: Int?,
		@SerializedName("citations_count") var citationsCount: Int?,
		@SerializedName("friends_count") var friendsCount: Int?,
		@SerializedName("reviews_count") var reviewsCount: Int?,
		@SerializedName("rating_count") var ratingCount: Int?,
		@SerializedName("unread_activity_count") var unreadActivityCount: Int?,
		@SerializedName("display_name") var displayName: String?,
		@SerializedName("followers_count") var followersCount: Int?,
		@SerializedName("following_count") var followingCount: Int?,
		@SerializedName("is_followed") var isFollowed: Boolean?,
		@SerializedName("is_following") var isFollowing: Boolean?,
		@SerializedName("is_autoreg") var isAutoreg: Boolean?,
		@SerializedName("is_expert") var isExpert: Boolean?,
		@SerializedName("title") var title: String?,
		@SerializedName("uploads_count") var uploadsCount: Int?,
		@SerializedName("subscription_id") var subscriptionId: Long?,
		@SerializedName("is_fake_email") var isFakeEmail: Boolean?,
		@SerializedName("is_me") var isMe: Boolean?
)
