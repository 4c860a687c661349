/*
 * Gathers DownloadRequest fields through chained setters and settles the task id on build. Because
 * urlMd5AsATaskId starts as true, any explicit taskId is overwritten by the URL digest unless that
 * flag is turned off.
 */
package com.sysaria.sdk.download;

import android.text.TextUtils;

import com.sysaria.sdk.utils.BaseUtils;

import java.io.File;

/**
 * 下载请求对象构造器
 */

public class DownloadRequestBuilder {


    /**
     * Apk类型
     */
    public static final int TYPE_APK = 1;
    public static final int TYPE_HOTFIX = 2;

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
    private boolean urlMd5AsATaskId = true;

    /**
     * 回调接口
     */
    private IDownloadCallback callback;


    /**
     * First, an empty id with a URL gets the URL digest; then, if the flag holds, the digest
     * replaces any id. Example: taskId("a") with a URL and the flag false keeps "a"; with the flag
     * true it becomes md5Str(url). With no URL the id stays as given, even null, and the derived
     * id is written back into this builder.
     */
    public DownloadRequest build() {
        if (TextUtils.isEmpty(taskId) && (!TextUtils.isEmpty(url))) {
            taskId = BaseUtils.md5Str(url);
        }
        // 只要 urlMd5AsATaskId 为true 就用url md5做taskId
        if (urlMd5AsATaskId && !TextUtils.isEmpty(url)) {
            taskId = BaseUtils.md5Str(url);
        }
        return new DownloadRequest(mediaType, targetFile, url, taskId, urlMd5AsATaskId, callback);
    }


    public DownloadRequestBuilder mediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public DownloadRequestBuilder setCallback(IDownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public DownloadRequestBuilder targetFile(File targetFile) {
        this.targetFile = targetFile;
        return this;
    }


    public DownloadRequestBuilder taskId(String taskId) {
        this.taskId = taskId;
        return this;
    }



    public DownloadRequestBuilder url(String url) {
        this.url = url;
        return this;
    }


    public DownloadRequestBuilder urlMd5AsATaskId(boolean urlMd5AsATaskId) {
        this.urlMd5AsATaskId = urlMd5AsATaskId;
        return this;
    }
}
