/*
 * Calls the small runtime classes of data binding directly, without inflating any layout. It
 * covers a module mapper that owns no layouts and the listener adapters that bound event handlers
 * go through. Each listener wraps a callback together with a fixed position and passes that
 * position with every event, which the tests check by recording the calls.
 */
package ru.torbevik.binding

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.databinding.DataBinderMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.torbevik.BR
import ru.torbevik.databinding.listeners.ItemClickListener
import ru.torbevik.databinding.listeners.SeekBarProgressListener
import ru.torbevik.databinding.listeners.SeekBarStartTouchListener
import ru.torbevik.databinding.listeners.SeekBarStopTouchListener

/** The pieces of the data-binding runtime that the generated binding classes call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingRuntimeTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun moduleMapperWithoutLayoutsBindsNothingAndHandsOnToTheBaseAdapters() {
        // DefaultDataBinderMapper has no layouts of its own, so every layout lookup ends in null
        // or zero.
        val mapper = DefaultDataBinderMapper()
        val view = FrameLayout(context)
        // Layout id 1 matches nothing here, whether given a single view, an array of views or an
        // empty array.
        assertNull(mapper.getDataBinder(null, view, 1))
        assertNull(mapper.getDataBinder(null, arrayOf<View>(view), 1))
        assertNull(mapper.getDataBinder(null, arrayOf<View>(), 1))
        // 0 is the not-found layout id, returned for a null tag and for an unknown tag alike.
        assertEquals(0, mapper.getLayoutId(null))
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        // BR ids are still resolved: _all maps to its name, while -1 has no name and gives null.
        assertEquals("_all", mapper.convertBrIdToString(BR._all))
        assertNull(mapper.convertBrIdToString(-1))
        // The mapper lists the base adapters mapper among its dependencies, so lookups can be
        // handed on to it.
        val dependencies: List<DataBinderMapper> = mapper.collectDependencies()
        assertTrue(dependencies.any { it is androidx.databinding.library.baseAdapters.DataBinderMapperImpl })
    }

    @Test
    fun clickListenerReportsItsOwnPositionAndTheClickedView() {
        var got: Pair<Int, View>? = null
        val view = View(context)
        // The position 7 is fixed when the listener is created, and the callback receives it
        // together with the clicked view.
        val listener = ItemClickListener({ position, clicked -> got = position to clicked }, 7)
        view.setOnClickListener(listener)
        view.performClick()
        assertEquals(7, got!!.first)
        assertSame(view, got!!.second)
    }

    @Test
    fun seekBarListenersReportTheirPositionWithEachEvent() {
        val seekBar = SeekBar(context)
        val events = mutableListOf<String>()
        // Each listener is called directly with its own position, 1, 2 and 3. The recorded strings
        // show that the position, and for progress also the value 42 and fromUser true, are passed
        // on in call order.
        SeekBarProgressListener({ position, bar, progress, fromUser ->
            assertSame(seekBar, bar); events += "progress:$position:$progress:$fromUser"
        }, 1).onProgressChanged(seekBar, 42, true)
        SeekBarStartTouchListener({ position, bar -> assertSame(seekBar, bar); events += "start:$position" }, 2)
            .onStartTrackingTouch(seekBar)
        SeekBarStopTouchListener({ position, bar -> assertSame(seekBar, bar); events += "stop:$position" }, 3)
            .onStopTrackingTouch(seekBar)
        assertEquals(listOf("progress:1:42:true", "start:2", "stop:3"), events)
    }

}
