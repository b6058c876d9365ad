/*
 * Runs the stories feature against a MyBookStubServer that each test starts afresh. setUp starts
 * the server, then starts Koin with the app's stories and Gson modules plus one module binding
 * what those need: Retrofit aimed at the server, the two service interfaces, a preferences-backed
 * ApplicationConfig, a UriFactory and a PartnerThemeSource. tearDown stops Koin and then the
 * server, so no graph or server outlives a test. Each test resolves view models from that graph.
 * The strip's loads leave stories that a slider built afterwards reads, and the story screen binds
 * one view model to a real inflated layout. Network answers are awaited with waitFor, and
 * main-looper work is flushed by idle().
 */
package ru.torbevik.feature.stories

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.torbevik.R
import ru.torbevik.config.di.SharedPreferencesConfig
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.di.modules2.gsonModules
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.stories.presentation.list.StoriesViewModel
import ru.torbevik.feature.stories.presentation.one.StoryViewModel
import ru.torbevik.feature.stories.presentation.slider.StorySliderViewModel
import ru.torbevik.navigation.NavigationEvent
import ru.torbevik.navigation.NavigationViewModel
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.StoryService
import ru.torbevik.partner.PartnerScheme
import ru.torbevik.partner.PartnerThemeSource
import ru.torbevik.stories.binding2.ComponentStoryViewBindingImpl
import ru.torbevik.stories.di.storiesModules
import ru.torbevik.story.model.StoryPreview
import stub.server.MyBookStubServer
import ru.torbevik.start.waitFor

/**
 * Stories as the app's Koin modules of stories/di join them, against the server stand-in:
 * the preview strip's view model loads the previews, the slider walks the cached stories, and one
 * story's screen shows the story the server sends.
 *
 * Bound here as the app binds them (the start does not compile yet): MyBookApi and StoryService
 * over Retrofit, the config the readers of config/di read. No class of the tree implements
 * UriFactory yet, so the test gives one that keeps the path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoriesAgainstServerTest {

    /**
     * The Robolectric application both supplies the shared preferences the config reads and is
     * themed to inflate the story layout.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Assigned in setUp before Koin starts, because the Retrofit base URL is taken from this
     * server's address.
     */
    private lateinit var server: MyBookStubServer

    @Before
    fun setUp() {
        // The server has to be running first: baseUrl() on the next line is only known once it has
        // started.
        server = MyBookStubServer.start(0)
        val domain = server.baseUrl()
        startKoin {
            modules(storiesModules + gsonModules + module {
                single {
                    // A single Retrofit shared by both service proxies. The converter takes the
                    // Gson from gsonModules through get(), and the coroutine adapter lets the
                    // services return values that callers await.
                    Retrofit.Builder()
                        .baseUrl(domain + "api/")
                        .addConverterFactory(GsonConverterFactory.create(get()))
                        .addCallAdapterFactory(CoroutineCallAdapterFactory())
                        .build()
                }
                // MyBookApi is one shared proxy, while StoryService below is a factory, so each
                // injection creates a new proxy over the same Retrofit.
                single { get<Retrofit>().create(MyBookApi::class.java) }
                factory { get<Retrofit>().create(StoryService::class.java) }
                single<ApplicationConfig> {
                    // Uses the same preferences name that the paging test writes stories_list_size
                    // into, so that write reaches the config the strip reads.
                    SharedPreferencesConfig(context.getSharedPreferences("user_application_config", Context.MODE_PRIVATE))
                }
                single<UriFactory> {
                    object : UriFactory {
                        /**
                         * Parses the path as given and ignores width and height, so a story's
                         * imageUri is whatever path the server sent.
                         */
                        override fun buildUri(path: String, width: Int, height: Int): Uri = Uri.parse(path)
                    }
                }
                single<PartnerThemeSource> {
                    object : PartnerThemeSource {
                        override val isPartnerThemeEnabled = false
                        override val partnerScheme: PartnerScheme? = null
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        // stopKoin clears the global Koin context, so the next test's startKoin does not find one
        // already running.
        stopKoin()
        server.stop()
    }

    @Test
    fun previewStripLoadsTheServersStoriesAndTheSliderWalksThemToTheEnd() {
        // The observer keeps the LiveData active through every check, and the test removes it at
        // the end.
        val previews = getKoin().get<StoriesViewModel>().storyPreviews
        val previewObserver = Observer<List<StoryPreview>> {}
        previews.observeForever(previewObserver)
        // waitFor polls until the server's answer arrives; until then previews.value is null.
        waitFor("the answer") { previews.value != null }
        assertEquals(listOf(1L, 2L), previews.value!!.map { it.id })
        assertEquals(listOf("New this week", "Podcasts"), previews.value!!.map { it.title })
        // The second preview's hex colour from the server is parsed into an ARGB int.
        assertEquals(Color.parseColor("#3fb37f"), previews.value!![1].backgroundColor)

        // The slider opens on the first story of the strip the list just cached.
        val navigation = NavigationViewModel()
        // parametersOf passes the story id to open and the NavigationViewModel the slider reports
        // to. Id 1 is cached, so storyIds holds both cached ids in strip order.
        val slider = getKoin().get<StorySliderViewModel> { parametersOf(1L, navigation) }
        var finished = 0
        slider.finishEvent.observeForever { finished++ }
        assertEquals(listOf(1L, 2L), slider.storyIds)

        // Only a settled (idle) pager reports which story is visible.
        idle()
        // Flushing the looper while the pager is not idle publishes nothing. Setting isIdle to
        // true makes the slider report the current story's id, 1.
        assertEquals(null, navigation.counter.value)
        slider.isIdle.value = true
        idle()
        assertEquals(1L, navigation.counter.value)

        // A story's timer running out sends Home: the next story, then the end after the last one.
        navigation.navigationEvents.value = NavigationEvent.Home
        // From story 1, Home moves the counter to 2 without finishing. The second Home, sent from
        // the last story, fires finishEvent once.
        idle()
        assertEquals(2L, navigation.counter.value)
        assertEquals(0, finished)
        navigation.navigationEvents.value = NavigationEvent.Home
        idle()
        assertEquals(1, finished)

        // Story 99 is not among the cached ones: nothing is reported until the pager settles on a page.
        val missingNavigation = NavigationViewModel()
        // With id 99 not cached, marking the pager idle is not enough to report anything. Setting
        // currentIndex to 0 makes the counter read the id at position 0, which is 1.
        val missing = getKoin().get<StorySliderViewModel> { parametersOf(99L, missingNavigation) }
        missing.isIdle.value = true
        idle()
        assertEquals(null, missingNavigation.counter.value)
        missing.currentIndex.value = 0
        idle()
        assertEquals(1L, missingNavigation.counter.value)
        previews.removeObserver(previewObserver)
    }


    @Test
    fun previewStripPagesThroughTheServersStoriesAsItIsScrolled() {
        // One preview a page, as the remote config may ask.
        context.getSharedPreferences("user_application_config", Context.MODE_PRIVATE)
            .edit().putLong("stories_list_size", 1L).commit()
        // The page size is committed before the strip is resolved and observed, so its first load
        // already asks for one preview and returns only id 1.
        val strip = getKoin().get<StoriesViewModel>()
        val items = strip.storyPreviews
        items.observeForever {}
        waitFor("the answer") { items.value != null }
        assertEquals(listOf(1L), items.value!!.map { it.id })

        // loadMore asks for the next page; the wait ends once the list grows to 2, with id 2
        // appended after id 1.
        strip.loadMore()
        waitFor("the answer") { items.value!!.size == 2 }
        assertEquals(listOf(1L, 2L), items.value!!.map { it.id })
        // The last page has no next link: nothing more is asked for.
        strip.loadMore()
        // Flushing the looper after this loadMore shows that no request went out, because the size
        // stays 2.
        idle()
        assertEquals(2, items.value!!.size)

        // Both pages are cached in order, so the slider opened from the strip walks both stories.
        val slider = getKoin().get<StorySliderViewModel> { parametersOf(2L, NavigationViewModel()) }
        // Opened at id 2, the slider lists both cached pages in order, and its currentIndex starts
        // at 1, which is where id 2 sits.
        assertEquals(listOf(1L, 2L), slider.storyIds)
        assertEquals(1, slider.currentIndex.value)
    }

    @Test
    fun storyScreenShowsTheStoryTheServerSends() {
        val navigation = NavigationViewModel()
        // The view model fetches story 2 from the server on its own, so the binding below first
        // sees it empty.
        val story = getKoin().get<StoryViewModel> { parametersOf(2L, navigation) }
        val themed = ContextThemeWrapper(context, R.style.AppTheme)
        // Inflated through AppTheme so that themed attributes in the layout resolve. With a null
        // parent, no layout params apply.
        val root = LayoutInflater.from(themed).inflate(R.layout.component_story_view, null)
        val binding = ComponentStoryViewBindingImpl(null, root)
        // A hand-made owner set to RESUMED makes the binding's LiveData observers active, so
        // values the view model publishes reach the views.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        binding.lifecycleOwner = owner
        binding.viewModel = story
        // executePendingBindings writes the current view-model values into the views now, instead
        // of waiting for the next frame.
        binding.executePendingBindings()

        // Every poll re-runs the bindings, because the story arrives asynchronously; the wait ends
        // once the title shows text.
        waitFor("the answer") {
            binding.executePendingBindings()
            binding.titleText.text.isNotEmpty()
        }
        assertEquals("Small Science Talks", binding.titleText.text.toString())
        assertEquals("Three new episodes.", binding.subtitleText.text.toString())
        assertEquals("Open", binding.button.text.toString())
        val background = binding.container.background
        assertTrue(background is ColorDrawable)
        assertEquals(Color.parseColor("#3fb37f"), (background as ColorDrawable).color)
        // The status view is hidden once the story has loaded.
        assertEquals(View.GONE, binding.statusView.visibility)
        assertNotNull(story.imageUri)
    }

    /**
     * Runs every task already queued on the main looper, which is how LiveData dispatches and
     * posted UI work become visible to the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
