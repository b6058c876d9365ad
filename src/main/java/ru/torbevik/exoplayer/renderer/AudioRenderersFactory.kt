/*
 * Supplies ExoPlayer with exactly one renderer, a MediaCodec audio renderer, so a player built
 * from this factory has no video, text or metadata renderers. The init block sets decoder fallback
 * and asynchronous buffer queueing on the inherited DefaultRenderersFactory. createRenderers then
 * accepts the video, text and metadata outputs but never uses them.
 */
package ru.torbevik.exoplayer.renderer

import android.content.Context
import android.os.Handler

import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * Renderers factory that builds only an audio renderer.
 */
class AudioRenderersFactory(
        private val context: Context
) : DefaultRenderersFactory(context) {
    init {
        setEnableDecoderFallback(true)
        // Asynchronous buffer queueing (the former operation mode 4 of this factory).
        experimentalSetAsynchronousBufferQueueingEnabled(true)
    }

    override fun createRenderers(
            eventHandler: Handler,
            videoRendererEventListener: VideoRendererEventListener,
            audioRendererEventListener: AudioRendererEventListener,
            textRendererOutput: TextOutput,
            metadataRendererOutput: com.google.android.exoplayer2.metadata.MetadataOutput
    ): Array<Renderer> {
        // Built with the default codec selector, and reports audio events through the given
        // handler and listener; the constructor's own defaults cover every other setting.
        val audioRenderer = MediaCodecAudioRenderer(
                context,
                MediaCodecSelector.DEFAULT,
                eventHandler,
                audioRendererEventListener
        )
        return arrayOf(audioRenderer)
    }
}
