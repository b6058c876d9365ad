package ru.torbevik.exoplayer.renderer

import android.content.Context
import android.os.Handler

import com.google.android.exoplayer2.audio.q_2
import com.google.android.exoplayer2.audio.y_2
import com.google.android.exoplayer2.g1
import com.google.android.exoplayer2.l0
import com.google.android.exoplayer2.mediacodec.o_2
import com.google.android.exoplayer2.text.c
import com.google.android.exoplayer2.video.i_2

/**
 * Renderers factory that builds only an audio renderer.
 */
class AudioRenderersFactory(
        private val context: Context
) : l0(context) {
    init {
        e(true)
        c(4)
    }

    /**
     * Only an audio renderer is returned, so the video, text and metadata listeners passed in go
     * unused and no such renderers exist.
     */
    override fun a(
            eventHandler: Handler,
            videoRendererEventListener: i_2,
            audioRendererEventListener: q_2,
            textRendererOutput: c,
            metadataRendererOutput: com.google.android.exoplayer2.metadata.a
    ): Array<g1> {
        // Uses the context given to this factory and reports audio events through the supplied
        // handler and listener.
        val audioRenderer = y_2(
                context,
                o_2.a,
                eventHandler,
                audioRendererEventListener
        )
        return arrayOf(audioRenderer)
    }
}
