/*
 * Supplies the ReaderBookmarksViewModel for the given owner, built from the definition in the
 * supplied Koin scope, using the stored qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import reader.ReaderBookmarksViewModel

/**
 * Provides the ViewModel for the given owner from the given Koin scope.
 */
class ProvideViewModelFactory3(
    private val scope: Scope,
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {

    /**
     * Reuses the instance held by the owner's ViewModelStore when one exists, so the parameters
     * only affect the first creation for that owner.
     */
    override fun invoke(): ViewModel {
        return scope.getViewModel(owner, ReaderBookmarksViewModel::class, qualifier, parameters)
    }
}
