/*
 * Returns the ContentController ViewModel bound to the given owner, with its Koin definition
 * resolved from the supplied scope using the captured qualifier and parameters.
 */
package ru.torbevik.feature.reader.epub.legacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import reader.ContentController

/**
 * Provides the ViewModel for the given owner from the given Koin scope.
 */
class ProvideViewModelFactory4(
    private val scope: Scope,
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {

    /**
     * The owner's ViewModelStore keeps the controller, so every later call with the same owner and
     * qualifier gets the same instance back.
     */
    override fun invoke(): ViewModel {
        return scope.getViewModel(owner, ContentController::class, qualifier, parameters)
    }
}
