package com.syratro.util;

/**
 * <p/>
 * SimpleDate 클래스를 상속한 음력 날짜를 나타내는 클래스.
 * <p/>
 */
public class LunarDate extends SimpleDate {
    /**
     * The leap-month flag is kept as given.
     */
    public LunarDate(int year, int month, int day, boolean leapMonth) {
        super(year, month, day, leapMonth);
    }
}
