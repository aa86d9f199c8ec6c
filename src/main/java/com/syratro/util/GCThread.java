/*
 * Long-lived worker thread that runs its TrProcess once each time reStart is called and then marks
 * itself free. The occupied flag, guarded by the sync lock, lets a pool hand the thread to one
 * caller at a time, who sets the arguments and then calls reStart.
 */
package com.syratro.util;

import java.util.Hashtable;

public class GCThread extends Thread {
    private boolean occupied;
    private TrProcess process;
    private Hashtable<Object, Object> args;
    private String sync = "sync";
    // set by reStart() and taken by run(), so a restart sent before the worker waits is kept
    private boolean restarted;

    public GCThread(TrProcess process) {
        this.process = process;
        // Starts at once; run then blocks until the first reStart.
        start();
    }

    public GCThread(Runnable target) {
        super(target);
    }

    public GCThread(String name) {
        super(name);
    }

    public GCThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public GCThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public GCThread(Runnable target, String name) {
        super(target, name);
    }

    public GCThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public GCThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    public void setArguments(Hashtable<Object, Object> args) {
        this.args = args;
    }

    public void setOccupied(boolean occupied) {
        synchronized (sync) {
            this.occupied = occupied;
        }
    }

    public boolean getOccupied() {
        synchronized (sync) {
            return occupied;
        }
    }

    public void run() {
        for (; ; ) {
            try {
                synchronized (this) {
                    // Looping on the flag also absorbs spurious wakeups, and several reStart calls
                    // made before the worker wakes still give a single run.
                    while (!restarted) {
                        wait();
                    }
                    restarted = false;
                }
                process.proc(args);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs after exceptions too, so a failed proc still frees the thread for reuse.
                setOccupied(false);
            }
        }
    }

    public void reStart() {
        synchronized (this) {
            restarted = true;
            notify();
        }
    }
}
