/*
 * Adds an exit message, reason and code, all strings, to the shared BaseEventInfo fields. Because
 * the code is text rather than a number, it must be compared as a string; each accessor passes its
 * value through unchanged.
 */
package com.sysaria.sdk.external.model;

public class ExitEventInfo extends BaseEventInfo {

    private String exitMessage;
    private String exitReason;//退出或注销理由
    private String exitCode; // 退出或注销代码

    public void setExitMessage(String exitMessage) {
        this.exitMessage = exitMessage;
    }

    public void setExitReason(String exitReason) {
        this.exitReason = exitReason;
    }

    public void setExitCode(String exitCode) {
        this.exitCode = exitCode;
    }

    public String getExitMessage() {
        return exitMessage;
    }

    public String getExitReason() {
        return exitReason;
    }

    public String getExitCode() {
        return exitCode;
    }
}
