package ru.torbevik.exoplayer.extractors

import android.net.Uri

import com.google.android.exoplayer2.extractor.mp4.k_2
import com.google.android.exoplayer2.u1.f0.f_2
import com.google.android.exoplayer2.u1.j_2
import com.google.android.exoplayer2.u1.o_2

internal class MediaExtractorsFactory : o_2 {

    override fun a(): Array<j_2> {
        // Only these two extractors are offered, in this order of trial.
        return arrayOf(f_2(), k_2())
    }

    override fun a(
        uri: Uri?,
        responseHeaders: MutableMap<String, MutableList<String>>?
    ): Array<j_2> {
        // Delegates to the default, which ignores the uri and headers and uses the no-argument
        // list.
        return super.a(uri, responseHeaders)
    }

}
