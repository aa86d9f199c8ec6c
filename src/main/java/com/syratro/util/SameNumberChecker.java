/*
 * Package-private mutable holder for a byte value, a flag and a count, which start at 0, false and
 * 1; it has no logic beyond its getters and setters.
 */
package com.syratro.util;

class SameNumberChecker {
    private byte value;
    private boolean flag;
    private int count;

    public SameNumberChecker() {
        value = 0;
        flag = false;
        count = 1;
    }

    public byte getValue() {
        return value;
    }

    public boolean getFlag() {
        return flag;
    }

    public int getCount() {
        return count;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
