/*
 * Holds one key string and one value string. The no-argument constructor leaves both null for the
 * setters to fill; the two-argument constructor takes the key first, although the value field is
 * declared first.
 */
package com.sysaria.sdk.external.model;

public class NamePair {

    private String value;
    private String key;

    public NamePair() {
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public NamePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
