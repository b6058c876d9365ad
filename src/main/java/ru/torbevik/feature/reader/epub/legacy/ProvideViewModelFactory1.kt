/*
 * Gets the ReaderSyncViewModel for the given owner, with its definition looked up in the Koin
 * scope passed in rather than the root container. The stored qualifier and parameters go along.
 */
package ru.torbevik.feature.reader.epub.legacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import reader.ReaderSyncViewModel

/**
 * Provides the ViewModel for the given owner from the given Koin scope.
 */
class ProvideViewModelFactory1(
    private val scope: Scope,
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {

    /**
     * The instance is kept in the owner's ViewModelStore, so a second call for the same owner
     * reuses it. The parameters apply only on the first creation.
     */
    override fun invoke(): ViewModel {
        return scope.getViewModel(owner, ReaderSyncViewModel::class, qualifier, parameters)
    }
}
