package ru.torbevik.dashboard.cache

import ru.torbevik.data.usecase.AwaitNetworkConnectedUseCase
import ru.torbevik.data.usecase.GetNetworkStateUseCase
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.features.dashboard.data.source.cache.AllBooksCache
import ru.torbevik.features.dashboard.data.source.cache.AudiobookCache
import ru.torbevik.dashboard.cache2.BlockDataCache
import ru.torbevik.features.dashboard.data.source.cache.BooksCache
import ru.torbevik.features.dashboard.data.source.cache.DashboardCache
import ru.torbevik.blocktype.switchmap.DashboardBlockRemoteGateway
import ru.torbevik.blocktype.switchmap.DashboardRemoteGateway
import ru.torbevik.dashboard.domain.interactor.DashboardAvailabilityChecker
import ru.torbevik.dashboard.domain.interactor.DashboardCaches
import ru.torbevik.dashboard.domain.interactor.DashboardPrefetcher
import ru.torbevik.dashboard.domain.interactor.DashboardSplitChecker
import ru.torbevik.dashboard.domain.interactor.GetDashboardBlock
import ru.torbevik.dashboard.domain.interactor.GetDashboardPage
import ru.torbevik.features.dashboard.presentation.viewmodel.DashboardPageViewModel
import ru.torbevik.dashboard.viewmodel.DashboardViewModel
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.net.MyBookApi
import ru.torbevik.partner.ServerPathProvider

object DashboardCacheProvider {

    private object DashboardModuleDefinition : Function1<t.a.c.h.a, Unit> {

        private object GetDashboardBlockDefinition : Function2<t.a.c.l.a, t.a.c.i.a, GetDashboardBlock> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): GetDashboardBlock {
                return GetDashboardBlock(
                    scope.j<DashboardBlockRemoteGateway>(DashboardBlockRemoteGateway::class, null, null),
                    scope.j<BlockDataCache>(BlockDataCache::class, null, null)
                )
            }
        }

        private object DashboardPageViewModelDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardPageViewModel> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardPageViewModel {
                // The view model requires a BooksTypeFilter in its parameters; the same value
                // chooses both the page loader and the cache, so the two always agree on book
                // type.
                val bookType = params.a<BooksTypeFilter>()
                val pageParameters = PageParameters(bookType)
                // The book type is passed on as parameters so that GetDashboardPage receives the
                // same value this view model was created with.
                val getDashboardPage = scope.j<GetDashboardPage>(GetDashboardPage::class, null, pageParameters)
                return DashboardPageViewModel(
                    getDashboardPage,
                    scope.j<GetDashboardBlock>(GetDashboardBlock::class, null, null),
                    scope.j<AwaitNetworkConnectedUseCase>(AwaitNetworkConnectedUseCase::class, null, null),
                    scope.j<DashboardAvailabilityChecker>(DashboardAvailabilityChecker::class, null, null),
                    resolveCache(scope, bookType),
                    scope.j<BlockDataCache>(BlockDataCache::class, null, null)
                )
            }

            /**
             * Wraps the book type in a parameters factory so GetDashboardPageDefinition can read
             * it back with params.a.
             */
            private class PageParameters(private val bookType: BooksTypeFilter) : Function0<t.a.c.i.a> {

                override fun invoke(): t.a.c.i.a {
                    return t.a.c.i.b.b(bookType)
                }
            }
        }

        private object DashboardAvailabilityCheckerDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardAvailabilityChecker> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardAvailabilityChecker {
                val isPartner = scope.j<IsPartner>(IsPartner::class, null, null)
                val regionResolver = scope.j<RegionResolver>(RegionResolver::class, null, null)
                return DashboardAvailabilityChecker(isPartner, regionResolver)
            }
        }

        private object DashboardSplitCheckerDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardSplitChecker> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardSplitChecker {
                return DashboardSplitChecker(scope.j<InMemoryServiceInfoGateway>(InMemoryServiceInfoGateway::class, null, null))
            }
        }

        private object DashboardViewModelDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardViewModel> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardViewModel {
                return DashboardViewModel(
                    scope.j<DashboardSplitChecker>(DashboardSplitChecker::class, null, null),
                    scope.j<DashboardPrefetcher>(DashboardPrefetcher::class, null, null)
                )
            }
        }

        private object DashboardBlockRemoteGatewayDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardBlockRemoteGateway> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardBlockRemoteGateway {
                return DashboardBlockRemoteGateway(
                    scope.j<MyBookApi>(MyBookApi::class, null, null),
                    scope.j<ServerPathProvider>(ServerPathProvider::class, null, null)
                )
            }
        }

        private object DashboardRemoteGatewayDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardRemoteGateway> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardRemoteGateway {
                // No default applies; the book type must come in through the parameters, as
                // GetDashboardPageDefinition supplies it.
                val bookType = params.a<BooksTypeFilter>()
                return DashboardRemoteGateway(bookType, scope.j<MyBookApi>(MyBookApi::class, null, null))
            }
        }

        private object GetDashboardPageDefinition : Function2<t.a.c.l.a, t.a.c.i.a, GetDashboardPage> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): GetDashboardPage {
                val bookType = params.a<BooksTypeFilter>()
                val remoteGatewayParameters = RemoteGatewayParameters(bookType)
                // The gateway is resolved with the page's own book type, so requests and cache
                // stay paired.
                val remoteGateway = scope.j<DashboardRemoteGateway>(DashboardRemoteGateway::class, null, remoteGatewayParameters)
                // Only BOOKS, AUDIOBOOKS and ALL resolve; any other value throws before the page
                // loader is built.
                val cache = resolveCache(scope, bookType)
                val getNetworkState = scope.j<GetNetworkStateUseCase>(GetNetworkStateUseCase::class, null, null)
                return GetDashboardPage(getNetworkState, cache, remoteGateway)
            }

            private class RemoteGatewayParameters(private val bookType: BooksTypeFilter) : Function0<t.a.c.i.a> {

                override fun invoke(): t.a.c.i.a {
                    return t.a.c.i.b.b(bookType)
                }
            }
        }

        private object DashboardPrefetcherDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardPrefetcher> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardPrefetcher {
                // The prefetcher always loads the BOOKS page, so it fills only BooksCache, never
                // the audiobook or all books caches.
                val getDashboardPage = scope.j<GetDashboardPage>(GetDashboardPage::class, null, BooksParameters)
                return DashboardPrefetcher(getDashboardPage)
            }

            /**
             * An object is enough here because the parameters never change, unlike the per request
             * classes that carry a book type.
             */
            private object BooksParameters : Function0<t.a.c.i.a> {

                override fun invoke(): t.a.c.i.a {
                    return t.a.c.i.b.b(BooksTypeFilter.BOOKS)
                }
            }
        }

        private object AudiobookCacheDefinition : Function2<t.a.c.l.a, t.a.c.i.a, AudiobookCache> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): AudiobookCache {
                return AudiobookCache()
            }
        }

        private object BooksCacheDefinition : Function2<t.a.c.l.a, t.a.c.i.a, BooksCache> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): BooksCache {
                return BooksCache()
            }
        }

        private object BlockDataCacheDefinition : Function2<t.a.c.l.a, t.a.c.i.a, BlockDataCache> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): BlockDataCache {
                return BlockDataCache()
            }
        }

        private object AllBooksCacheDefinition : Function2<t.a.c.l.a, t.a.c.i.a, AllBooksCache> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): AllBooksCache {
                return AllBooksCache()
            }
        }

        private object DashboardCachesDefinition : Function2<t.a.c.l.a, t.a.c.i.a, DashboardCaches> {

            override fun invoke(scope: t.a.c.l.a, params: t.a.c.i.a): DashboardCaches {
                // The argument order must match the DashboardCaches constructor: all books, books,
                // audiobooks, then block data.
                return DashboardCaches(
                    scope.j<AllBooksCache>(AllBooksCache::class, null, null),
                    scope.j<BooksCache>(BooksCache::class, null, null),
                    scope.j<AudiobookCache>(AudiobookCache::class, null, null),
                    scope.j<BlockDataCache>(BlockDataCache::class, null, null)
                )
            }
        }

        /**
         * Runs when the module is loaded and registers every dashboard definition on the receiver.
         */
        override fun invoke(receiver: t.a.c.h.a) {
            declareDefinitions(receiver)
        }

        private fun declareDefinitions(receiver: t.a.c.h.a) {
            // Each definition gets its own root and options from the receiver; reusing one pair
            // across registrations would mix their settings.
            val blockGatewayRoot = receiver.b()
            val blockGatewayOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            t.a.c.l.c.g(blockGatewayRoot, t.a.c.e.a(blockGatewayRoot, DashboardBlockRemoteGateway::class, null, DashboardBlockRemoteGatewayDefinition, t.a.c.e.e.Factory, emptyList(), blockGatewayOptions), false, 2, null)

            val remoteGatewayRoot = receiver.b()
            val remoteGatewayOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            t.a.c.l.c.g(remoteGatewayRoot, t.a.c.e.a(remoteGatewayRoot, DashboardRemoteGateway::class, null, DashboardRemoteGatewayDefinition, t.a.c.e.e.Factory, emptyList(), remoteGatewayOptions), false, 2, null)

            val getPageRoot = receiver.b()
            val getPageOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            // GetDashboardPage is a Factory, so each request builds a new instance with a new
            // remote gateway for its book type, while the cache it receives is the shared Single.
            t.a.c.l.c.g(getPageRoot, t.a.c.e.a(getPageRoot, GetDashboardPage::class, null, GetDashboardPageDefinition, t.a.c.e.e.Factory, emptyList(), getPageOptions), false, 2, null)

            val prefetcherRoot = receiver.b()
            val prefetcherOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            // Each prefetcher gets a new GetDashboardPage, which is always fixed to BOOKS.
            t.a.c.l.c.g(prefetcherRoot, t.a.c.e.a(prefetcherRoot, DashboardPrefetcher::class, null, DashboardPrefetcherDefinition, t.a.c.e.e.Factory, emptyList(), prefetcherOptions), false, 2, null)

            val audiobookCacheRoot = receiver.b()
            // The caches are registered as Single, so every consumer of a given book type reads
            // and writes the same instance for the module's lifetime.
            val audiobookCacheOptions = receiver.d(false, false)
            t.a.c.l.c.g(audiobookCacheRoot, t.a.c.e.a(audiobookCacheRoot, AudiobookCache::class, null, AudiobookCacheDefinition, t.a.c.e.e.Single, emptyList(), audiobookCacheOptions), false, 2, null)

            val booksCacheRoot = receiver.b()
            val booksCacheOptions = receiver.d(false, false)
            t.a.c.l.c.g(booksCacheRoot, t.a.c.e.a(booksCacheRoot, BooksCache::class, null, BooksCacheDefinition, t.a.c.e.e.Single, emptyList(), booksCacheOptions), false, 2, null)

            val blockDataCacheRoot = receiver.b()
            val blockDataCacheOptions = receiver.d(false, false)
            t.a.c.l.c.g(blockDataCacheRoot, t.a.c.e.a(blockDataCacheRoot, BlockDataCache::class, null, BlockDataCacheDefinition, t.a.c.e.e.Single, emptyList(), blockDataCacheOptions), false, 2, null)

            val allBooksCacheRoot = receiver.b()
            val allBooksCacheOptions = receiver.d(false, false)
            t.a.c.l.c.g(allBooksCacheRoot, t.a.c.e.a(allBooksCacheRoot, AllBooksCache::class, null, AllBooksCacheDefinition, t.a.c.e.e.Single, emptyList(), allBooksCacheOptions), false, 2, null)

            val cachesRoot = receiver.b()
            val cachesOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            // DashboardCaches is a Factory, yet the four caches it bundles are Singles, so every
            // bundle holds the same cache instances.
            t.a.c.l.c.g(cachesRoot, t.a.c.e.a(cachesRoot, DashboardCaches::class, null, DashboardCachesDefinition, t.a.c.e.e.Factory, emptyList(), cachesOptions), false, 2, null)

            val getBlockRoot = receiver.b()
            val getBlockOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            t.a.c.l.c.g(getBlockRoot, t.a.c.e.a(getBlockRoot, GetDashboardBlock::class, null, GetDashboardBlockDefinition, t.a.c.e.e.Factory, emptyList(), getBlockOptions), false, 2, null)

            val pageViewModelRoot = receiver.b()
            val pageViewModelOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            // The definition is kept in a variable because it is passed on after registration,
            // unlike the other definitions.
            val pageViewModelDefinition = t.a.c.e.a(pageViewModelRoot, DashboardPageViewModel::class, null, DashboardPageViewModelDefinition, t.a.c.e.e.Factory, emptyList(), pageViewModelOptions)
            t.a.c.l.c.g(pageViewModelRoot, pageViewModelDefinition, false, 2, null)
            // This extra step runs only for the two view model definitions, right after each is
            // registered.
            t.a.b.a.e.a.a(pageViewModelDefinition)

            val availabilityRoot = receiver.b()
            val availabilityOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            t.a.c.l.c.g(availabilityRoot, t.a.c.e.a(availabilityRoot, DashboardAvailabilityChecker::class, null, DashboardAvailabilityCheckerDefinition, t.a.c.e.e.Factory, emptyList(), availabilityOptions), false, 2, null)

            val splitCheckerRoot = receiver.b()
            val splitCheckerOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            t.a.c.l.c.g(splitCheckerRoot, t.a.c.e.a(splitCheckerRoot, DashboardSplitChecker::class, null, DashboardSplitCheckerDefinition, t.a.c.e.e.Factory, emptyList(), splitCheckerOptions), false, 2, null)

            val viewModelRoot = receiver.b()
            val viewModelOptions = t.a.c.h.a.e(receiver, false, false, 2, null)
            val viewModelDefinition = t.a.c.e.a(viewModelRoot, DashboardViewModel::class, null, DashboardViewModelDefinition, t.a.c.e.e.Factory, emptyList(), viewModelOptions)
            t.a.c.l.c.g(viewModelRoot, viewModelDefinition, false, 2, null)
            t.a.b.a.e.a.a(viewModelDefinition)
        }
    }

    // Picks the dashboard cache that belongs to the given book type.
    private fun resolveCache(scope: t.a.c.l.a, bookType: BooksTypeFilter): DashboardCache {
        // A book type with no matching cache throws IllegalArgumentException, so adding a value to
        // BooksTypeFilter needs a branch here or resolution fails at runtime.
        return when (bookType) {
            // The lookup is typed as DashboardCache but keyed by the concrete class, because each
            // cache is registered under its own class and not under the shared type.
            BooksTypeFilter.BOOKS -> scope.j<DashboardCache>(BooksCache::class, null, null)
            BooksTypeFilter.AUDIOBOOKS -> scope.j<DashboardCache>(AudiobookCache::class, null, null)
            BooksTypeFilter.ALL -> scope.j<DashboardCache>(AllBooksCache::class, null, null)
            else -> throw IllegalArgumentException("There is no dashboard cache for book type [$bookType]")
        }
    }

    /**
     * The module is built once at object initialisation and applies DashboardModuleDefinition to
     * register the definitions.
     */
    val module: t.a.c.h.a = t.a.d.a.b(false, false, DashboardModuleDefinition, 3, null)
}
