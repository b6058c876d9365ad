/*
 * Resolves the BookIndexStore from the root Koin container through the Android component each time
 * it is invoked, applying the stored qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.webreader.book.BookIndexStore

/**
 * Provides the dependency from the root Koin scope.
 */
class ProvideDependencyFactory10(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Whether repeated calls return the same instance depends on how BookIndexStore is declared in
     * its Koin module.
     */
    override fun invoke(): Any? {
        return callbacks.getKoin().get<BookIndexStore>(qualifier, parameters)
    }
}
