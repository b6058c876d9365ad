package ru.torbevik.webreader.image

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import java.util.concurrent.Callable
import q.a.a.a.g
import ru.torbevik.R
import ru.torbevik.common.android.BreadcrumbTransformer
import ru.torbevik.gang018.views.CustomLoaderView
import ru.torbevik.mvp.MvpView
import ru.torbevik.mvp.ReaderModeFragment
import ru.torbevik.webreader.data.settings.Mode
import timber.log.Timber

/**
 * Shows one image full screen behind the system bars and reports taps to a listener.
 */
class ImageFragment : ReaderModeFragment<Any, ImagePresenter>(), MvpView {

    private lateinit var vImage: ImageView
    private lateinit var vLoader: CustomLoaderView

    /**
     * Only read when no bitmap was passed in; if both are null, nothing is loaded.
     */
    private var imageSource: g? = null
    private var bitmap: Bitmap? = null

    /**
     * Holds the UI flags this fragment set, so they can be written back when the view goes away.
     */
    private var systemUiFlags: Int = 0

    interface ImageClickListener {
        fun onImageClick()
    }

    private val disposables = l.a.z.a()

    private var clickListener: ImageClickListener? = null

    override val presenter: ImagePresenter by lazy {
        org.koin.androidx.scope.a.e(A3()).j(ImagePresenter::class, null, null) as ImagePresenter
    }

    override fun F2(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reader_image, container, false)
    }

    override fun G2() {
        // Subscriptions are cleared first so a late decode cannot touch views that are being
        // destroyed.
        disposables.m()
        y1()?.window?.decorView?.systemUiVisibility = systemUiFlags
        super.G2()
    }

    override fun a3(view: View, savedInstanceState: Bundle?) {
        super.a3(view, savedInstanceState)

        vImage = view.findViewById(R.id.image)
        vLoader = view.findViewById(R.id.loader)

        view.setOnClickListener {
            clickListener?.onImageClick()
        }

        // lay the content out behind the system bars
        val decorView = y1()!!.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Read back after setting, so the stored value is what the decor view actually holds.
        systemUiFlags = decorView.systemUiVisibility

        loadImage()
    }

    @SuppressLint("CheckResult")
    private fun loadImage() {

        // A bitmap passed to newInstance is shown right away with no background work.
        val bitmap = bitmap
        if (bitmap != null) {
            showImage(bitmap)
            return
        }

        if (imageSource == null) return

        // The decode runs on a background scheduler and the result is delivered on the main
        // thread.
        disposables.b(l.a.m.Q(Callable<Bitmap> {
            BitmapFactory.decodeStream(imageSource!!.a())
        }).p0(io.reactivex.schedulers.Schedulers.io()).a0(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).k(BreadcrumbTransformer()).m0(
                { bitmap -> showImage(bitmap) },
                { throwable ->
                    Timber.e(Exception(String.format(
                            "Error loading image from resource [%s]",
                            imageSource), throwable))
                    // On failure the user sees a short toast and the fragment closes through the
                    // load callback.
                    Toast.makeText(F1(), "Error:" + throwable.message, Toast.LENGTH_SHORT).show()
                    dismissWithCallbackLoad()
                }
        ))

    }


    override fun onReaderModeChanged(mode: Mode) {
        e2()?.setBackgroundColor(mode.backgroundColor)
    }

    private fun showImage(bitmap: Bitmap) {
        vLoader.visibility = View.GONE
        vImage.visibility = View.VISIBLE
        vImage.setImageBitmap(bitmap)
    }

    fun setClickListener(clickListener: ImageClickListener?) {
        this.clickListener = clickListener
    }

    companion object {

        /**
         * The bitmap lives in a plain field, not the arguments, so it is lost when the fragment is
         * recreated.
         */
        @JvmStatic
        fun newInstance(bitmap: Bitmap?): ImageFragment {
            val fragment = ImageFragment()
            fragment.bitmap = bitmap
            return fragment
        }
    }
}
