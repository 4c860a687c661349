/*
 * Holds configuration values: a review int, hotfix, game, activity and logo URLs, and switches for
 * real name, pay, login, exit and guide. It also holds a tip text, a play time limit, server name,
 * code, host and id, grade and tag lists, and a LoginLimitInfo. It is a plain holder: the booleans
 * default to false and the ints to 0, so every switch reads as off until it is set.
 */
package com.sysaria.sdk.external.model;

import java.util.List;

public class ServerConfigInfo {

    private int review;
    private String hotfixUrl;
    private String gameUrl;
    private String activityUrl;
    private boolean realNameEnabled;
    private boolean payEnabled;
    private boolean loginEnabled;
    private boolean exitEnabled;
    private boolean guideEnabled;
    private String logoUrl;
    private String tipText;
    private int playTimeLimit;
    private String serverName;
    private String serverCode;
    private String serverHost;
    private String serverId;
    /**
     * The setters store the list references themselves and the getters return them, with no
     * copying in either direction. A change made through a returned list is therefore visible
     * here, and vice versa.
     */
    private List<Integer> gradeList;
    private List<String> tagList;

    private LoginLimitInfo limitConfig;

    public void setLimitConfig(LoginLimitInfo limitConfig) {
        this.limitConfig = limitConfig;
    }

    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
    }

    public void setExitEnabled(boolean exitEnabled) {
        this.exitEnabled = exitEnabled;
    }

    public List<Integer> getGradeList() {
        return gradeList;
    }

    /**
     * Returns logoUrl under the name getLogo, which does not match its setter, setLogoUrl.
     */
    public String getLogo() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Reads 0 when unset; this class attaches no unit to the limit.
     */
    public int getPlayTimeLimit() {
        return playTimeLimit;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    /**
     * An int with no meaning fixed in this class; it reads 0 when unset.
     */
    public int getReview() {
        return review;
    }

    public String getTipText() {
        return tipText;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public boolean isRealNameEnabled() {
        return realNameEnabled;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public boolean isExitEnabled() {
        return exitEnabled;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public void setPlayTimeLimit(int playTimeLimit) {
        this.playTimeLimit = playTimeLimit;
    }

    public void setGradeList(List<Integer> gradeList) {
        this.gradeList = gradeList;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }

    public String getHotfixUrl() {
        return hotfixUrl;
    }

    public void setHotfixUrl(String hotfixUrl) {
        this.hotfixUrl = hotfixUrl;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setRealNameEnabled(boolean realNameEnabled) {
        this.realNameEnabled = realNameEnabled;
    }

    public String getServerCode() {
        return serverCode;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setPayEnabled(boolean payEnabled) {
        this.payEnabled = payEnabled;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
