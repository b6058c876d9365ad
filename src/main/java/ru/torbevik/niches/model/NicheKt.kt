/*
 * Converts niches between the view, API response and request models, with the view's isChecked
 * becoming isFavorite and back.
 */
package ru.torbevik.niches.model

import ru.torbevik.data.remote.model.request.FavoriteNicheDTO
import ru.torbevik.data.remote.model.response.NicheResponse
import ru.torbevik.niche.Niche as ViewNiche

fun ViewNiche.toDomain(): Niche = Niche(id, name, slug, isChecked)

/**
 * A missing name or slug becomes an empty string, and the caller supplies favorite status.
 */
fun NicheResponse.toDomain(isFavorite: Boolean): Niche = Niche(id, name.orEmpty(), slug.orEmpty(), isFavorite)

fun Niche.toDTO(): FavoriteNicheDTO = FavoriteNicheDTO(id)

fun Niche.toView(): ViewNiche = ViewNiche(id, name, slug, isFavorite)
