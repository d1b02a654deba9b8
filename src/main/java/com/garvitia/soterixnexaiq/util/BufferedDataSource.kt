/*
 * Adapts a CircularBuffer into a Media3 DataSource so a player can pull streamed bytes from it.
 * open only marks the source open and reports unknown length. read forwards to the buffer's
 * blocking read. After close, every read reports end of input.
 */
package com.garvitia.soterixnexaiq.util

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

class BufferedDataSource(private val buffer: CircularBuffer) : DataSource {
    private var isOpen = false

    override fun open(dataSpec: DataSpec): Long {
        isOpen = true
        return C.LENGTH_UNSET.toLong() // Unknown length (streaming)
    }

    override fun close() {
        isOpen = false
    }

    override fun getUri(): Uri? {
        // The player's StatsDataSource requires an open source to name a URI; the stream has none.
        return if (isOpen) Uri.EMPTY else null
    }

    override fun addTransferListener(transferListener: TransferListener) {

    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        if (!isOpen) return C.RESULT_END_OF_INPUT
        return try {
            // Blocks while the buffer is empty, so a read for at least one byte waits until a
            // writer supplies some.
            buffer.read(target, offset, length)
        } catch (e: InterruptedException) {
            C.RESULT_END_OF_INPUT // Handle interruption
        }
    }
}
