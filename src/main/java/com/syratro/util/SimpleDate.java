package com.syratro.util;

/**
 * <p/>
 * Value Object 디자인 패턴이 적용된 날짜 클래스<br>
 * 양력/음력(윤달 포함) 변환에 이용<br>
 * (raw data를 표현하는데 사용)<br>
 * (행위에 대해서는 declare하지 않음)<br>
 * <p/>
 */
public class SimpleDate {
    private int year, month, day;
    private boolean leapMonth;

    /**
     * Stores values as given, with no range or calendar check.
     */
    public SimpleDate(int year, int month, int day, boolean leapMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.leapMonth = leapMonth;
    }

    /**
     * @return 연도값 리턴.
     */
    public int getYear() {
        return year;
    }

    /**
     * @param year 연도값을 설정할 때 사용한다.
     */
    public void setYear(int year) {
        this.year = year;
    }

    /**
     * @return 달값 리턴.
     */
    public int getMonth() {
        return month;
    }

    /**
     * @param month 달값을 설정할 때 사용한다.
     */
    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * @return 날값 리턴.
     */
    public int getDay() {
        return day;
    }

    /**
     * @param day 날값을 설정할 때 사용한다.
     */
    public void setDay(int day) {
        this.day = day;
    }

    /**
     * @return 윤달일 경우 true, 아닐 경우에 false 리턴.
     */
    public boolean getLeapMonth() {
        return leapMonth;
    }

    /**
     * @param leapMonth 윤달일 경우 true, 아닐경우 false.
     */
    public void setLeapMonth(boolean leapMonth) {
        this.leapMonth = leapMonth;
    }
}
