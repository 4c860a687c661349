/*
 * Maps four user restriction states to the integer codes 1 to 4, and maps codes back to states.
 */
package com.sysaria.sdk.external.model;

public enum GameUserStatus {

    OVER_PLAY_TIME(1),
    PAY_EXCEED(2),
    PAY_FORBIDDEN(3),
    LOGIN_FORBIDDEN(4);

    int statusCode;

    private GameUserStatus(int code) {
        this.statusCode = code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Scans the values in declaration order and returns the first one whose code matches; for
     * example, 3 gives PAY_FORBIDDEN. An unknown code such as 0 or 5 returns null, so callers must
     * check the result for null.
     */
    public static GameUserStatus getGameUserStatus(int statusCode) {
        GameUserStatus[] keys = GameUserStatus.values();
        GameUserStatus key;
        for (int i = 0; i < keys.length; ++i) {
            key = keys[i];
            if (key.getStatusCode() == statusCode) {
                return key;
            }
        }
        return null;
    }
}
