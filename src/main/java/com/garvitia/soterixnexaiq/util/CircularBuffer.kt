/*
 * Holds a fixed-size ring of bytes shared between a writing thread and a blocking reader, with one
 * lock guarding all positions. write appends bytes and, once the ring is full, overwrites the
 * oldest unread ones by advancing readPos. read waits on dataAvailable until bytes exist, then
 * copies as many as both sides allow. clear resets everything to empty.
 */
package com.garvitia.soterixnexaiq.util

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CircularBuffer(private val capacity: Int) {
    private val buffer = ByteArray(capacity)
    private var writePos = 0
    private var readPos = 0
    private var size = 0 // Track available bytes

    private val lock = ReentrantLock()
    private val dataAvailable: Condition = lock.newCondition()

    fun write(data: ByteArray) {
        lock.withLock {
            for (byte in data) {
                buffer[writePos] = byte
                writePos = (writePos + 1) % capacity
                // With capacity 4 already holding 4 bytes, writing 2 more drops the 2 oldest, so a
                // reader then sees only the last 4 written.
                if (size < capacity) {
                    size++
                } else {
                    readPos = (readPos + 1) % capacity // Move read pointer if overwriting
                }
            }
            dataAvailable.signalAll()
        }
    }

    @Throws(InterruptedException::class)
    fun read(target: ByteArray, offset: Int, length: Int): Int {
        lock.withLock {
            // The loop re-checks after each wakeup, and the signalAll in write ends the wait.
            while (size == 0) {
                dataAvailable.await()
            }
            // A read never returns more than the caller asked for, and leftover bytes stay for the
            // next call.
            val bytesToRead = minOf(size, length)
            for (i in 0 until bytesToRead) {
                target[offset + i] = buffer[readPos]
                readPos = (readPos + 1) % capacity
            }
            size -= bytesToRead
            return bytesToRead
        }
    }

    fun clear() {
        lock.withLock {
            writePos = 0
            readPos = 0
            size = 0
        }
    }
}
