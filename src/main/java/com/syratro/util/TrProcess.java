/*
 * Task a GCThread runs once per reStart, given that thread's arguments.
 */
package com.syratro.util;

import java.util.Hashtable;

public interface TrProcess {
    public void proc(Hashtable<Object, Object> args);
}
