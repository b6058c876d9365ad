/*
 * Fetches the BookRepository from the root Koin container through the Android component, applying
 * the qualifier and parameters stored at construction.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import ru.torbevik.data3.BookRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory5(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Instance reuse across calls follows the BookRepository declaration in its Koin module, not
     * this factory.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<BookRepository>(qualifier, parameters)
    }
}
