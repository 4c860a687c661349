// Stand-in for the maker's com.sz.lib xnet library (a repackaged xUtils3; cannot be had); only the members this SDK calls.
package com.sz.lib.xnet;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sz.lib.xnet.common.Callback;
import com.sz.lib.xnet.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Xhttp {

    private static final String TAG = "Xhttp";
    private static final HttpManager httpManager = new HttpManager();

    public static HttpManager http() {
        return httpManager;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Ext {
        static boolean debug;

        public static void init(Application application) {
            // 下载只用 HttpURLConnection, 不需要 Application
        }

        public static void setDebug(boolean isDebug) {
            debug = isDebug;
        }
    }

    public static final class HttpManager {

        /**
         * 下载 params 的 url 到 saveFilePath (后台线程), 回调在主线程; 结果是下载好的 File
         */
        public <T> Callback.Cancelable get(final RequestParams params, final Callback.CommonCallback<T> callback) {
            final DownloadRunnable<T> task = new DownloadRunnable<>(params, callback);
            if (callback instanceof Callback.ProgressCallback) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((Callback.ProgressCallback<T>) callback).onWaiting();
                    }
                });
            }
            new Thread(task, TAG).start();
            return task;
        }
    }

    private static final class DownloadRunnable<T> implements Runnable, Callback.Cancelable {
        private final RequestParams params;
        private final Callback.CommonCallback<T> callback;
        private volatile boolean cancelled;
        private long lastLoadingTime;

        DownloadRunnable(RequestParams params, Callback.CommonCallback<T> callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            try {
                final File file = download();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess((T) file);
                        callback.onFinished();
                    }
                });
            } catch (final Callback.CancelledException cex) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancelled(cex);
                        callback.onFinished();
                    }
                });
            } catch (final Throwable ex) {
                if (Ext.debug) {
                    Log.e(TAG, "download error " + params.getUri(), ex);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ex, false);
                        callback.onFinished();
                    }
                });
            }
        }

        private File download() throws IOException {
            checkCancelled();
            File file = new File(params.getSaveFilePath());
            long start = params.isAutoResume() && file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
            try {
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                if (code == 416 && ("bytes */" + start).equals(conn.getHeaderField("Content-Range"))) {
                    return file;// 文件已下载完整
                }
                if (code >= 300) {
                    throw new IOException("response code " + code + " for " + params.getUri());
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    start = 0;// 服务器不支持断点, 从头下载
                }
                long length = conn.getContentLengthLong();
                final long total = length < 0 ? -1 : start + length;
                if (callback instanceof Callback.ProgressCallback) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ((Callback.ProgressCallback<T>) callback).onStarted();
                        }
                    });
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(file, start > 0);
                try {
                    long current = start;
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        checkCancelled();
                        out.write(buffer, 0, len);
                        current += len;
                        loading(total, current, false);
                    }
                    loading(total, current, true);
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
            return file;
        }

        private void checkCancelled() {
            if (cancelled) {
                throw new Callback.CancelledException("cancelled by user");
            }
        }

        // 进度回调最多 300ms 一次, 最后一次必回调
        private void loading(final long total, final long current, boolean force) {
            long now = System.currentTimeMillis();
            if (!(callback instanceof Callback.ProgressCallback) || (!force && now - lastLoadingTime < 300)) {
                return;
            }
            lastLoadingTime = now;
            post(new Runnable() {
                @Override
                public void run() {
                    ((Callback.ProgressCallback<T>) callback).onLoading(total, current, true);
                }
            });
        }
    }
}
