/*
 * On each open, asks a synchronous selector which of two sources to use, then sends reads, close,
 * headers and URI to that choice. open must come before those calls, since the choice sits in a
 * lateinit field.
 */
package ru.torbevik.exoplayer.selectingsource

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

class SelectingDataSource(
    private val firstSource: DataSource,
    private val secondSource: DataSource,
    private val selector: (DataSource, DataSource, DataSpec) -> DataSource
) : DataSource {

    private lateinit var selectedSource: DataSource

    override fun open(dataSpec: DataSpec): Long {
        // No runBlocking is needed here because the selector is not suspending. Each open may pick
        // a different source.
        selectedSource = selector.invoke(firstSource, secondSource, dataSpec)
        return selectedSource.open(dataSpec)
    }

    override fun close() {
        selectedSource.close()
    }

    /**
     * The listener is attached to both sources, since no choice exists before open and either one
     * may be picked later.
     */
    override fun addTransferListener(transferListener: TransferListener) {
        firstSource.addTransferListener(transferListener)
        secondSource.addTransferListener(transferListener)
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        return selectedSource.responseHeaders
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return selectedSource.read(buffer, offset, readLength)
    }

    override fun getUri(): Uri? {
        return selectedSource.uri
    }

    /**
     * Each created source gets its own new pair from the two factories, while the selector lambda
     * is shared.
     */
    class Factory(
        private val firstSourceFactory: DataSource.Factory,
        private val secondSourceFactory: DataSource.Factory,
        private val selector: (DataSource, DataSource, DataSpec) -> DataSource
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource {
            val firstSource = firstSourceFactory.createDataSource()
            val secondSource = secondSourceFactory.createDataSource()
            return SelectingDataSource(firstSource, secondSource, selector)
        }
    }
}
