/*
 * Checks that ThreadPoolManager hands out two workers here and then null, each running Recorder.
 * It also checks that a worker freed while on its way back to waiting can be handed out and
 * restarted at once.
 */
package com.syratro.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ThreadPoolManagerTest {

    /** The caller's process: reports its argument and the thread it ran on, then waits to be let go. */
    public static class Recorder implements TrProcess {
        @SuppressWarnings("unchecked")
        public void proc(Hashtable<Object, Object> args) {
            ((BlockingQueue<Object>) args.get("out")).add(args.get("value") + "@" + Thread.currentThread().getName());
            try {
                ((CountDownLatch) args.get("go")).await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag leaves the interrupt visible to the pool's thread
                // after proc returns.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Passes value, queue and latch to the worker as its argument table, then restarts it so
     * Recorder.proc runs with them.
     */
    private static void run(GCThread t, Object value, BlockingQueue<Object> out, CountDownLatch go) {
        Hashtable<Object, Object> args = new Hashtable<>();
        args.put("value", value);
        args.put("out", out);
        args.put("go", go);
        t.setArguments(args);
        t.reStart();
    }

    @Test
    void runsTheCallersProcessOnPooledThreads() throws Exception {
        ThreadPoolManager pool = new ThreadPoolManager(Recorder.class.getName(), 1, 2);
        BlockingQueue<Object> out = new LinkedBlockingQueue<>();
        CountDownLatch go = new CountDownLatch(1);

        GCThread first = (GCThread) pool.getThread();
        GCThread second = (GCThread) pool.getThread();
        assertNotSame(first, second);
        assertNull(pool.getThread(), "all workers are busy");

        run(first, "a", out, go);
        assertEquals("a@" + first.getName(), out.poll(5, TimeUnit.SECONDS));
        assertTrue(first.getOccupied(), "busy while the process runs");
        // handed out again while still on its way back to wait: the restart must not be lost
        synchronized (first) {
            go.countDown();
            // BLOCKED means the worker, its process done, is waiting for a monitor, and this block
            // holds first's. The worker is thus caught between finishing and waiting again.
            while (first.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            assertSame(first, pool.getThread(), "free again once the process ended");
            run(first, "b", out, go);
        }
        assertEquals("b@" + first.getName(), out.poll(5, TimeUnit.SECONDS));
    }
}
