/*
 * Empty Runnable held as one shared static instance, so posting it allocates nothing new.
 */
package com.torsavio.pcdoctorav.cooling;

final class DelayedNoOp implements Runnable {
   public static final DelayedNoOp instance = new DelayedNoOp();

   @Override
   public final void run() {
   }
}
