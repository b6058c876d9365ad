/*
 * Builds the screen in onCreateView: inflates the binding, gives the list a vertical layout
 * manager and a LanguageAdapter whose clicks go to the view model, then binds the view model so
 * the languages attribute fills the list. onViewCreated adds the toolbar with a back button and
 * closes the screen when the view model's finish event fires.
 */
package ru.torbevik.feature.settings.language.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.feature.settings.language.model.LanguageItem
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.language.settings.FragmentLanguageSettingsBinding
import ru.torbevik.selection.SelectableItemClickListener
import app.toolbar.setupToolbarYellowThemeWithBack

/**
 * The language screen (Screen.LANGUAGE_SETTINGS): the app's languages, the current one checked;
 * picking one applies it and closes the screen.
 */
class LanguageSettingsFragment : BaseDialogFragment() {

    private val viewModel: LanguageSettingsViewModel by viewModel()
    private lateinit var binding: FragmentLanguageSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLanguageSettingsBinding.inflate(inflater, container, false)
        // The list's adapter is set before the binding hands it the languages.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = LanguageAdapter(object : SelectableItemClickListener<LanguageItem> {
            override fun onItemClick(item: LanguageItem) = viewModel.onSelectedLanguage(item)
        })
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData in the binding's expressions would not update the
        // views; the view's owner stops those updates when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarYellowThemeWithBack(binding.toolbar, this)
        // Tied to the view's lifecycle, so a re-created view does not leave a second observer
        // behind.
        viewModel.finishEvent.observe(viewLifecycleOwner) { dismiss() }
    }

    companion object {
        @JvmStatic
        fun newInstance(): LanguageSettingsFragment = LanguageSettingsFragment()
    }
}
