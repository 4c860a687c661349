/*
 * Extends BaseEventInfo with an int event code, a scene id and name, a tag, detail, reason and
 * extra text, and a long level. Every field has a plain getter and setter; the numeric fields read
 * 0 when unset and the strings read null. There is no toString override, so printing an instance
 * shows only the inherited fields.
 */
package com.sysaria.sdk.external.model;

public class SdkEventInfo extends BaseEventInfo {

    private int eventCode;
    private String sceneId;
    private String sceneName;
    private String tag;

    private String detail;
    private String reason;
    private String extra;

    private long level;

    public String getDetail() {
        return detail;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getReason() {
        return reason;
    }

    public long getLevel() {
        return level;
    }

    public String getExtra() {
        return extra;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getTag() {
        return tag;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
