/*
 * Mutable holder for one download: the media type, the file the download is saved to, the source
 * URL, the task id that keys it in the queue, and the callback for progress and outcome.
 */
package com.sysaria.sdk.download;

import java.io.File;

/**
 * 下载请求
 */

public class DownloadRequest {
    /**
     * 下载类型
     */
    private int mediaType;
    /**
     * 保存的文件
     */
    private File targetFile;
    /**
     * 文件地址
     */
    private String url;
    /**
     * 任务id
     */
    private String taskId;
    /**
     * taskId是否由下载链接MD5而成
     */
    private boolean urlMd5AsATaskId;
    /**
     * 回调接口
     */
    private IDownloadCallback callback;



    /**
     * Stores the values as given with no validation; DownloadRequestBuilder is where the task id
     * is derived from the URL.
     */
    public DownloadRequest(int mediaType, File targetFile, String url, String taskId, boolean urlMd5AsATaskId, IDownloadCallback callback) {
        this.mediaType = mediaType;
        this.targetFile = targetFile;
        this.url = url;
        this.taskId = taskId;
        this.urlMd5AsATaskId = urlMd5AsATaskId;
        this.callback = callback;
    }

    public IDownloadCallback getCallback() {
        return callback;
    }

    public int getMediaType() {
        return mediaType;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only records how the id was produced; nothing here recomputes the id from the URL.
     */
    public boolean isUrlMd5AsATaskId() {
        return urlMd5AsATaskId;
    }

    /**
     * Must be set before download starts, because DownloadTask reads the callback once when it
     * begins.
     */
    public void setCallback(IDownloadCallback callback) {
        this.callback = callback;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * DownloadTask calls getAbsolutePath on this, so it must be non-null by then.
     */
    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    /**
     * Changing the id after enqueueing leaves the queue entry under the old id.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlMd5AsATaskId(boolean urlMd5AsATaskId) {
        this.urlMd5AsATaskId = urlMd5AsATaskId;
    }
}
