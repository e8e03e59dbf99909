/*
 * Holds strings in a queue shared across the process and reached through a lazily created
 * singleton. enqueue adds each value while holding a lock on the queue itself.
 */
package com.torsavio.pcdoctorav.queue

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class PackageQueue
{
    val queue: Queue<String> = ConcurrentLinkedQueue<String>()

    fun enqueue(value: String) {
        synchronized(queue) { queue.add(value) }
    }

    companion object {
        private var instance: PackageQueue? = null


        @JvmStatic
        @Synchronized
        fun getInstance(): PackageQueue {
            if (instance == null) {
                instance = PackageQueue()
            }
            return instance!!
        }
    }
}
