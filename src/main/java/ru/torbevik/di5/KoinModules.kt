package ru.torbevik.di5

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Модули Koin.
 */
val module: Module = module {
  // Each single is built once per Koin container and shared; each factory builds a new instance on
  // every request. Definitions are resolved lazily, so listing order does not matter, but every
  // type asked for with get() must be declared somewhere.
  single(definition = ApiClientFactory)
  single(definition = ConfigRepositoryFactory)
  single(definition = StorIOFactory)
  single(definition = ApiServiceFactory)
  factory(definition = IdParamFactory)
  single(definition = SettingsFactory)
  single(definition = RepositoryFactory)
  factory(definition = LiveDataViewModelFactory)
  single(definition = ContextServiceFactory)
  single(definition = InteractorFactory)
  factory(definition = LiveDataStateFactory)
  single(definition = CompositeServiceFactory)
  single(definition = InteractorWrapperFactory)
  factory(definition = LiveDataPresenterFactory)
  single(definition = ProfileServiceFactory)
  factory(definition = LiveDataProfileFactory)
  single(definition = ModelMapperFactory)
  single(definition = ContextCacheFactory)
  single(definition = AccountServiceFactory)
  factory(definition = LiveDataAccountFactory)
  single(definition = AccountWrapperFactory)
  factory(definition = LiveDataAccountWrapperFactory)
  single(definition = SyncServiceFactory)
  factory(definition = LiveDataSyncFactory)
  single(definition = DataSourceFactory)
}
