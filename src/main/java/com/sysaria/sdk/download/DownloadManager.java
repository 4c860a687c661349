/*
 * Single shared entry point for downloads, created lazily through the holder class the first time
 * get() is called.
 */
package com.sysaria.sdk.download;

/**
 * 下载管理类
 */

public class DownloadManager {

    private static class InnerSingleton {
        private static final DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager get() {
        return InnerSingleton.instance;
    }

    private DownloadQueue downloadQueue = new DownloadQueue();

    private DownloadManager() {

    }

    /**
     * Records the request in the queue by task id, then starts the transfer at once; the returned
     * task is the only handle that can cancel it, since dequeue only drops the id.
     */
    public DownloadTask enqueue(DownloadRequest request) {
        downloadQueue.enqueue(request);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.download(request);
        return downloadTask;
    }

    public void dequeue(String taskId) {
        downloadQueue.dequeue(taskId);
    }

}
