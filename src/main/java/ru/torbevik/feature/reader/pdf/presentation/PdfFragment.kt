package ru.torbevik.feature.reader.pdf.presentation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * The magazine page of the PDF reader: downloads the PDF once into the cache and shows
 * its pages one under the other, each drawn at the width of the screen.
 */
class PdfFragment : Fragment() {

    private var renderer: PdfRenderer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val file = File(File(requireContext().cacheDir, "pdf"), "${args.getLong(ARG_MAGAZINE_ID)}.pdf")
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { download(args.getString(ARG_PDF_URL)!!, file) }
                val opened = PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
                renderer = opened
                (view as RecyclerView).adapter = PdfPagesAdapter(opened)
            } catch (e: Exception) {
                Timber.e(e, "Can't open the magazine PDF")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        renderer?.close()
        renderer = null
    }

    /** A file downloaded before is used as it is; a new download goes to a temporary file first. */
    private fun download(url: String, file: File) {
        if (file.exists()) return
        file.parentFile?.mkdirs()
        val tmp = File(file.path + ".part")
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("PDF download failed: HTTP ${response.code}")
            tmp.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        if (!tmp.renameTo(file)) throw IllegalStateException("Can't move the PDF into $file")
    }

    private class PdfPagesAdapter(private val renderer: PdfRenderer) : RecyclerView.Adapter<PageHolder>() {

        override fun getItemCount(): Int = renderer.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
            PageHolder(ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            })

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val width = holder.image.resources.displayMetrics.widthPixels
            renderer.openPage(position).use { page ->
                val height = width * page.height / page.width
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                holder.image.setImageBitmap(bitmap)
            }
        }
    }

    private class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    companion object {
        private const val ARG_MAGAZINE_ID = "magazine_id"
        private const val ARG_PDF_URL = "pdf_url"

        fun newInstance(magazineId: Long, pdfUrl: String) = PdfFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_MAGAZINE_ID, magazineId)
                putString(ARG_PDF_URL, pdfUrl)
            }
        }
    }
}
