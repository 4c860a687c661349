/*
 * Tracks the requests known to the download layer, keyed by task id, so callers can look one up or
 * ask whether an id is still registered.
 */
package com.sysaria.sdk.download;

import android.text.TextUtils;

import com.sysaria.sdk.base.SGameLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载队列
 */

public class DownloadQueue {

    private final String TAG = "DownloadQueue";

    private Map<String, DownloadRequest> mQueue = new HashMap<>();

    public void dequeue(String taskId) {
        if(mQueue!=null) {
            mQueue.remove(taskId);
        }
    }

    /**
     * A later request with the same task id replaces the earlier one, and a null task id is stored
     * as an ordinary HashMap key.
     */
    public String enqueue(DownloadRequest request) {
        if (request == null) {
            SGameLog.e(TAG,"DownloadQueue enqueue request null");
            return null;
        }
        if (mQueue == null) {
            mQueue = new HashMap<>();
        }
        String taskId = request.getTaskId();
        mQueue.put(taskId, request);
        return taskId;
    }

    public DownloadRequest getRequest(String taskId) {
        if(mQueue!=null) {
            return mQueue.get(taskId);
        }
        return null;
    }

    /**
     * A null or empty id always reports false, even if a request was stored under that key.
     */
    public boolean isDownloading(String taskId) {
        if (mQueue != null && !TextUtils.isEmpty(taskId)) {
            return mQueue.containsKey(taskId);
        }
        return false;
    }

}
