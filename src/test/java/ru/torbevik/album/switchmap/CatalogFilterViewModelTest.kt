/*
 * Drives FilterViewModel through real use cases that all share one FilterSettingsLocalStorageImpl,
 * with stubbed sources of the supported filters. Each test calls a view model action, then polls a
 * LiveData with waitFor until the background work has landed, and reads results only after that.
 * Order matters: parsing or saving must finish before loading or applying, since each later step
 * reads what the earlier one stored. The last test bypasses the view model and saves two
 * categories to the storage from two threads at once.
 */
package ru.torbevik.album.switchmap

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.feature.filters.data.FilterSettingsLocalStorageImpl
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.filters.interactor.AvailableFilterTypesUseCase
import ru.torbevik.filters.interactor.ClearFiltersUseCase
import ru.torbevik.filters.interactor.FilterItemsProvider
import ru.torbevik.filters.interactor.FilterListProvider
import ru.torbevik.filters.interactor.GetFilterGroupsUseCase
import ru.torbevik.filters.interactor.GetFilterParametersUseCase
import ru.torbevik.filters.interactor.GetFiltersByCategoryUseCase
import ru.torbevik.filters.interactor.GetSupportedFiltersUseCase
import ru.torbevik.filters.interactor.ParseFiltersUseCase
import ru.torbevik.filters.interactor.RestoreFiltersToDefaultUseCase
import ru.torbevik.filters.interactor.SaveFiltersUseCase
import ru.torbevik.filters.interactor.SupportedFiltersFetcher
import ru.torbevik.start.waitFor

/**
 * The catalog filter screen's state (FilterActivity -> ChooseFilterFragment / FilterFragment, one
 * FilterViewModel in the Koin scope "filter", wired as FilterModules wires it): the parameters a
 * list opens the screen with are parsed into checked filters, a group's choice is saved under its
 * category, and "show books" hands back the parameters built from the stored selection; clearing
 * returns every category to its default. Saves of two categories at once keep both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogFilterViewModelTest {

    /** What the server and the app offer: languages, book types and subscriptions, "all" checked. */
    private fun languages() = listOf(
        Filter(FilterCategory.LANGUAGE, "All", "", isSelected = true),
        Filter(FilterCategory.LANGUAGE, "Russian", "ru"),
        Filter(FilterCategory.LANGUAGE, "English", "en"),
    )
    /**
     * Each call builds new Filter objects, so a test that copies or edits them cannot change what
     * a later call returns.
     */
    private fun bookTypes() = listOf(
        Filter(FilterCategory.BOOK_TYPE, "All", "", isSelected = true),
        Filter(FilterCategory.BOOK_TYPE, "Audiobooks", "audiobooks"),
    )
    private fun subscriptions() = listOf(
        Filter(FilterCategory.SUBSCRIPTION, "All", "", isSelected = true),
        Filter(FilterCategory.SUBSCRIPTION, "Free", "free"),
    )

    /**
     * Rebuilt by setUp before every test, so stored selections never carry from one test to the
     * next.
     */
    private lateinit var viewModel: FilterViewModel

    @Before
    fun setUp() {
        // Passing the same instance to every use case is what lets a save made by one be read back
        // by another.
        val storage = FilterSettingsLocalStorageImpl()
        // Seven filters in all, three categories each with a checked "All"; parsing and grouping
        // both look values up here.
        val supported = object : GetSupportedFiltersUseCase {
            override suspend fun getSupportedFilters() = languages() + bookTypes() + subscriptions()
        }
        // Restoring takes each category's defaults from its own source; each list has only "All"
        // checked, so a restore leaves every category at "All".
        val subscriptionProvider = object : FilterItemsProvider {
            override fun getFilters() = subscriptions()
        }
        val languageFetcher = object : SupportedFiltersFetcher {
            override suspend fun getSupportedFilters() = languages()
        }
        val bookTypeProvider = object : FilterListProvider {
            override fun getFilters() = bookTypes()
        }
        viewModel = FilterViewModel(
            getFilterGroupsUseCase = GetFilterGroupsUseCase(storage, supported, AvailableFilterTypesUseCase()),
            saveFilterByCategoryUseCase = SaveFiltersUseCase(storage),
            getFiltersByCategoryUseCase = GetFiltersByCategoryUseCase(storage),
            restoreFiltersToDefaultUseCase = RestoreFiltersToDefaultUseCase(storage, subscriptionProvider, languageFetcher, bookTypeProvider),
            getFilterParametersUseCase = GetFilterParametersUseCase(storage),
            parseFiltersUseCase = ParseFiltersUseCase(supported),
            getSupportedFiltersUseCase = supported,
            saveFiltersUseCase = ClearFiltersUseCase(storage),
        )
    }

    @Test
    fun openedParametersComeBackWhenBooksAreShown() {
        // No subscription is passed; the final result expects it null.
        viewModel.parseFilter(FilterParameters(language = "en", bookType = "audiobooks", isDefault = false))
        // The parse completes asynchronously; waiting for its success event keeps the wasChange
        // check from reading the state before parsing.
        waitFor("the view model") { viewModel.getParseSuccessEvent().value == true }
        assertTrue(viewModel.getWasChangeLiveData().value!!)

        viewModel.loadFiltersByCategory(FilterCategory.LANGUAGE)
        waitFor("the view model") { viewModel.getFiltersByCategoryLiveData().value!!.isNotEmpty() }
        // Only "en" is checked, so parsing must also uncheck the language's "All" entry.
        assertEquals(
            listOf("en"),
            viewModel.getFiltersByCategoryLiveData().value!!.filter { it.isSelected }.map { it.value }
        )

        viewModel.applyFilters()
        // A non-null restore value marks applyFilters as done; the parameters are read only after
        // it.
        waitFor("the view model") { viewModel.getRestoreLiveData().value != null }

        val result = viewModel.getFilterParametersLiveData().value!!
        assertEquals("en", result.language)
        assertEquals("audiobooks", result.bookType)
        assertNull(result.subscription)
        // Not default, because language and book type are off their "All" entries.
        assertFalse(result.isDefault)
    }

    @Test
    fun aGroupChoiceIsSavedAndClearingRestoresDefaults() {
        viewModel.loadFiltersByCategory(FilterCategory.LANGUAGE)
        waitFor("the view model") { viewModel.getFiltersByCategoryLiveData().value!!.isNotEmpty() }
        // Of Russian, English and All, only Russian stays checked.
        val chosen = viewModel.getFiltersByCategoryLiveData().value!!.map { it.copy(isSelected = it.value == "ru") }

        viewModel.saveFilter(chosen, FilterCategory.LANGUAGE)
        waitFor("the view model") { viewModel.getSaveSuccessEvent().value == true }
        assertTrue(viewModel.getWasChangeLiveData().value!!)
        // The parameters follow the stored selection after a save, without applyFilters being
        // called.
        waitFor("the view model") { viewModel.getFilterParametersLiveData().value?.language == "ru" }

        viewModel.restoreToDefault()
        // wasChange going false marks the restore as finished, so apply then reads the defaults.
        waitFor("the view model") { viewModel.getWasChangeLiveData().value == false }
        viewModel.applyFilters()
        waitFor("the view model") { viewModel.getRestoreLiveData().value != null }
        val result = viewModel.getFilterParametersLiveData().value!!
        // Every category is back on "All", whose value is empty, and this test expects that to
        // become null.
        assertNull(result.language)
        assertNull(result.bookType)
        assertTrue(result.isDefault)
    }

    @Test
    fun savesOfTwoCategoriesAtOnceKeepBoth() = runBlocking {
        // A save lost between two threads shows up only on some runs, so the race is repeated many
        // times.
        repeat(2000) {
            val storage = FilterSettingsLocalStorageImpl()
            listOf(
                async(Dispatchers.Default) { storage.saveFilters(languages(), FilterCategory.LANGUAGE) },
                async(Dispatchers.Default) { storage.saveFilters(bookTypes(), FilterCategory.BOOK_TYPE) },
            ).awaitAll()
            // 3 languages plus 2 book types gives 5; a result of 3 or 2 would mean one category's
            // save replaced the other's.
            assertEquals(5, storage.loadFilters().size)
        }
    }
}
