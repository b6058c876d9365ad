/*
 * Registers ReviewStore, built on Koin's Android context, under the ReviewGateway type that
 * callers request.
 */
package ru.torbevik.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import ru.torbevik.data.local.ReviewStore
import ru.torbevik.repository.ReviewGateway

val ReviewStoreDefinition: Definition<ReviewGateway> = {
	ReviewStore(androidContext())
}
