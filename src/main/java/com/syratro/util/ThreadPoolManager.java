/*
 * Pool of GCThreads, each with its own TrProcess made from the named class, all started up front
 * and waiting. getThread lends a free thread from the first currentThread slots. When all of those
 * are busy, it widens that window by one, up to maxThread.
 */
package com.syratro.util;

public class ThreadPoolManager {
    private int minThread, maxThread, currentThread, index;
    private GCThread[] thread;
    private String processClassName;

    public ThreadPoolManager(String processClassName, int minThread, int maxThread) throws Exception {
        this.processClassName = processClassName;
        this.minThread = minThread;
        this.maxThread = maxThread;
        this.thread = new GCThread[maxThread];
        Class<?> cl = Class.forName(processClassName);
        for (int i = 0; i < maxThread; i++) {
            // The named class needs a public no-argument constructor and must implement TrProcess.
            TrProcess process = (TrProcess) cl.newInstance();
            thread[i] = new GCThread(process);
        }
        index = 0;
        currentThread = minThread;
    }

    public Thread getThread() throws Exception {
        synchronized (thread) {
            for (int i = 0; i < currentThread; i++) {
                if (!thread[i].getOccupied()) {
                    thread[i].setOccupied(true);
                    System.out.println("thread[" + i + "] returned");
                    return thread[i];
                }
            }
            // With min 2 and max 4 and both threads busy, thread[2] is lent and the window grows
            // to 3; it never shrinks, and once it reaches max a null return means no thread is
            // free.
            if (currentThread < maxThread) {
                thread[currentThread].setOccupied(true);
                System.out.println("thread[" + currentThread + "] returned");
                return thread[currentThread++];
            } else
                return null;
        }
    }
}
