/*
 * Runs Tapes on a fixed set of daemon worker threads fed by a bounded queue. execute only offers
 * and never blocks. When the queue is full, the overflow algorithm decides: DIRECT runs the tape
 * on the caller's thread, DROP logs and discards it, and any other value discards it silently.
 * Workers take tapes in arrival order, keep runCount as the number of tapes being run right now,
 * and stop when destroy flags, interrupts and joins them.
 */
package bxt.jdbc.process.recording.executor.impl;

import bxt.core.constants.enums.MaxWaitOverflowAlgorithm;
import bxt.jdbc.process.recording.executor.InterfaceRecordingExecutor;
import bxt.jdbc.process.recording.unit.Tape;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordingExecutor implements InterfaceRecordingExecutor {
	final Logger logger = LoggerFactory.getLogger(getClass());

	final MaxWaitOverflowAlgorithm algorithm;
	final int capacity;
	final int numOfThread;

	final LinkedBlockingQueue<Tape> queue;

	public RecordingExecutor(MaxWaitOverflowAlgorithm algorithm, int capacity, int numOfThread) {
		this.algorithm = algorithm;
		this.capacity = capacity;
		// LinkedBlockingQueue refuses a capacity below 1 with IllegalArgumentException.
		this.queue = new LinkedBlockingQueue<Tape>(capacity);
		this.numOfThread = numOfThread;

		// threadPool and runCount are declared below, but as field initializers they are set
		// before this body runs, so the workers can be added here. With numOfThread 0 nothing
		// takes from the queue, so once capacity tapes wait, every call falls to the overflow
		// algorithm.
		for ( int ix=0; ix<numOfThread; ix++ ) {
			incrementThread();
		}
	}

	final AtomicInteger runCount = new AtomicInteger(0);
	final List<RecorderThread> threadPool = new ArrayList<RecorderThread>();
	
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("RecordingExecutor [capacity=").append(capacity)
		.append(", numOfThread=").append(numOfThread)
		.append(", runCount=").append(runCount.get())
		.append("]");
		return buf.toString();
	}

	@Override
	public int runCount() {
		return runCount.get();
	}

	private synchronized void incrementThread() {
		RecorderThread t = new RecorderThread();
		threadPool.add(t);
		t.start();
	}

	@Override
	public void execute(Tape tape) {
		// Example: with capacity 2 and two tapes already waiting, offer returns false for a third
		// and the switch applies.
		if ( ! queue.offer(tape) ) {
			switch ( algorithm ) {
			case DIRECT:
				logger.trace(">> tape direct processing. type:{}, guid:{}", tape.getType(), tape.getGuid());
				tape.run();
				break;

			case DROP:
				logger.error(">> tape drop. type:{}, guid:{}", tape.getType(), tape.getGuid());
				break;
				
			default:
				break;
			}
		}
	}

	@Override
	public void destroy() {
		// The flag stops a worker at its next loop check, and the interrupt wakes one blocked in
		// take, which then leaves through the outer catch; joining only after every interrupt lets
		// all workers stop in parallel.
		for ( RecorderThread t : threadPool ) {
			t.isDestroyed = true;
			t.interrupt();
		}

		for ( RecorderThread t : threadPool ) {
			try {
				t.join();
			} catch (InterruptedException e) {
				logger.error("", e);
			}
		}

		threadPool.clear();
	}

	private class RecorderThread extends Thread {
		final Logger logger = LoggerFactory.getLogger(getClass());
		
		private boolean isDestroyed = false;

		public RecorderThread() {
			// Daemon workers do not keep the JVM alive if destroy is never called.
			this.setDaemon(true);
			this.setName("BXQ#-" + this.getName());
		}

		@Override
		public void run() {
			Tape tape = null;
			
			try {
				logger.debug("[RECORDER-WORKER] Start.");
				
				while(! this.isDestroyed) {
					tape = queue.take();
					
					if ( tape != null ) {
						// The inner catch absorbs every Throwable from run, so each increment is
						// matched by the decrement below.
						runCount.incrementAndGet();
						logger.trace("Recorder start. type:{}, guid:{}", tape.getType(), tape.getGuid());
						long timestamp = System.nanoTime();
						
						try {
							tape.run();
						
						} catch ( Throwable e ) {
							// a failing tape must not stop the worker
						
						} finally {
							logger.trace("Recorder done. elapsed:{} nsec, type:{}, guid:{}", new Object[]{System.nanoTime()-timestamp, tape.getType(), tape.getGuid()});
						}
						
						runCount.decrementAndGet();
					}
				}
			
			} catch ( Throwable e ) {
				// interrupted by destroy(); the worker ends
			
			} finally {
				logger.info("Recording thread killed. {}", this.getName());
			}
		}
	}
}
