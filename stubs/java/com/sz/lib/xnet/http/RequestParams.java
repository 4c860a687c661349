// Stand-in for the maker's com.sz.lib xnet library (a repackaged xUtils3; cannot be had); only the members this SDK calls.
package com.sz.lib.xnet.http;

public class RequestParams {

    private final String uri;
    private String saveFilePath;
    private boolean autoResume;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public void setAutoRename(boolean autoRename) {
        // 不会按服务器文件名重命名, 总是存到 saveFilePath
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }
}
