/*
 * Wraps two sinks and, on each open, runs a suspending selector that picks which one receives the
 * data; write and close then go to that pick. open must come first, because the pick lives in a
 * lateinit field and reading it earlier throws. The nested Factory makes a fresh pair of sinks for
 * every wrapper it creates.
 */
package ru.torbevik.exoplayer.datasink

import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSpec
import kotlinx.coroutines.runBlocking

class SelectingDataSink(
    private val firstDataSink: DataSink,
    private val secondDataSink: DataSink,
    private val selector: suspend (DataSink, DataSink, DataSpec) -> DataSink
) : DataSink {

    private lateinit var selectedDataSink: DataSink

    override fun open(dataSpec: DataSpec) {
        // runBlocking holds the calling thread until the suspending selector returns, so open
        // stays synchronous as the DataSink interface requires.
        runBlocking {
            selectedDataSink = selector.invoke(firstDataSink, secondDataSink, dataSpec)
            selectedDataSink.open(dataSpec)
        }
    }

    override fun close() {
        selectedDataSink.close()
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        selectedDataSink.write(buffer, offset, length)
    }

    class Factory(
        private val firstDataSinkFactory: DataSink.Factory,
        private val secondDataSinkFactory: DataSink.Factory,
        private val selector: suspend (DataSink, DataSink, DataSpec) -> DataSink
    ) : DataSink.Factory {

        override fun createDataSink(): DataSink {
            val firstSink = firstDataSinkFactory.createDataSink()
            val secondSink = secondDataSinkFactory.createDataSink()
            return SelectingDataSink(firstSink, secondSink, selector)
        }
    }
}
