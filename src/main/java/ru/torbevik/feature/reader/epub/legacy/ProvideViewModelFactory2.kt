/*
 * Obtains the ReaderPanelViewModel tied to the given owner, resolving its definition from the
 * supplied Koin scope with the captured qualifier and parameter definition.
 */
package ru.torbevik.feature.reader.epub.legacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import reader.ReaderPanelViewModel

/**
 * Provides the ViewModel for the given owner from the given Koin scope.
 */
class ProvideViewModelFactory2(
    private val scope: Scope,
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {

    /**
     * Repeat calls for one owner and qualifier return the ViewModel already in that owner's store.
     * Later parameter values are ignored once it exists.
     */
    override fun invoke(): ViewModel {
        return scope.getViewModel(owner, ReaderPanelViewModel::class, qualifier, parameters)
    }
}
