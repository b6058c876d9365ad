/*
 * Declares the dashboard's Koin module by hand. Each definition is an object that builds one type
 * from the scope, and declareDefinitions registers them all when module is created. A book type
 * travels as a parameter from DashboardViewModel2 to GetDashboardPage to DashboardRemoteGateway,
 * and resolveCache picks the cache that matches it, so a page's requests and its cache always
 * share one type. The four caches are singletons; everything else is a factory built anew on each
 * get. DashboardPrefetcher always asks for the BOOKS page.
 */
package ru.torbevik.dashboard.cache

import ru.torbevik.data.usecase.AwaitNetworkConnectedUseCase
import ru.torbevik.data.usecase.GetNetworkStateUseCase
import ru.torbevik.feature.profile.interactor.IsPartner
import ru.torbevik.dashboard.cache2.AllBooksCache
import ru.torbevik.dashboard.cache2.AudiobookCache
import ru.torbevik.dashboard.cache2.BlockDataCache
import ru.torbevik.dashboard.cache2.BooksCache
import ru.torbevik.dashboard.cache2.EnvelopeCache
import ru.torbevik.blocktype.switchmap.DashboardBlockRemoteGateway
import ru.torbevik.blocktype.switchmap.DashboardRemoteGateway
import ru.torbevik.dashboard.domain.interactor.DashboardAvailabilityChecker
import ru.torbevik.dashboard.domain.interactor.DashboardCaches
import ru.torbevik.dashboard.domain.interactor.DashboardPrefetcher
import ru.torbevik.dashboard.domain.interactor.DashboardSplitChecker
import ru.torbevik.dashboard.domain.interactor.GetDashboardBlock
import ru.torbevik.dashboard.domain.interactor.GetDashboardPage
import ru.torbevik.dashboard.viewmodel.DashboardViewModel2
import ru.torbevik.dashboard.viewmodel.DashboardViewModel
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.service.memory.InMemoryServiceInfoGateway
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.net.MyBookApi
import ru.torbevik.partner.ServerPathProvider
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The only public member is module; the definitions and resolveCache are private to this object.
 */
object DashboardModule {

    /**
     * Acts as the module's setup block: module() calls invoke with the new Module.
     */
    private object DashboardModuleDefinition : Function1<Module, Unit> {

        private object GetDashboardBlockDefinition : Function2<Scope, DefinitionParameters, GetDashboardBlock> {

            /**
             * Takes no parameters. It gets the block gateway and the shared BlockDataCache, the
             * same instance that DashboardViewModel2 receives.
             */
            override fun invoke(scope: Scope, params: DefinitionParameters): GetDashboardBlock {
                return GetDashboardBlock(
                    scope.get<DashboardBlockRemoteGateway>(DashboardBlockRemoteGateway::class, null, null),
                    scope.get<BlockDataCache>(BlockDataCache::class, null, null)
                )
            }
        }

        /**
         * Builds the page view model, where the chain of book types starts; callers must pass the
         * type as the first parameter.
         */
        private object DashboardPageViewModelDefinition : Function2<Scope, DefinitionParameters, DashboardViewModel2> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardViewModel2 {
                // The view model requires a BooksTypeFilter in its parameters; the same value
                // chooses both the page loader and the cache, so the two always agree on book
                // type.
                val bookType = params.component1<BooksTypeFilter>()
                val pageParameters = PageParameters(bookType)
                // The book type is passed on as parameters so that GetDashboardPage receives the
                // same value this view model was created with.
                val getDashboardPage = scope.get<GetDashboardPage>(GetDashboardPage::class, null, pageParameters)
                // Example: AUDIOBOOKS here gives a GetDashboardPage whose gateway requests
                // AUDIOBOOKS and whose cache is AudiobookCache, and resolveCache then hands this
                // view model the same AudiobookCache singleton.
                return DashboardViewModel2(
                    getDashboardPage,
                    scope.get<GetDashboardBlock>(GetDashboardBlock::class, null, null),
                    scope.get<AwaitNetworkConnectedUseCase>(AwaitNetworkConnectedUseCase::class, null, null),
                    scope.get<DashboardAvailabilityChecker>(DashboardAvailabilityChecker::class, null, null),
                    resolveCache(scope, bookType),
                    scope.get<BlockDataCache>(BlockDataCache::class, null, null)
                )
            }

            /**
             * Wraps the book type in a parameters factory so GetDashboardPageDefinition can read
             * it back with params.a.
             */
            private class PageParameters(private val bookType: BooksTypeFilter) : Function0<DefinitionParameters> {

                /**
                 * Koin calls this when GetDashboardPage is resolved, and it builds parameters that
                 * hold only the book type.
                 */
                override fun invoke(): DefinitionParameters {
                    return parametersOf(bookType)
                }
            }
        }

        private object DashboardAvailabilityCheckerDefinition : Function2<Scope, DefinitionParameters, DashboardAvailabilityChecker> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardAvailabilityChecker {
                // Takes no parameters; both dependencies come from the scope.
                val isPartner = scope.get<IsPartner>(IsPartner::class, null, null)
                val regionResolver = scope.get<RegionResolver>(RegionResolver::class, null, null)
                return DashboardAvailabilityChecker(isPartner, regionResolver)
            }
        }

        private object DashboardSplitCheckerDefinition : Function2<Scope, DefinitionParameters, DashboardSplitChecker> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardSplitChecker {
                // The in-memory service info gateway is its only dependency.
                return DashboardSplitChecker(scope.get<InMemoryServiceInfoGateway>(InMemoryServiceInfoGateway::class, null, null))
            }
        }

        private object DashboardViewModelDefinition : Function2<Scope, DefinitionParameters, DashboardViewModel> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardViewModel {
                // Takes no parameters. The prefetcher it gets is always built for BOOKS.
                return DashboardViewModel(
                    scope.get<DashboardSplitChecker>(DashboardSplitChecker::class, null, null),
                    scope.get<DashboardPrefetcher>(DashboardPrefetcher::class, null, null)
                )
            }
        }

        private object DashboardBlockRemoteGatewayDefinition : Function2<Scope, DefinitionParameters, DashboardBlockRemoteGateway> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardBlockRemoteGateway {
                // Unlike DashboardRemoteGateway, this gateway needs no book type. It gets the API
                // and the server path provider.
                return DashboardBlockRemoteGateway(
                    scope.get<MyBookApi>(MyBookApi::class, null, null),
                    scope.get<ServerPathProvider>(ServerPathProvider::class, null, null)
                )
            }
        }

        private object DashboardRemoteGatewayDefinition : Function2<Scope, DefinitionParameters, DashboardRemoteGateway> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardRemoteGateway {
                // No default applies; the book type must come in through the parameters, as
                // GetDashboardPageDefinition supplies it.
                val bookType = params.component1<BooksTypeFilter>()
                // Each get builds a new gateway, because it is registered as a factory; parameters
                // holding BOOKS give a gateway for BOOKS.
                return DashboardRemoteGateway(bookType, scope.get<MyBookApi>(MyBookApi::class, null, null))
            }
        }

        private object GetDashboardPageDefinition : Function2<Scope, DefinitionParameters, GetDashboardPage> {

            override fun invoke(scope: Scope, params: DefinitionParameters): GetDashboardPage {
                // Resolving GetDashboardPage without parameters fails here, because there is no
                // first parameter to read.
                val bookType = params.component1<BooksTypeFilter>()
                val remoteGatewayParameters = RemoteGatewayParameters(bookType)
                // The gateway is resolved with the page's own book type, so requests and cache
                // stay paired.
                val remoteGateway = scope.get<DashboardRemoteGateway>(DashboardRemoteGateway::class, null, remoteGatewayParameters)
                // Only BOOKS, AUDIOBOOKS and ALL resolve; any other value throws before the page
                // loader is built.
                val cache = resolveCache(scope, bookType)
                val getNetworkState = scope.get<GetNetworkStateUseCase>(GetNetworkStateUseCase::class, null, null)
                // Argument order follows the GetDashboardPage constructor: network state, cache,
                // then gateway.
                return GetDashboardPage(getNetworkState, cache, remoteGateway)
            }

            private class RemoteGatewayParameters(private val bookType: BooksTypeFilter) : Function0<DefinitionParameters> {

                /**
                 * Has the same shape as PageParameters and passes the type on to
                 * DashboardRemoteGatewayDefinition.
                 */
                override fun invoke(): DefinitionParameters {
                    return parametersOf(bookType)
                }
            }
        }

        private object DashboardPrefetcherDefinition : Function2<Scope, DefinitionParameters, DashboardPrefetcher> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardPrefetcher {
                // The prefetcher always loads the BOOKS page, so it fills only BooksCache, never
                // the audiobook or all books caches.
                val getDashboardPage = scope.get<GetDashboardPage>(GetDashboardPage::class, null, BooksParameters)
                return DashboardPrefetcher(getDashboardPage)
            }

            /**
             * An object is enough here because the parameters never change, unlike the per request
             * classes that carry a book type.
             */
            private object BooksParameters : Function0<DefinitionParameters> {

                override fun invoke(): DefinitionParameters {
                    // This is the one place that fixes the prefetch type to BOOKS.
                    return parametersOf(BooksTypeFilter.BOOKS)
                }
            }
        }

        /**
         * The four cache definitions build their caches with no dependencies; because they are
         * registered as Single, each one runs only on the first get.
         */
        private object AudiobookCacheDefinition : Function2<Scope, DefinitionParameters, AudiobookCache> {

            override fun invoke(scope: Scope, params: DefinitionParameters): AudiobookCache {
                return AudiobookCache()
            }
        }

        private object BooksCacheDefinition : Function2<Scope, DefinitionParameters, BooksCache> {

            override fun invoke(scope: Scope, params: DefinitionParameters): BooksCache {
                return BooksCache()
            }
        }

        private object BlockDataCacheDefinition : Function2<Scope, DefinitionParameters, BlockDataCache> {

            override fun invoke(scope: Scope, params: DefinitionParameters): BlockDataCache {
                return BlockDataCache()
            }
        }

        private object AllBooksCacheDefinition : Function2<Scope, DefinitionParameters, AllBooksCache> {

            override fun invoke(scope: Scope, params: DefinitionParameters): AllBooksCache {
                return AllBooksCache()
            }
        }

        private object DashboardCachesDefinition : Function2<Scope, DefinitionParameters, DashboardCaches> {

            override fun invoke(scope: Scope, params: DefinitionParameters): DashboardCaches {
                // The argument order must match the DashboardCaches constructor: all books, books,
                // audiobooks, then block data.
                return DashboardCaches(
                    scope.get<AllBooksCache>(AllBooksCache::class, null, null),
                    scope.get<BooksCache>(BooksCache::class, null, null),
                    scope.get<AudiobookCache>(AudiobookCache::class, null, null),
                    scope.get<BlockDataCache>(BlockDataCache::class, null, null)
                )
            }
        }

        /**
         * Runs when the module is loaded and registers every dashboard definition on the receiver.
         */
        override fun invoke(receiver: Module) {
            // Runs once, when module is built as DashboardModule is first initialised.
            declareDefinitions(receiver)
        }

        /**
         * Every registration repeats the same steps. It takes the root scope definition, makes
         * options with override and createdAtStart both false, builds a BeanDefinition with no
         * qualifier and no secondary types, and saves it without forcing an override. Because
         * createdAtStart is false on both the options and the module, no instance here, Singles
         * included, is built when Koin starts.
         */
        private fun declareDefinitions(receiver: Module) {
            // Each definition gets its own root and options from the receiver; reusing one pair
            // across registrations would mix their settings.
            val blockGatewayRoot = receiver.rootScope
            val blockGatewayOptions = receiver.makeOptions(false, false)
            // Registered as a factory, so every get builds a new block gateway.
            blockGatewayRoot.save(BeanDefinition(blockGatewayRoot, DashboardBlockRemoteGateway::class, null, DashboardBlockRemoteGatewayDefinition, Kind.Factory, emptyList(), blockGatewayOptions), false)

            val remoteGatewayRoot = receiver.rootScope
            val remoteGatewayOptions = receiver.makeOptions(false, false)
            // Also a factory, because the book type differs between requests, so one gateway
            // cannot serve them all.
            remoteGatewayRoot.save(BeanDefinition(remoteGatewayRoot, DashboardRemoteGateway::class, null, DashboardRemoteGatewayDefinition, Kind.Factory, emptyList(), remoteGatewayOptions), false)

            val getPageRoot = receiver.rootScope
            val getPageOptions = receiver.makeOptions(false, false)
            // GetDashboardPage is a Factory, so each request builds a new instance with a new
            // remote gateway for its book type, while the cache it receives is the shared Single.
            getPageRoot.save(BeanDefinition(getPageRoot, GetDashboardPage::class, null, GetDashboardPageDefinition, Kind.Factory, emptyList(), getPageOptions), false)

            val prefetcherRoot = receiver.rootScope
            val prefetcherOptions = receiver.makeOptions(false, false)
            // Each prefetcher gets a new GetDashboardPage, which is always fixed to BOOKS.
            prefetcherRoot.save(BeanDefinition(prefetcherRoot, DashboardPrefetcher::class, null, DashboardPrefetcherDefinition, Kind.Factory, emptyList(), prefetcherOptions), false)

            val audiobookCacheRoot = receiver.rootScope
            // The caches are registered as Single, so every consumer of a given book type reads
            // and writes the same instance for the module's lifetime.
            val audiobookCacheOptions = receiver.makeOptions(false, false)
            audiobookCacheRoot.save(BeanDefinition(audiobookCacheRoot, AudiobookCache::class, null, AudiobookCacheDefinition, Kind.Single, emptyList(), audiobookCacheOptions), false)

            val booksCacheRoot = receiver.rootScope
            val booksCacheOptions = receiver.makeOptions(false, false)
            // The BOOKS page, including every page the prefetcher loads, reads and writes this one
            // instance.
            booksCacheRoot.save(BeanDefinition(booksCacheRoot, BooksCache::class, null, BooksCacheDefinition, Kind.Single, emptyList(), booksCacheOptions), false)

            val blockDataCacheRoot = receiver.rootScope
            val blockDataCacheOptions = receiver.makeOptions(false, false)
            // GetDashboardBlock and DashboardViewModel2 both receive this Single, so blocks stored
            // through one are visible to the other.
            blockDataCacheRoot.save(BeanDefinition(blockDataCacheRoot, BlockDataCache::class, null, BlockDataCacheDefinition, Kind.Single, emptyList(), blockDataCacheOptions), false)

            val allBooksCacheRoot = receiver.rootScope
            val allBooksCacheOptions = receiver.makeOptions(false, false)
            // This is the cache resolveCache returns for the ALL book type.
            allBooksCacheRoot.save(BeanDefinition(allBooksCacheRoot, AllBooksCache::class, null, AllBooksCacheDefinition, Kind.Single, emptyList(), allBooksCacheOptions), false)

            val cachesRoot = receiver.rootScope
            val cachesOptions = receiver.makeOptions(false, false)
            // DashboardCaches is a Factory, yet the four caches it bundles are Singles, so every
            // bundle holds the same cache instances.
            cachesRoot.save(BeanDefinition(cachesRoot, DashboardCaches::class, null, DashboardCachesDefinition, Kind.Factory, emptyList(), cachesOptions), false)

            val getBlockRoot = receiver.rootScope
            val getBlockOptions = receiver.makeOptions(false, false)
            // A factory, yet each instance holds the shared BlockDataCache.
            getBlockRoot.save(BeanDefinition(getBlockRoot, GetDashboardBlock::class, null, GetDashboardBlockDefinition, Kind.Factory, emptyList(), getBlockOptions), false)

            val pageViewModelRoot = receiver.rootScope
            val pageViewModelOptions = receiver.makeOptions(false, false)
            // The definition is kept in a variable because it is passed on after registration,
            // unlike the other definitions.
            val pageViewModelDefinition = BeanDefinition(pageViewModelRoot, DashboardViewModel2::class, null, DashboardPageViewModelDefinition, Kind.Factory, emptyList(), pageViewModelOptions)
            pageViewModelRoot.save(pageViewModelDefinition, false)
            // This extra step runs only for the two view model definitions, right after each is
            // registered.
            pageViewModelDefinition.setIsViewModel()

            val availabilityRoot = receiver.rootScope
            val availabilityOptions = receiver.makeOptions(false, false)
            // A factory, so each page view model gets its own checker.
            availabilityRoot.save(BeanDefinition(availabilityRoot, DashboardAvailabilityChecker::class, null, DashboardAvailabilityCheckerDefinition, Kind.Factory, emptyList(), availabilityOptions), false)

            val splitCheckerRoot = receiver.rootScope
            val splitCheckerOptions = receiver.makeOptions(false, false)
            // A factory, so each DashboardViewModel gets a new split checker.
            splitCheckerRoot.save(BeanDefinition(splitCheckerRoot, DashboardSplitChecker::class, null, DashboardSplitCheckerDefinition, Kind.Factory, emptyList(), splitCheckerOptions), false)

            val viewModelRoot = receiver.rootScope
            val viewModelOptions = receiver.makeOptions(false, false)
            val viewModelDefinition = BeanDefinition(viewModelRoot, DashboardViewModel::class, null, DashboardViewModelDefinition, Kind.Factory, emptyList(), viewModelOptions)
            viewModelRoot.save(viewModelDefinition, false)
            // Marked the same way as the page view model above.
            viewModelDefinition.setIsViewModel()
        }
    }

    // Picks the dashboard cache that belongs to the given book type.
    private fun resolveCache(scope: Scope, bookType: BooksTypeFilter): EnvelopeCache {
        // A book type with no matching cache throws IllegalArgumentException, so adding a value to
        // BooksTypeFilter needs a branch here or resolution fails at runtime.
        return when (bookType) {
            // The lookup is typed as EnvelopeCache but keyed by the concrete class, because each
            // cache is registered under its own class and not under the shared type.
            BooksTypeFilter.BOOKS -> scope.get<EnvelopeCache>(BooksCache::class, null, null)
            // Example: AUDIOBOOKS returns the AudiobookCache singleton, typed as EnvelopeCache for
            // the page loader and the view model.
            BooksTypeFilter.AUDIOBOOKS -> scope.get<EnvelopeCache>(AudiobookCache::class, null, null)
            // ALL returns AllBooksCache. Any other value reaches the else branch, and the
            // exception makes the whole get of the page or the view model fail.
            BooksTypeFilter.ALL -> scope.get<EnvelopeCache>(AllBooksCache::class, null, null)
            else -> throw IllegalArgumentException("There is no dashboard cache for book type [$bookType]")
        }
    }

    /**
     * The module is built once at object initialisation and applies DashboardModuleDefinition to
     * register the definitions.
     */
    val module: Module = module(false, false, DashboardModuleDefinition)
}
