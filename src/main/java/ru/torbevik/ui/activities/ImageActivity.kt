/*
 * Shows one image full screen from the URL in the EXTRA_URL extra and closes on tap. A
 * process-wide ImageLoaderHolder is configured on first use, then loads a screen-sized variant of
 * the URL. The progress bar stays visible until loading completes and is then swapped for the
 * image. A partner colour scheme, when present, tints the progress bar.
 */
package ru.torbevik.ui.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.ui2.buildSizeUrl
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import org.koin.android.ext.android.inject
import ru.torbevik.R
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.gang018.utils.SslTolerantHttpFetcher
import ru.torbevik.partner.PartnerThemeSource
import ru.torbevik.ui.activities.base.ActivityAbstract
import ru.torbevik.ui.common.applyPartnerScheme

class ImageActivity : ActivityAbstract() {

    /**
     * Koin's inject() resolves this lazily, on first read in onCreate.
     */
    private val partnerThemeSource: PartnerThemeSource by inject()

    private lateinit var progress: ProgressBar
    private lateinit var image: ImageView

    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image)

        progress = findViewById(R.id.progress)
        image = findViewById(R.id.fullsizeimage)
        image.setOnClickListener { finish() }

        partnerThemeSource.partnerScheme?.let { progress.applyPartnerScheme(it) }

        val extras = intent.extras
        if (extras != null) {
            imageUrl = extras.getString("EXTRA_URL")
        }
        // A missing extras bundle, a missing key or an empty string all lead to finish.
        if (TextUtils.isEmpty(imageUrl)) {
            finish()
        }

        initImageLoader()
        loadImage()
    }

    /**
     * The holder is a process-wide object, so the isInited check keeps the configuration from
     * being applied twice. RGB_565 stores no alpha and uses two bytes per pixel, and images are
     * cached both in memory and on disk.
     */
    private fun initImageLoader() {
        val holder = ImageLoaderHolder
        if (!holder.isInited()) {
            val options = DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build()
            val imageLoaderConfiguration = ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .imageDownloader(
                    SslTolerantHttpFetcher(
                        this,
                        30000,
                        20000
                    )
                )
                .build()
            holder.init(imageLoaderConfiguration)
        }
    }

    private fun loadImage() {
        // buildSizeUrl rewrites the URL with the screen's width and height. Only completion is
        // handled, so after a failed load the progress bar stays shown.
        ImageLoaderHolder.displayImage(
            buildSizeUrl(AppUtils.getScreenWidth(), AppUtils.getScreenHeight(), imageUrl),
            image,
            object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    progress.visibility = View.GONE
                    image.visibility = View.VISIBLE
                }
            }
        )
    }

    /**
     * A single ImageLoader instance shared by every ImageActivity, which is why initImageLoader
     * checks isInited first.
     */
    object ImageLoaderHolder : ImageLoader()
}
