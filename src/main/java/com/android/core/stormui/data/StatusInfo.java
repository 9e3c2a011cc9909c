/*
 * Holds one ad status record as a plain Serializable object: package, time, status code, event
 * type, slot, activity name and push ID. Every field is set only through its setter. Until a
 * setter is called, the strings read as null and the numbers read as 0.
 */
package com.android.core.stormui.data;

import java.io.Serializable;

public final class StatusInfo implements Serializable {

    private String packageName;

    private long time;

    /**
     * Stays 0 until setStatusCode is called, so an untouched record cannot be told apart from one
     * given code 0.
     */
    private int statusCode;

    private String eventType;

    private String slotId;

    private String activityName;

    /**
     * Stored as an int, whereas slotId is a String, so callers convert between the two when they
     * move a record to and from string-keyed extras.
     */
    private int pushId;

    public String getActivityName() {
        return activityName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPushId() {
        return pushId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTime() {
        return time;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
