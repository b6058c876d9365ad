/*
 * Creates or reuses the WebReaderViewModel for the given ViewModelStoreOwner through Koin, passing
 * the stored qualifier and parameters to its definition.
 */
package ru.torbevik.feature.reader.epub.legacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.torbevik.webreader.WebReaderViewModel

/**
 * Provides the ViewModel for the given owner.
 */
class ProvideViewModelFactory0(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {

    /**
     * The owner's ViewModelStore keeps the instance, so repeat calls for the same owner and
     * qualifier return the existing ViewModel. The parameters only matter when it is first
     * created.
     */
    override fun invoke(): ViewModel {
        return owner.getViewModel(WebReaderViewModel::class, qualifier, parameters)
    }
}
