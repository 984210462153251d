/*
 * Holds one set of cycle settings as a serializable value object: a title key, three day counts
 * named continued, safed and ceased, a notification flag and an eat time. CycleService builds it
 * from stored JSON or from fixed defaults and keeps it in WPC.cycleConfig, where DataService reads
 * the counts to lay out the schedule and check status.
 */
package com.tallario.acycycle.entity;

import java.io.Serializable;

public class CycleConfig implements Serializable {

    private String titleKey;
    private Integer continued;
    private Integer safed;
    private Integer ceased;
    private boolean appNotify;
    /**
     * Kept as hours and minutes text; DataService appends ":00" after today's date to compare it
     * with the current time.
     */
    private String eatTime;

    /**
     * Values are stored as given; the schedule code later adds continued and ceased as ints, so
     * callers pass non-null counts.
     */
    public CycleConfig(String titleKey, Integer continued, Integer safed, Integer ceased, boolean appNotify, String eatTime){
        this.titleKey = titleKey;
        this.continued = continued;
        this.safed = safed;
        this.ceased = ceased;
        this.appNotify = appNotify;
        this.eatTime = eatTime;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public Integer getContinued() {
        return continued;
    }

    public void setContinued(Integer continued) {
        this.continued = continued;
    }

    public Integer getSafed() {
        return safed;
    }

    public void setSafed(Integer safed) {
        this.safed = safed;
    }

    public Integer getCeased() {
        return ceased;
    }

    public void setCeased(Integer ceased) {
        this.ceased = ceased;
    }

    public boolean isAppNotify() {
        return appNotify;
    }

    public void setAppNotify(boolean appNotify) {
        this.appNotify = appNotify;
    }

    public String getEatTime() {
        return eatTime;
    }

    public void setEatTime(String eatTime) {
        this.eatTime = eatTime;
    }
}
