/*
 * Gson model of the full book detail response, covering availability and rent flags, file lists,
 * people, genres, series, tags, ratings and counters. Gson fills the backing fields by reflection,
 * so the private setters block only Kotlin callers, and after parsing every property is read-only
 * outside the class. The no-arg constructor runs first, so an absent key keeps the initializer
 * value: null, false, 0 or an empty ArrayList. A JSON null for an object-typed field, including
 * the two list fields, still overwrites the initializer, because Gson ignores Kotlin nullability.
 */
package ru.torbevik.data.remote.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.Actor
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.ConnectedBook
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.MapFiles
import ru.torbevik.net.model.Rating
import ru.torbevik.net.model.RentProduct
import ru.torbevik.net.model.RightHolder
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.Tag
import ru.torbevik.net.model.Translator

class BookInfoResponse {

    @SerializedName("absolute_url")
    var absoluteUrl: String? = null
        private set

    @SerializedName("adult")
    var adult: Int? = null
        private set

    @SerializedName("annotation")
    var annotation: String? = null
        private set

    @SerializedName("audio_type")
    var audioType: String? = null
        private set

    @SerializedName("authors")
    var authors: List<Author>? = null
        private set

    @SerializedName("available")
    var available: String? = null
        private set

    /**
     * Primitive Boolean and numeric fields never become null, because Gson skips a JSON null for
     * primitives and leaves false or 0 in place.
     */
    @SerializedName("available_after_subscription_increased")
    var availableAfterSubscriptionIncreased: Boolean = false
        private set

    @SerializedName("available_after_subscription_increased_till")
    var availableAfterSubscriptionIncreasedTill: String? = null
        private set

    @SerializedName("is_available_for_reading_in_rent")
    var availableForReadingInRent: Boolean = false
        private set

    @SerializedName("available_for_rent")
    var availableForRent: Boolean = false
        private set

    @SerializedName("available_for_user")
    var availableForUser: Int = 0
        private set

    @SerializedName("available_for_user_only")
    var availableForUserOnly: Boolean = false
        private set

    /**
     * Date-like values such as this one stay raw strings, and no parsing or time zone handling
     * happens here.
     */
    @SerializedName("available_for_user_till")
    var availableForUserTill: String? = null
        private set

    /**
     * bookfiles and bookfile are separate keys: a list of strings and a single string, both kept
     * as received.
     */
    @SerializedName("bookfiles")
    var bookFiles: List<String> = ArrayList()
        private set

    @SerializedName("bookfile")
    var bookfile: String? = null
        private set

    @SerializedName("bytes")
    var bytes: Long = 0
        private set

    /**
     * Kept as a String, so a number sent for this key is read as its decimal text; for example,
     * 5000 becomes "5000".
     */
    @SerializedName("character_count")
    var characterCount: String? = null
        private set

    @SerializedName("citations_count")
    var citationsCount: Int = 0
        private set

    @SerializedName("connected_book")
    var connectedBook: ConnectedBook? = null
        private set

    @SerializedName("cover_color")
    var coverColor: String? = null
        private set

    @SerializedName("default_cover")
    var defaultCover: String? = null
        private set

    @SerializedName("first_impression_dt")
    var firstImpressionDt: String? = null
        private set

    @SerializedName("genres")
    var genres: List<GenreShort>? = null
        private set

    /**
     * Stays 0 when the key is absent, which cannot be told apart from a real id of 0.
     */
    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("interesting_facts")
    var interestingFacts: String? = null
        private set

    @SerializedName("is_rented")
    var isRented: Boolean = false
        private set

    @SerializedName("is_synced")
    var isSynced: Boolean = false
        private set

    /**
     * Nullable Boolean, unlike the other flags, so an absent key gives null instead of false.
     */
    @SerializedName("is_uploaded")
    var isUploaded: Boolean? = null
        private set

    @SerializedName("lang")
    var lang: String? = null
        private set

    @SerializedName("main_actor")
    var mainActor: Actor? = null
        private set

    @SerializedName("main_author")
    var mainAuthor: Author? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("partner_planned_dt")
    var partnerPlannedDt: String? = null
        private set

    @SerializedName("planned_dt")
    var plannedDt: String? = null
        private set

    @SerializedName("preview")
    @Expose(deserialize = false)
    var preview: String? = null
        private set

    @SerializedName("rating")
    var rating: Rating? = null
        private set

    @SerializedName("read_count")
    var readCount: Int = 0
        private set

    @SerializedName("rent_product")
    var rentProduct: RentProduct? = null
        private set

    @SerializedName("rent_valid_till")
    var rentValidTill: String? = null
        private set

    @SerializedName("resource_uri")
    var resourceUri: String? = null
        private set

    @SerializedName("reviews_count")
    var reviewsCount: Int = 0
        private set

    @SerializedName("rightholder")
    var rightholder: RightHolder? = null
        private set

    @SerializedName("seconds")
    var seconds: Long = 0
        private set

    @SerializedName("series")
    var series: List<Series>? = null
        private set

    /**
     * Int here, so Gson also accepts a quoted numeric string, but non-numeric text makes the whole
     * parse fail.
     */
    @SerializedName("subscription_id")
    var subscriptionId: Int = 0
        private set

    @SerializedName("tags")
    var tags: List<Tag>? = null
        private set

    @SerializedName("translators")
    var translators: List<Translator>? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    /**
     * Nested object parsed into UserRatingResponse, and null when the key is absent or null.
     */
    @SerializedName("user_rating")
    var userRating: UserRatingResponse? = null
        private set

    /**
     * A list of MapFiles objects, unlike bookFiles, which holds plain strings.
     */
    @SerializedName("mapfiles")
    var mapFiles: List<MapFiles> = ArrayList()
        private set
}
