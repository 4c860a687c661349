/*
 * Receives one download's outcome: cancellation, progress with a formatted text, the saved file,
 * or a failure message.
 */
package com.sysaria.sdk.download;

import java.io.File;

/**
 * 下载任务的回调接口
 */

public interface IDownloadCallback {
    void cancel();

    void progress(long total, long current,String currentText);

    void finished(File result);

    void failed(String errorMsg);
}
