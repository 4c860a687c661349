/*
 * Runs one HTTP download through Xhttp and relays its lifecycle to the request's
 * IDownloadCallback. download() builds the parameters, starts an asynchronous GET saving into the
 * target file, and keeps the Cancelable so cancel() can stop it; start, wait and finish are only
 * logged.
 */
package com.sysaria.sdk.download;

import com.sz.lib.xnet.Xhttp;
import com.sz.lib.xnet.common.Callback;
import com.sz.lib.xnet.http.RequestParams;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.FileUtils;

import java.io.File;

/**
 * 下载任务
 */

public class DownloadTask {

    private final String TAG = "DownloadTask";

    public String taskId;

    private Callback.Cancelable cancelable;

    /**
     * Does nothing before download() has run, or when download() returned early on a null request.
     */
    public void cancel() {
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    public void download(DownloadRequest downloadRequest) {
        if (downloadRequest == null) {
            return;
        }
        taskId = downloadRequest.getTaskId();
        // Read once here, so a callback set on the request later is not seen by this task.
        final IDownloadCallback callback = downloadRequest.getCallback();
        RequestParams params = new RequestParams(downloadRequest.getUrl());
        // A null target file throws here before any request is sent.
        params.setSaveFilePath(downloadRequest.getTargetFile().getAbsolutePath());
        // With renaming off the data is written to exactly the requested path.
        params.setAutoRename(false);
        // 开启断点续传
        params.setAutoResume(true);
        cancelable = Xhttp.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                SGameLog.e(TAG, "download canceled " + (cex == null ? "" : cex.getMessage()));
                if (callback != null) {
                    callback.cancel();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                SGameLog.e(TAG, "download error " + (ex == null ? "" : ex.getMessage()));
                // The message passed on is empty when no throwable is given.
                if (callback != null) {
                    callback.failed(ex == null ? "" : ex.getMessage());
                }
            }

            @Override
            public void onFinished() {
                // Only logged; outcome callbacks come from onCancelled, onError and onSuccess.
                SGameLog.e(TAG, "download finished");
            }


            /**
             *
             * @param total 总文件量（byte）
             * @param current 当前下载量（byte）
             * @param isDownloading 是否正在下载
             */
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                SGameLog.e(TAG, "download loading total: " + total + ", current: " + current + ", isDownloading: " + isDownloading);
                final String totalStr = FileUtils.formatFileSizeSuffix(total);
                // The progress text is the formatted current size, a slash, then the formatted
                // total size.
                final String currentStr = FileUtils.formatFileSizeSuffix(current) +"/"+ totalStr;
                if (callback != null) {
                    callback.progress(total, current, currentStr);
                }
            }

            @Override
            public void onStarted() {
                SGameLog.e(TAG, "download start");
            }

            @Override
            public void onWaiting() {
                SGameLog.e(TAG, "download waiting");
            }

            @Override
            public void onSuccess(File result) {
                // The callback receives the saved file and must cope with a null result.
                SGameLog.e(TAG, "download success " + (result == null ? "" : result.getAbsolutePath()));
                if (callback != null) {
                    callback.finished(result);
                }
            }

        });
    }

    public String getTaskId() {
        return taskId;
    }
}
