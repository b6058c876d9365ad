/*
 * Converts genre data both ways between database entities and network models. It maps counters,
 * niches as Genre and subgenres as GenreShort. A niche loaded with its genres becomes a Genre
 * whose short genres point back to it. GenreShort keeps the parent id, so it can be saved again
 * without that link.
 */
package ru.torbevik.mapper.entity

import ru.torbevik.data.database.entity.CountersEntity
import ru.torbevik.data.database.entity.niche.GenreEntity
import ru.torbevik.data.database.entity.niche.NicheEntity
import ru.torbevik.data.database.entity.niche.NicheWithGenres
import ru.torbevik.net.model.Counters
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort

fun CountersEntity.asCounters(): Counters {
    // Arguments are positional, so their order must match each constructor's parameter order. The
    // two constructors list the same fields in different orders.
    return Counters(
        text,
        audio,
        books,
        free
    )
}

fun Counters.asCountersEntity(): CountersEntity {
    return CountersEntity(
        audio,
        books,
        free,
        text
    )
}

fun NicheEntity.asGenre(): Genre {
    // Inside apply, bare names resolve to the new Genre first, so this@asGenre is needed to read
    // the entity's properties that share a name.
    return Genre().apply {
        id = this@asGenre.id
        picture = this@asGenre.picture
        name = this@asGenre.name
        // orderRecommends and tourVisible have no match on Genre, so they resolve to the entity
        // without a label.
        order_recommends = orderRecommends
        order = this@asGenre.order
        tour_visible = tourVisible
        slug = this@asGenre.slug
        resourceUri = this@asGenre.resourceUri
        badge = this@asGenre.badge
        image = this@asGenre.image
        description = this@asGenre.description
        counters = this@asGenre.counters.asCounters()
    }
}

fun NicheWithGenres.asGenre(): Genre {
    val entity = niche.asGenre()
    // Each subgenre gets the Genre built above as its parent, which gives a two-way link between
    // the niche and its genres.
    entity.genres = genres.map { subGenre ->
        subGenre.asGenreShort(entity)
    }
    return entity
}

/**
 * Reads parentGenreId, so a GenreShort built without a parent, the asGenreShort default, can still be
 * mapped back to an entity.
 */
fun GenreShort.asGenreEntity(): GenreEntity {
    return GenreEntity(
        id = this.id,
        nicheId = parentGenreId,
        description = description,
        name = name,
        resourceUri = resourceUri,
        slug = slug,
        counters = counters.asCountersEntity()
    )
}

fun GenreEntity.asGenreShort(parentGenre: Genre? = null): GenreShort {
    return GenreShort().apply {
        id = this@asGenreShort.id
        name = this@asGenreShort.name
        parentGenreId = nicheId
        // parentGenre and parentGenreId are set separately. With the default null parent, only the
        // id is kept.
        this.parentGenre = parentGenre
        counters = this@asGenreShort.counters.asCounters()
        description = this@asGenreShort.description
        slug = this@asGenreShort.slug
        resourceUri = this@asGenreShort.resourceUri
    }
}

fun Genre.asNicheEntity(): NicheEntity {
    return NicheEntity(
        id = id,
        badge = badge,
        description = this.description,
        image = image,
        name = name,
        order = order,
        orderRecommends = order_recommends,
        picture = picture,
        resourceUri = resourceUri,
        slug = slug,
        tourVisible = tour_visible,
        counters = counters.asCountersEntity()
    )
}

/**
 * The niche as a short genre of its own: same id, names, address and counters, with no parent.
 */
fun Genre.toShortFreeBooks(): GenreShort {
    return GenreShort().apply {
        id = this@toShortFreeBooks.id
        name = this@toShortFreeBooks.name
        slug = this@toShortFreeBooks.slug
        resourceUri = this@toShortFreeBooks.resourceUri
        description = this@toShortFreeBooks.description
        // The same Counters instance is assigned, not converted or copied.
        counters = this@toShortFreeBooks.counters
    }
}
