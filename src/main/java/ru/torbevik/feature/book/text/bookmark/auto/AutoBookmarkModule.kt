/*
 * Registers the components that store and sync text auto-bookmarks in Koin. Every definition is a
 * factory that delegates to a Function2 object, so each resolution builds fresh instances. None of
 * those objects reads the passed parameters. Resolution chains downward: SendLocalTextAutoBookmark
 * pulls SendTextAutoBookmark, which pulls AutoBookmarksManager, which in turn pulls the gateways
 * and XpathBookmarkUpdater from the scope. No instance is shared between two resolutions.
 */
package ru.torbevik.feature.book.text.bookmark.auto

import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.torbevik.bookmark2.AutoBookmarksManager
import ru.torbevik.bookmark.convert.StringConverter
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.bookmark.model.XpathBookmarkUpdater
import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.data.database.dao.TextBookmarkDao
import ru.torbevik.data.mapper.toTextAutoBookmarkModel
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import ru.torbevik.forcealign.gateway.TextBookmarkSource
import ru.torbevik.net.model.bookmarks.response.TextAutoBookmarkResponse

/**
 * Koin Module с компонентами отвечающими за хранение и синхронизацию автоматических закладок текста
 */
val AutoBookmarkModule = module {

    factory { XpathBookmarkUpdater() }
    // Bound to the interface type, so consumers resolve AutoBookmarksManager<XpathBookmark> rather
    // than the factory object.
    factory<AutoBookmarksManager<XpathBookmark>> { BookmarkRepositoryFactory(this, it) }
    factory { BookmarkDaoFactory(this, it) }
    // Resolved through the TextAutoBookmarkLocalGateway definition above, so the repository
    // interface and the concrete gateway are built the same way.
    factory<AudioBookmarkRepository<XpathBookmark>> { LocalBookmarkGatewayFactory(this, it) }
    factory<TextBookmarkSource<XpathBookmark>> { RemoteBookmarkGatewayFactory(this, it) }
    factory<StringConverter<XpathBookmark>> { BookmarkParserFactory(this, it) }
    factory { BookmarkSyncFactory(this, it) }
    factory { BookmarkInteractorFactory(this, it) }
    factory { BookmarkUseCaseFactory(this, it) }
}

object BookmarkRepositoryFactory : Function2<Scope, DefinitionParameters, AutoBookmarksManager<XpathBookmark>> {

    /**
     * Each dependency must be resolvable from the scope, or Koin throws when this runs. The
     * force-alignment gateway is requested by its concrete type, and no conflict resolver is
     * supplied.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): AutoBookmarksManager<XpathBookmark> =
        AutoBookmarksManager(
            local = scope.get(),
            remote = scope.get(),
            forceAlignmentGateway = scope.get<ru.torbevik.feature.book.forcealign.ForceAlignmentAudioToTextAutoBookmarkGateway>(),
            conflictResolver = null,
            errorBodyParser = scope.get(),
            bookmarkCloner = scope.get<XpathBookmarkUpdater>(),
        )
}

object BookmarkDaoFactory : Function2<Scope, DefinitionParameters, TextAutoBookmarkLocalGateway> {

    override fun invoke(scope: Scope, params: DefinitionParameters): TextAutoBookmarkLocalGateway =
        TextAutoBookmarkLocalGateway(textAutoBookmarkDao = scope.get())
}

/**
 * Builds nothing itself. Because the delegated definition is a factory, every call yields a new
 * TextAutoBookmarkLocalGateway.
 */
object LocalBookmarkGatewayFactory : Function2<Scope, DefinitionParameters, AudioBookmarkRepository<XpathBookmark>> {

    override fun invoke(scope: Scope, params: DefinitionParameters): AudioBookmarkRepository<XpathBookmark> =
        scope.get<TextAutoBookmarkLocalGateway>()
}

object RemoteBookmarkGatewayFactory : Function2<Scope, DefinitionParameters, TextBookmarkSource<XpathBookmark>> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): TextBookmarkSource<XpathBookmark> =
        TextAutoBookmarkRemoteGateway(api = scope.get())
}

object BookmarkParserFactory : Function2<Scope, DefinitionParameters, StringConverter<XpathBookmark>> {

    override fun invoke(scope: Scope, params: DefinitionParameters): StringConverter<XpathBookmark> =
        GsonBookmarkParser(gson = scope.get<Gson>())

    private class GsonBookmarkParser(
        private val gson: Gson
    ) : StringConverter<XpathBookmark> {

        // Gson throws on malformed JSON. Parsing into the wire response and then applying
        // toTextAutoBookmarkModel makes stored strings map exactly as the remote gateway maps
        // server replies.
        override fun convert(string: String): XpathBookmark {
            val bookmarkResponse: TextAutoBookmarkResponse =
                gson.fromJson(string, TextAutoBookmarkResponse::class.java)
            return bookmarkResponse.toTextAutoBookmarkModel()
        }
    }
}

/**
 * Requires AutoBookmarksManager, TextBookmarkDao and FeatureConfig to be resolvable from the scope.
 */
object BookmarkSyncFactory : Function2<Scope, DefinitionParameters, ListenAndSendLocalUnsyncedBookmarksById> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ListenAndSendLocalUnsyncedBookmarksById =
        ListenAndSendLocalUnsyncedBookmarksById(
            autoBookmarksManager = scope.get<AutoBookmarksManager<XpathBookmark>>(),
            textAutoBookmarkDao = scope.get<TextBookmarkDao>(),
            featureManager = scope.get<FeatureConfig>(),
        )
}

object BookmarkInteractorFactory : Function2<Scope, DefinitionParameters, SendTextAutoBookmark> {

    override fun invoke(scope: Scope, params: DefinitionParameters): SendTextAutoBookmark =
        SendTextAutoBookmark(
            autoBookmarksManager = scope.get<AutoBookmarksManager<XpathBookmark>>(),
        )
}

/**
 * A new SendTextAutoBookmark, and through it a new AutoBookmarksManager, is built for each
 * SendLocalTextAutoBookmark.
 */
object BookmarkUseCaseFactory : Function2<Scope, DefinitionParameters, SendLocalTextAutoBookmark> {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): SendLocalTextAutoBookmark =
        SendLocalTextAutoBookmark(
            sendTextAutoBookmark = scope.get<SendTextAutoBookmark>(),
            textAutoBookmarkDao = scope.get<TextBookmarkDao>(),
        )
}
