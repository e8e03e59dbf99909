package com.torsavio.pcdoctorav.business.scanning

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class PackagesQueue
{
    val queue: Queue<String> = ConcurrentLinkedQueue<String>()

    fun enqueue(value: String) {
        synchronized(queue) { queue.add(value) }
    }

    companion object {
        private var instance: PackagesQueue? = null


        fun getInstance(): PackagesQueue {
            if (instance == null) {
                instance = PackagesQueue()
            }
            return instance as PackagesQueue
        }
    }
}
