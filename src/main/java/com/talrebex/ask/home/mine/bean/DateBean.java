/*
 * Holds one calendar date as year, month and day plus two boolean flags, hasCome and hasGet, in a
 * Serializable bean. DateBeanConverter turns lists of this type into JSON text and back through
 * the getters and setters, so renaming an accessor changes the JSON keys it reads and writes.
 */
package com.talrebex.ask.home.mine.bean;

import java.io.Serializable;

public class DateBean implements Serializable {
    private boolean hasCome;
    private boolean hasGet;
    private int year;
    private int month;
    private int day;

    /**
     * Takes the date parts first and the two flags last, which is not the order the fields are
     * declared in.
     */
    public DateBean(int year, int month, int day, boolean hasCome, boolean hasGet) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hasCome = hasCome;
        this.hasGet = hasGet;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isHasCome() {
        return hasCome;
    }

    public boolean isHasGet() {
        return hasGet;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHasCome(boolean hasCome) {
        this.hasCome = hasCome;
    }

    public void setHasGet(boolean hasGet) {
        this.hasGet = hasGet;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Leaves every int at 0 and both flags false until the setters fill them in.
     */
    public DateBean() {
    }
}
