/*
 * Shows one image full screen inside the reader, using a ready bitmap from newInstance or else
 * decoding the stream of an epublib Resource. onViewCreated saves the activity's system UI flags,
 * switches to laying content out behind the system bars and then calls loadImage; onDestroyView
 * drops any pending decode and puts the saved flags back. Decoding runs on the io scheduler and
 * its result reaches showImage on the main thread, which swaps the loader for the image. A failed
 * decode is logged, shown in a toast and ends in dismissWithCallback. Taps on the root view go to
 * an optional ImageClickListener, and reader mode changes repaint the background.
 */
package ru.torbevik.webreader.image

import org.koin.androidx.scope.lifecycleScope as koinLifecycleScope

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
import nl.siegmann.epublib.domain.Resource
import ru.torbevik.R
import ru.torbevik.common.android.BreadcrumbTransformer
import ru.torbevik.gang018.views.CustomLoaderView
import ru.torbevik.mvp.MvpView
import ru.torbevik.mvp.ReaderModeFragment
import ru.torbevik.webreader.data.settings.Mode
import timber.log.Timber

class ImageFragment : ReaderModeFragment<MvpView, ImagePresenter>(), MvpView {

    private lateinit var vImage: ImageView
    private lateinit var vLoader: CustomLoaderView

    /**
     * Decoded only when bitmap is null; if both are null, loadImage returns and the loader stays
     * on screen.
     */
    private var imageSource: Resource? = null
    /**
     * Set by newInstance and kept as a plain field, not in the arguments Bundle, so a fragment the
     * system recreates starts with null here.
     */
    private var bitmap: Bitmap? = null

    /**
     * Holds the activity's UI flags from before this fragment set its own, so they can be written
     * back when the view goes away.
     */
    private var systemUiFlags: Int = 0

    interface ImageClickListener {
        fun onImageClick()
    }

    /**
     * Holds the decode subscription so onDestroyView can cancel it and a late result never reaches
     * views that are gone.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private var clickListener: ImageClickListener? = null

    /**
     * Resolved on first access from the hosting activity's Koin scope, so it needs the fragment to
     * be attached by then.
     */
    override val presenter: ImagePresenter by lazy {
        requireActivity().koinLifecycleScope.get<ImagePresenter>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reader_image, container, false)
    }

    override fun onDestroyView() {
        // Cleared before the flags are restored, so no pending decode can call showImage once the
        // view is torn down.
        disposables.clear()
        activity?.window?.decorView?.systemUiVisibility = systemUiFlags
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vImage = view.findViewById(R.id.image)
        vLoader = view.findViewById(R.id.loader)

        view.setOnClickListener {
            clickListener?.onImageClick()
        }

        // lay the content out behind the system bars
        val decorView = activity!!.window.decorView
        // Read before setting, so the activity's own flags are what onDestroyView writes back.
        systemUiFlags = decorView.systemUiVisibility
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        loadImage()
    }

    @SuppressLint("CheckResult")
    private fun loadImage() {

        // Local copy of the mutable property so the null check below smart-casts it.
        val bitmap = bitmap
        if (bitmap != null) {
            showImage(bitmap)
            return
        }

        if (imageSource == null) return

        // decodeStream returns null for data it cannot decode, and RxJava 2 turns a null from
        // fromCallable into an error, so that case goes to the error handler below.
        disposables.add(io.reactivex.Observable.fromCallable(Callable<Bitmap> {
            BitmapFactory.decodeStream(imageSource!!.inputStream)
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(BreadcrumbTransformer()).subscribe(
                { bitmap -> showImage(bitmap) },
                { throwable ->
                    Timber.e(Exception(String.format(
                            "Error loading image from resource [%s]",
                            imageSource), throwable))
                    Toast.makeText(context, "Error:" + throwable.message, Toast.LENGTH_SHORT).show()
                    dismissWithCallback()
                }
        ))

    }


    override fun onReaderModeChanged(mode: Mode) {
        // view is null before onCreateView and after onDestroyView, and then the call does
        // nothing.
        view?.setBackgroundColor(mode.backgroundColor)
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

        @JvmStatic
        fun newInstance(bitmap: Bitmap?): ImageFragment {
            val fragment = ImageFragment()
            fragment.bitmap = bitmap
            return fragment
        }
    }
}
