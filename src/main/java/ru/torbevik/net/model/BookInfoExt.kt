/*
 * Converts a `BookInfo` to database rows and back, and into the audio player's `Audiobook` model.
 * `updateInDB` hands the caller's operation list to the DAO queue helpers in a fixed order:
 * related entities first, then the book's link-table rows, and the book row itself last. The book
 * row comes from `toContentValues`. `parseBookInfo` reads those same column names back from a
 * cursor row, and `readBookInfo` adds the related objects from that row. Nested objects are stored
 * as JSON text using the `Gson` instance from Koin, so the write and read sides must agree on both
 * column names and JSON shapes.
 */
package ru.torbevik.net.model

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.torbevik.features.userbooks.data.model.UserBookState
import ru.torbevik.gang018.utils.MybookDatabaseHelper.ActorDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.AuthorDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.BookInfoDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.BookMapFilesDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.RatingDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.ReviewDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.RightHolderDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.SeriesDao
import ru.torbevik.gang018.utils.MybookDatabaseHelper.TagDao
import ru.torbevik.gang018.utils.StringUtils
import ru.galtezo.audioplayer.data.model.Audiobook
import ru.galtezo.audioplayer.data.model.Audiofile

/**
 * Any true `isAddedToMyBooks` maps to `ADDED` and any false maps to `NOT_ADDED`; there is no third
 * state.
 */
val BookInfo.additionStatus: UserBookState
    get() = if(isAddedToMyBooks) UserBookState.ADDED else UserBookState.NOT_ADDED

/**
 * Nothing is executed here. Every step only passes the caller's `operations` list to a queue
 * helper, and the order of those calls is the order the operations are queued. Tags, authors,
 * actors, rightholder, link rows, map files, rating, review and series come first, and the book
 * row from `toContentValues` comes last.
 */
fun BookInfo.updateInDB(context: Context, operations: List<ContentProviderOperation>) {
    // The properties are copied into locals so that Kotlin can smart-cast them to non-null inside
    // the checks below. It cannot do that for properties of another class that might change
    // between the check and the use.
    val tags = tags
    val authors = authors
    val actors = actors
    val rightHolder = rightholder
    val bookSeries = series
    val rating = rating
    val userReview = userRating
    if (tags != null) {
        for (tag in tags) {
            val cv = tag.toContentValues()
            TagDao.queueInsert(context, operations, cv)
        }
    }

    if (authors != null) {
        for (author in authors) {
            val cv = author.toContentValues()
            AuthorDao.queueInsert(context, operations, cv)
        }
    }
    if (actors != null) {
        for (actor in actors) {
            val cv = actor.toContentValues()
            ActorDao.queueInsert(context, operations, cv)
        }
    }
    if (rightHolder != null) {
        val cv = rightHolder.toContentValues()
        RightHolderDao.queueInsert(context, operations, cv)
    }
    // A link table is only rewritten when the new list has at least one entry. A null or empty tag
    // list leaves the existing `book_tags` rows untouched rather than clearing them.
    val tagsCv = bookTagsContentValues

    if (tagsCv != null && tagsCv.isNotEmpty()) {
        // The delete is queued before the insert so that, once the batch runs in order, the book's
        // tag links equal the current list. For example, old tags {1,2} and new tags {2,3} end as
        // exactly {2,3}.
        BookInfoDao.queueDeleteBookTags(id, operations)
        BookInfoDao.queueInsertBookTags(operations, *bookTagsContentValues ?: arrayOf())
    }
    val authorsCv = bookAuthorsContentValues
    if (authorsCv != null && authorsCv.isNotEmpty()) {
        BookInfoDao.queueDeleteBookAuthors(id, operations)
        BookInfoDao.queueInsertBookAuthors(operations, *bookAuthorsContentValues ?: arrayOf())
    }
    val actorsCv = bookActorsContentValues
    if (actorsCv != null && actorsCv.isNotEmpty()) {
        BookInfoDao.queueDeleteBookActors(id, operations)
        BookInfoDao.queueInsertBookActors(operations, *bookActorsContentValues ?: arrayOf())
    }
    val genresCv = bookGenresContentValues
    if (genresCv != null && genresCv.isNotEmpty()) {
        BookInfoDao.queueDeleteBookGenres(id, operations)
        BookInfoDao.queueInsertBookGenres(operations, *bookGenresContentValues ?: arrayOf())
    }
    // Map files are only inserted and have no delete step, unlike the tag, author, actor, genre
    // and series links.
    val mapFilesCV = mapFilesContentValues
    if (mapFilesCV != null && mapFilesCV.isNotEmpty()) {
        BookMapFilesDao.queueInsert(context, operations, *mapFilesContentValues ?: arrayOf())
    }
    val mySeriesCv = bookSeriesValues
    if (mySeriesCv != null && mySeriesCv.isNotEmpty()) {
        BookInfoDao.queueDeleteBookSeries(id, operations)
        BookInfoDao.queueInsertBookSeries(operations, *bookSeriesValues ?: arrayOf())
    }
    // The rating row is built with the book id, which matches `toContentValues` writing the book's
    // own id into `book_info_rating_id`.
    if(rating != null) {
        val ratingCV = rating.toContentValues(id)
        RatingDao.queueInsert(context, operations, ratingCV)
    }
    // This sets `bookinfoId` on the `userRating` object held by the `BookInfo`, so the change
    // stays visible to the caller after this method returns.
    if(userReview != null) {
        userReview.bookinfoId = id
        val cv = userReview.toContentValuesMy()
        ReviewDao.queueInsert(context, operations, cv)
    }
    if (bookSeries != null) {
        for (bookSeriesSingle in bookSeries) {
            val cv = bookSeriesSingle.toContentValues()
            SeriesDao.queueInsert(context, operations, cv)
        }
    }
    // This runs right before the book row is built, so whatever fields it sets are included in
    // `toContentValues`.
    prepareInnerFields()
    BookInfoDao.queueInsert(context, operations, toContentValues())
}

/**
 * Every column is looked up by its exact name. Only the id has a fallback, from the table-prefixed
 * name to `_ID`. The JSON columns are decoded with the Koin-provided `Gson`.
 */
fun Cursor.parseBookInfo(): BookInfo {
    // Gson from the DI container
    val gson = org.koin.java.KoinJavaComponent.get(Gson::class.java)
    // All fields start from the defaults of a fresh `BookInfo` and are then overwritten column by
    // column.
    val bookInfo = BookInfo()

    // Если есть колонка id с префиксом таблицы, берём её, иначе обычный _id
    if (getColumnIndex("book_info__id") > -1) bookInfo.id = getLong(getColumnIndex("book_info__id")) else bookInfo.id =
        getLong(getColumnIndex(BaseColumns._ID))

    bookInfo.name = getString(getColumnIndex("book_info_name"))
    bookInfo.defaultCover = getString(getColumnIndex("book_info_default_cover"))
    bookInfo.annotation = getString(getColumnIndex("book_info_annotation"))
    bookInfo.subscriptionId = getInt(getColumnIndex("book_info_subscription_id"))
    bookInfo.resourceUri = getString(getColumnIndex("book_info_resource_uri"))
    bookInfo.firstImpressionDt = getString(getColumnIndex("book_info_first_impression_dt"))
    bookInfo.available = getString(getColumnIndex("book_info_available"))
    bookInfo.availableForUser = getInt(getColumnIndex("book_info_available_for_user"))
    bookInfo.characterCount = getInt(getColumnIndex("book_info_character_count"))
    bookInfo.bookfile = getString(getColumnIndex("book_info_bookfile"))
    bookInfo.preview = getString(getColumnIndex("book_info_preview"))
    // The file list is stored as JSON by `toContentValues`. When that column holds SQL NULL (it is
    // omitted for an empty list), `fromJson` of a null string gives null.
    bookInfo.bookFiles =
        gson.fromJson(getString(getColumnIndex("book_info_bookfiles")), object : TypeToken<List<String?>?>() {}.type)
    bookInfo.plannedDt = getString(getColumnIndex("book_info_planned_dt"))
    bookInfo.partnerPlannedDt = getString(getColumnIndex("book_info_partner_planned_dt"))
    bookInfo.citationsCount = getInt(getColumnIndex("book_info_citations_count"))
    bookInfo.reviewsCount = getInt(getColumnIndex("book_info_reviews_count"))
    bookInfo.source = getString(getColumnIndex("book_info_source"))
    bookInfo.readCount = getInt(getColumnIndex("book_info_read_count"))
    bookInfo.coverColor = getString(getColumnIndex("book_info_cover_color"))
    bookInfo.authorsNames = getString(getColumnIndex("book_info_authors_names"))
    bookInfo.genresNames = getString(getColumnIndex("book_info_genres_names"))
    bookInfo.interestingFacts = getString(getColumnIndex("book_info_interesting_facts"))
    bookInfo.isUploaded = getString(getColumnIndex("book_info_is_uploaded"))
    // `Boolean.valueOf(String)` is true only for "true", ignoring case; null or any other text
    // gives false. This pairs with `toContentValues` storing these flags as "true"/"false" text.
    bookInfo.availableForRent =
        java.lang.Boolean.valueOf(getString(getColumnIndex("book_info_available_for_rent")))
    bookInfo.isRented = java.lang.Boolean.valueOf(getString(getColumnIndex("book_info_is_rented")))
    bookInfo.availableForReadingInRent =
        java.lang.Boolean.valueOf(getString(getColumnIndex("book_info_available_for_reading_in_rent")))
    bookInfo.rentValidTill = getString(getColumnIndex("book_info_rent_valid_till"))
    // The column name `book_info_available_for_only` is also used by `toContentValues`, so both
    // sides must change together if it is renamed.
    bookInfo.availableForUserOnly =
        java.lang.Boolean.valueOf(getString(getColumnIndex("book_info_available_for_only")))
    bookInfo.availableForUserTill = getString(getColumnIndex("book_info_available_for_user_till"))
    bookInfo.availableAfterSubscriptionIncreased = java.lang.Boolean.valueOf(getString(getColumnIndex("book_info_available_after_subscription_increased")))
    bookInfo.availableAfterSubscriptionIncreasedTill =
        getString(getColumnIndex("book_info_available_after_subscription_increased_till"))
    bookInfo.isSynced = java.lang.Boolean.valueOf(getString(getColumnIndex("book_info_is_synced")))

    bookInfo.mainAuthorId = getLong(getColumnIndex("book_info_main_author_id"))
    bookInfo.mainActorId = getLong(getColumnIndex("book_info_main_actor_id"))
    // This only updates an actor object that already exists; no actor is created here, and
    // `readBookInfo` fills only `mainAuthor`.
    if (bookInfo.mainActor != null) bookInfo.mainActor.id = bookInfo.mainActorId
    bookInfo.absoluteUrl = getString(getColumnIndex("book_info_absolute_url"))
    bookInfo.type = getString(getColumnIndex("book_info_type"))
    bookInfo.bytes = getLong(getColumnIndex("book_info_size"))
    bookInfo.seconds = getLong(getColumnIndex("book_info_seconds"))
    bookInfo.writtenDt = getString(getColumnIndex("book_info_written_dt"))
    // Language, adult rating, audio type and the JSON columns below use names without the
    // `book_info_` prefix, matching `toContentValues`.
    bookInfo.lang = getString(getColumnIndex("column_lang"))
    bookInfo.adult = getInt(getColumnIndex("adult_rating"))
    bookInfo.audioType = getString(getColumnIndex("audio_type"))

    // `toContentValues` always writes these three columns with `gson.toJson`, so a null object is
    // stored as the text "null". `fromJson` turns that text back into null.
    bookInfo.readingProgress = gson.fromJson(getString(getColumnIndex("reading_progress")), ReadingProgress::class.java)
    bookInfo.rentProduct = gson.fromJson(getString(getColumnIndex("rent_product")), RentProduct::class.java)
    bookInfo.connectedBook = gson.fromJson(getString(getColumnIndex("connected_book")), ConnectedBook::class.java)

    return bookInfo
}

/**
 * Parses the book fields first, then fills rightholder, review, rating and main author from the
 * same cursor row. The query behind the cursor therefore has to supply those related columns as
 * well.
 */
fun Cursor.readBookInfo(): BookInfo {
    return parseBookInfo().apply {
        rightholder = readRightHolder()
        userRating = readReview()
        rating = readRating()
        mainAuthor = readAuthor()
    }
}

/**
 * The track list comes from the `toString()` of `bookFiles`, parsed as a JSON list of `Audiofile`.
 * A null `bookFiles` gives an empty list rather than null.
 */
fun BookInfo.toAudiobook(): Audiobook {
    return Audiobook(
        id,
        subscriptionId,
        resourceUri,
        author = mainAuthor.coverName,
        name = name,
        cover = defaultCover,
        annotation = annotation,
        webUrl = absoluteUrl,
        bytes = bytes,
        files = bookFiles?.let { Gson().fromJson(it.toString(), object : TypeToken<List<Audiofile>>() {}.type) }
            ?: emptyList(),
    )
}

/**
 * Sentinel values mean "not known", and for them the key is left out instead of being written.
 * Those sentinels are -1 for the character, citation and review counts, 0 for bytes and seconds,
 * and null or empty for many strings. For example, `reviewsCount` -1 produces no
 * `book_info_reviews_count` entry, while 0 is written.
 */
fun BookInfo.toContentValues(): ContentValues {
    val gson = org.koin.java.KoinJavaComponent.get(Gson::class.java)
    val cv = ContentValues()
    // The row key is the book id itself; `parseBookInfo` reads it back from `book_info__id` or
    // `_id`.
    cv.put(BaseColumns._ID, id)
    cv.put("book_info_name", name)
    cv.put("book_info_default_cover", defaultCover)
    if (annotation != null) cv.put("book_info_annotation", annotation)
    if (rightholder != null) cv.put("book_info_rightholder_id", rightholder.id)
    cv.put("book_info_subscription_id", subscriptionId)
    cv.put("book_info_resource_uri", resourceUri)
    if (!StringUtils.isEmptyOrNull(firstImpressionDt)) cv.put("book_info_first_impression_dt", firstImpressionDt)
    cv.put("book_info_available", available)
    cv.put("book_info_available_for_user", availableForUser)
    if (characterCount != -1) cv.put("book_info_character_count", characterCount)
    if (!StringUtils.isEmptyOrNull(bookfile)) cv.put("book_info_bookfile", bookfile)
    if (!StringUtils.isEmptyOrNull(preview)) cv.put("book_info_preview", preview)
    if (bookFiles != null) {
        // An empty list is skipped as well as a null one, so `parseBookInfo` then reads null for
        // `bookFiles`, not an empty list.
        if (!bookFiles.isEmpty()) cv.put("book_info_bookfiles", Gson().toJson(bookFiles))
    }
    // The stored reference is the review's `serverId`, not the book id used for the rating below.
    if (userRating != null) cv.put("book_info_user_rating_id", userRating.serverId)
    if (!StringUtils.isEmptyOrNull(plannedDt)) cv.put("book_info_planned_dt", plannedDt)
    if (!StringUtils.isEmptyOrNull(partnerPlannedDt)) cv.put("book_info_partner_planned_dt", partnerPlannedDt)
    if (citationsCount != -1) cv.put("book_info_citations_count", citationsCount)
    if (reviewsCount != -1) cv.put("book_info_reviews_count", reviewsCount)
    // The rating reference is the book's own id, because `updateInDB` builds the rating row with
    // that same id.
    if (rating != null) cv.put("book_info_rating_id", id)
    if (source != null) cv.put("book_info_source", source)
    cv.put("book_info_read_count", readCount)
    if (coverColor != null) cv.put("book_info_cover_color", coverColor)
    if (authorsNames != null) cv.put("book_info_authors_names", authorsNames)
    if (genresNames != null) cv.put("book_info_genres_names", genresNames)
    if (interestingFacts != null) cv.put("book_info_interesting_facts", interestingFacts)
    // Concatenating with "" turns each flag into the text "true" or "false", which is the form
    // `Boolean.valueOf` reads back.
    cv.put("book_info_available_for_rent", "" + this.availableForRent)
    cv.put("book_info_is_rented", "" + this.isRented)
    cv.put("book_info_available_for_reading_in_rent", "" + this.availableForReadingInRent)
    if (rentValidTill != null) cv.put("book_info_rent_valid_till", rentValidTill)
    cv.put("book_info_available_for_only", "" + this.availableForUserOnly)
    if (availableForUserTill != null) cv.put("book_info_available_for_user_till", availableForUserTill)
    cv.put("book_info_available_after_subscription_increased", "" + this.availableAfterSubscriptionIncreased)
    if (availableAfterSubscriptionIncreasedTill != null) cv.put(
        "book_info_available_after_subscription_increased_till",
        availableAfterSubscriptionIncreasedTill
    )
    cv.put("book_info_is_synced", "" + this.isSynced)
    if (mainAuthor != null) cv.put("book_info_main_author_id", mainAuthor.id)
    if (mainActor != null) cv.put("book_info_main_actor_id", mainActor.id)
    if (type != null) cv.put("book_info_type", type)
    if (bytes != 0L) cv.put("book_info_size", bytes)
    if (seconds != 0L) cv.put("book_info_seconds", seconds)
    if (!StringUtils.isEmptyOrNull(writtenDt)) cv.put("book_info_written_dt", writtenDt)
    if(lang != null) cv.put("column_lang", lang)
    cv.put("book_info_is_uploaded", isUploaded)
    cv.put("book_info_absolute_url", absoluteUrl)
    cv.put("adult_rating", adult)
    cv.put("audio_type",audioType)
    // These three columns are always put, even for null objects, which become the JSON text
    // "null".
    cv.put("connected_book", gson.toJson(connectedBook))
    cv.put("reading_progress", gson.toJson(readingProgress))
    cv.put("rent_product", gson.toJson(rentProduct))

    return cv
}

/**
 * Builds one link row per non-null tag, pairing the book id with the tag id. A null tag list gives
 * null and an empty list gives an empty list. For example, tags [5, null, 9] on book 42 give rows
 * (42,5) and (42,9).
 */
val BookInfo.bookTagsContentValuesList: List<ContentValues>?
    get() = this.tags?.mapNotNull {
        it?.let {
            ContentValues().apply {
                put("book_tags_book_id", this@bookTagsContentValuesList.id)
                put("book_tags_tag_id", it.id)
            }
        }
    }

val BookInfo.bookTagsContentValues: Array<ContentValues>?
    get() = bookTagsContentValuesList?.toTypedArray()

/**
 * Niche rows use the distinct parent genres of the book's genres. Null genres and genres without a
 * parent are dropped. Duplicates collapse through the set, so parents [P1, P1, P2] give two rows.
 * A null genre list returns null.
 */
val BookInfo.bookNichesContentValuesList: List<ContentValues>?
    get() {
        // Нишами считаются уникальные родительские жанры книги
        val values = this.genres?.mapNotNull { it?.parentGenre }?.toSet() ?: return null
        val list: MutableList<ContentValues> = ArrayList()
        values.forEach { niche ->
            val cv = ContentValues()
            cv.put("niche_books_book_id", this@bookNichesContentValuesList.id)
            cv.put("niche_books_niche_id", niche.id)
            // The `niche_books_o` column is always written as an empty string.
            cv.put("niche_books_o", "")
            list.add(cv)
        }
        return list
    }

/**
 * Builds one row per non-null actor with the book id and actor id. Null entries are skipped and a
 * null list returns null.
 */
val BookInfo.bookActorsContentValuesList: List<ContentValues>?
    get() = this.actors?.mapNotNull { actor ->
        actor?.let {
            ContentValues().apply {
                put("book_actors_book_id", this@bookActorsContentValuesList.id)
                put("book_actors_actor_id", it.id)
            }
        }
    }

val BookInfo.bookActorsContentValues: Array<ContentValues>?
    get() = bookActorsContentValuesList?.toTypedArray()

/**
 * Builds one row per non-null author with the book id and author id, following the same null rules
 * as the tag and actor rows.
 */
val BookInfo.bookAuthorsContentValuesList: List<ContentValues>?
    get() = this.authors?.mapNotNull { author ->
        author?.let {
            ContentValues().apply {
                put("book_authors_book_id", this@bookAuthorsContentValuesList.id)
                put("book_authors_author_id", it.id)
            }
        }
    }

val BookInfo.bookAuthorsContentValues: Array<ContentValues>?
    get() = bookAuthorsContentValuesList?.toTypedArray()

/**
 * Builds one row per non-null genre with the book id and genre id. These are the rows `updateInDB`
 * writes after deleting the old genre links.
 */
val BookInfo.bookGenresContentValuesList: List<ContentValues>?
    get() = this.genres?.mapNotNull { genre ->
        genre?.let {
            ContentValues().apply {
                put("book_genres_book_id", this@bookGenresContentValuesList.id)
                put("book_genres_genre_id", it.id)
            }
        }
    }

val BookInfo.bookGenresContentValues: Array<ContentValues>?
    get() = bookGenresContentValuesList?.toTypedArray()

/**
 * Each map file builds its own row through its `toContentValues`, and null entries are skipped.
 * The book id is not added here.
 */
val BookInfo.mapFilesContentValuesList: List<ContentValues>?
    get() = this.mapFiles?.mapNotNull { file -> file?.toContentValues() }

val BookInfo.mapFilesContentValues: Array<ContentValues>?
    get() = mapFilesContentValuesList?.toTypedArray()

/**
 * Series rows carry the book's position within the series as well as the ids, so the order is
 * stored per book and series pair.
 */
val BookInfo.bookSeriesValuesList: List<ContentValues>?
    get() = this.series?.mapNotNull { series ->
        series?.let {
            ContentValues().apply {
                put("book_series_book_id", this@bookSeriesValuesList.id)
                put("book_series_series_id", series.id)
                put("book_series_series_order", series.order)
            }
        }
    }

val BookInfo.bookSeriesValues: Array<ContentValues>?
    get() = bookSeriesValuesList?.toTypedArray()
