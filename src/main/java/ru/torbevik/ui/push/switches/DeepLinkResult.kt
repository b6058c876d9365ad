/*
 * Closed set of targets a deep link can resolve to. Each target is also an AuthState, so the main
 * screen's view-model can hand it out as state. The link and paywall targets hold a String, the
 * book, bookset, author, series, niche and genre targets hold a Long id, and the gift, reco and
 * empty targets hold nothing and are singletons.
 */
package ru.torbevik.ui.push.switches

/**
 * Where a push or app deep link leads. Read from the push payload by GsonDeeplinkDeserializer:
 * the first key present of link, book, bookset, author, paywall, series, gift, reco, niche, genre.
 */
sealed class DeepLinkResult : AuthState() {

    /**
     * The link could not be read; the main screen shows an error instead of opening anything.
     */
    object SHOW_MALFORMED_DEEP_LINK_ERROR : DeepLinkResult()
}

/** An address to open as it is. */
data class LinkDeeplink(val link: String) : DeepLinkResult()

/**
 * As data classes, two targets with the same id are equal, so a repeated emission compares equal
 * to the previous one.
 */
data class BookDeeplink(val bookId: Long) : DeepLinkResult()

data class BooksetDeeplink(val booksetId: Long) : DeepLinkResult()

data class AuthorDeeplink(val authorId: Long) : DeepLinkResult()

/** The paywall, with the source the payload names. */
data class PaywallDeeplink(val source: String) : DeepLinkResult()

data class SeriesDeeplink(val seriesId: Long) : DeepLinkResult()

data class NicheDeeplink(val nicheId: Long) : DeepLinkResult()

data class GenreDeeplink(val genreId: Long) : DeepLinkResult()

/** The gift activation screen. */
object GiftDeeplink : DeepLinkResult()

/** The recommendations screen. */
object RecoDeeplink : DeepLinkResult()

/** A payload with none of the known keys: nothing to open. */
object EmptyDeeplink : DeepLinkResult()
