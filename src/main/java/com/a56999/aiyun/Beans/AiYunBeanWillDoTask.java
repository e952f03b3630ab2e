/*
 * Pairs a JSONObject with a long save time. The constructor takes both values, and the setters can
 * replace either one later.
 */
package com.a56999.aiyun.Beans;

import org.json.JSONObject;

public class AiYunBeanWillDoTask {
    /**
     * Holds a JSONObject, not text, despite the field's name; the getter returns the same
     * reference, so changes through it affect this object.
     */
    private JSONObject mJsonString;
    private long mSaveTime;

    public JSONObject getJsonString() {
        return mJsonString;
    }

    public void setJsonString(JSONObject jsonString) {
        this.mJsonString = jsonString;
    }

    public long getSaveTime() {
        return mSaveTime;
    }

    public void setSaveTime(long saveTime) {
        this.mSaveTime = saveTime;
    }

    /**
     * The only constructor, so both values must be supplied when the object is created.
     */
    public AiYunBeanWillDoTask(JSONObject jsonString, long saveTime) {
        mJsonString = jsonString;
        mSaveTime = saveTime;
    }

    @Override
    public String toString() {
        // Embeds the JSONObject's own string form, which is its JSON text, followed by the raw
        // long time.
        return "AiYunBeanWillDoTask{" +
                "mJsonString=" + mJsonString +
                ", mSaveTime=" + mSaveTime +
                '}';
    }

}
