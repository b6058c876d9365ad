/*
 * Turns a BookFilter into request parameters in two forms: toQueryMap builds an ordered
 * name-to-value map, and toUrl builds a URL string through Uri.Builder. Both skip null fields and
 * null or empty id lists, and both join list ids with commas. Both also add the same extra
 * parameter when the order is "new".
 */
package ru.torbevik.gang018.utils.filter

import android.net.Uri
import ru.torbevik.ApiUrls

private fun appendIntParam(builder: Uri.Builder, name: String, value: Int) {
    builder.appendQueryParameter(name, value.toString())
}

private fun appendLongParam(builder: Uri.Builder, name: String, value: Long) {
    builder.appendQueryParameter(name, value.toString())
}

private fun appendListParam(builder: Uri.Builder, name: String, ids: List<Any>) {
    builder.appendQueryParameter(name, ids.joinIds())
}

/**
 * Uses each element's toString, so ids [3, 7] become "3,7" with no spaces or brackets.
 */
private fun List<Any>.joinIds(): String = joinToString(",")

/**
 * LinkedHashMap keeps parameters in first-insertion order, and putting an existing key replaces
 * its value but keeps its position.
 */
fun BookFilter.toQueryMap(): Map<String, String> {
    val params = LinkedHashMap<String, String>()
    if (!genreIds.isNullOrEmpty()) {
        params.put("genres__in", genreIds.joinIds())
    }
    if (!authorIds.isNullOrEmpty()) {
        params.put("authors__in", authorIds.joinIds())
    }
    if (!translatorIds.isNullOrEmpty()) {
        params.put("translators__in", translatorIds.joinIds())
    }
    limit?.let { params.put("limit", it.toString()) }
    type?.let { params.put("type", it.toString()) }
    order?.let {
        params.put("o", it)

        // Only the "new" order adds author_weight__gte=0 beside o=new, while other orders send o
        // alone.
        if ("new" == it) {
            params.put("author_weight__gte", "0")
        }
    }
    if (!actorIds.isNullOrEmpty()) {
        params.put("actors__in", actorIds.joinIds())
    }
    if (!seriesIds.isNullOrEmpty()) {
        params.put("series__in", seriesIds.joinIds())
    }
    if (!nicheIds.isNullOrEmpty()) {
        params.put("niches__in", nicheIds.joinIds())
    }
    if (!booksetIds.isNullOrEmpty()) {
        params.put("booksets__in", booksetIds.joinIds())
    }
    subscriptionId?.let { params.put("subscription_id__in", it.toString()) }
    // Shares its key with subscriptionId, so when both are set this value replaces the earlier one
    // in the map.
    subscriptionIds?.let { params.put("subscription_id__in", it.toString()) }
    // Puts the type already stored above with the same value, so the map does not change.
    type?.let { params.put("type", it.toString()) }
    rightholderId?.let { params.put("rightholders", it.toString()) }
    offset?.let { params.put("offset", it.toString()) }
    tag?.let { params.put("tag", it.toString()) }
    isSynced?.let { params.put("is_synced", it.toString()) }
    language?.let { params.put("language", it.toString()) }
    slug?.let { params.put("slug", it.toString()) }
    return params
}

/**
 * Starts with the domain as the builder path, and each appendQueryParameter call adds an encoded
 * pair, so repeated names are kept rather than replaced.
 */
fun BookFilter.toUrl(): String {
    val builder = Uri.Builder()
            .path(ApiUrls.getDomain())

    // An empty basePath is treated like null.
    if (basePath != null && basePath.isNotEmpty()) {
        builder.path(basePath)
    }

    if (!genreIds.isNullOrEmpty()) {
        appendListParam(builder, "genres__in", genreIds)
    }

    if (!authorIds.isNullOrEmpty()) {
        appendListParam(builder, "authors__in", authorIds)
    }

    if (!translatorIds.isNullOrEmpty()) {
        appendListParam(builder, "translators__in", translatorIds)
    }

    limit?.let { appendIntParam(builder, "limit", it) }

    type?.let { builder.appendQueryParameter("type", it) }

    order?.let {
        builder.appendQueryParameter("o", it)

        if ("new" == it) {
            builder.appendQueryParameter("author_weight__gte", "0")
        }
    }

    if (!actorIds.isNullOrEmpty()) {
        appendListParam(builder, "actors__in", actorIds)
    }

    if (!seriesIds.isNullOrEmpty()) {
        appendListParam(builder, "series__in", seriesIds)
    }

    if (!nicheIds.isNullOrEmpty()) {
        appendListParam(builder, "niches__in", nicheIds)
    }

    if (!booksetIds.isNullOrEmpty()) {
        appendListParam(builder, "booksets__in", booksetIds)
    }

    subscriptionId?.let { appendIntParam(builder, "subscription_id__in", it) }

    // Unlike the map form, setting both subscription fields here gives two subscription_id__in
    // pairs in the URL.
    subscriptionIds?.let { builder.appendQueryParameter("subscription_id__in", it) }

    rightholderId?.let { appendLongParam(builder, "rightholders", it) }

    offset?.let { appendIntParam(builder, "offset", it) }

    tag?.let { builder.appendQueryParameter("tag", it) }

    isSynced?.let { builder.appendQueryParameter("is_synced", it) }

    language?.let { builder.appendQueryParameter("language", it) }

    slug?.let { builder.appendQueryParameter("slug", it) }

    // A filter whose fields are all null yields just the path, with no query part.
    return builder.build().toString()
}
