package com.syratro.util;

/**
 * <p/>
 * SimpleDate 클래스를 상속한 양력 날짜를 나타내는 클래스.
 * <p/>
 */
public class SolarDate extends SimpleDate {
    /**
     * Leap month has no meaning in the solar calendar but is stored as given.
     */
    public SolarDate(int year, int month, int day, boolean leapMonth) {
        super(year, month, day, leapMonth);
    }
}
