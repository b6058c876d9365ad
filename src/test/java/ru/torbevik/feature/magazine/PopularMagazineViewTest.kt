/*
 * Tests PopularMagazineView with a plain Application, so none of the app's own setup runs. BlurKit
 * is initialized in each test before the view is created. attach puts the view in an activity
 * window so that its posted image work can run. The main looper is then idled to run that work,
 * and the ImageViews inside the view are read.
 */
package ru.torbevik.feature.magazine

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import io.alterac.blurkit.BlurKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.feature.magazine.presentation.popular.PopularMagazineView

/**
 * The popular-magazine cover: a loaded cover is shown on the cover and on its shadow and
 * background, and the cover given in the layout's image attribute is drawn at the cover's size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PopularMagazineViewTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The view posts its image work, which runs once it is in a window. */
    private fun attach(view: View) {
        // A plain Activity, set up through resume, gives the view a window.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
    }

    @Test
    fun loadedCoverIsShownOnTheCoverShadowAndBackground() {
        // BlurKit is initialized before the view exists, separately in each test, because the
        // tests share no setup.
        BlurKit.init(context)
        val view = PopularMagazineView(context)
        attach(view)
        val cover = view.findViewById<ImageView>(R.id.cover)
        // Nothing is shown on the cover until a bitmap arrives.
        assertNull(cover.drawable)

        // The bitmap is 30 by 40, so the size of what is shown can be checked against those
        // numbers.
        view.onBitmapLoaded(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888))
        // The work of onBitmapLoaded is posted, and idling the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = cover.drawable
        assertTrue(shown is BitmapDrawable)
        // The cover shows the loaded bitmap at its own 30 by 40 size.
        assertEquals(30, (shown as BitmapDrawable).bitmap.width)
        assertEquals(40, shown.bitmap.height)
        // The shadow and the background show the cover too (blurred where the blur succeeds).
        for (id in listOf(R.id.blurShadow, R.id.blurBackground)) {
            assertTrue(view.findViewById<ImageView>(id).drawable is BitmapDrawable)
        }
    }

    @Test
    fun imageAttributeIsDrawnAtTheCoverSize() {
        BlurKit.init(context)
        // The image attribute names a colour resource, not a bitmap, so the view has to render it
        // into a bitmap itself.
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.image, "@android:color/black")
            .build()
        val view = PopularMagazineView(context, attributes)
        attach(view)
        // An exact 400 by 400 measure and layout give the cover a size other than zero to draw the
        // image at.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 400)
        shadowOf(Looper.getMainLooper()).idle()
        // The looper is idled a second time so that work posted while the first batch ran also
        // gets its turn.
        shadowOf(Looper.getMainLooper()).idle()

        val cover = view.findViewById<ImageView>(R.id.cover)
        val drawable = cover.drawable
        assertTrue(drawable is BitmapDrawable)
        // The drawn bitmap matches the cover's measured width and height.
        assertEquals(cover.measuredWidth, (drawable as BitmapDrawable).bitmap.width)
        assertEquals(cover.measuredHeight, drawable.bitmap.height)
    }
}
