/*
 * A read-only item filled from JSON; its time uses the unit that AppHelpers.formatRelativeDate
 * expects.
 */
package com.talmerex.lv.service.data;

/**
 * One news item; time is in seconds.
 */
public class News {

    private long time;
    private String text;

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
