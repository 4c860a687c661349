package com.sysaria.sdk.external.update;

import android.app.Activity;

import com.sysaria.sdk.download.DownloadManager;
import com.sysaria.sdk.download.DownloadRequestBuilder;
import com.sysaria.sdk.download.IDownloadCallback;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.DownloadProgressDialog;
import com.sysaria.sdk.external.dialog.NetworkDialog;
import com.sysaria.sdk.external.dialog.UpdateDialog;
import com.sysaria.sdk.external.install.ApkInstaller;
import com.sysaria.sdk.external.model.PayInfo;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.BaseUtils;
import com.sysaria.sdk.utils.NetUtils;

import java.io.File;

/**
 * 更新管理：更新提示 -> (非Wi-Fi提示) -> 下载进度 -> 安装
 */
public class UpdateManager {

    private Activity activity;
    /**
     * sdk_update: orderNo=type, enabled=is_force, channelName=update_file, payUrl=remark
     */
    private PayInfo updateInfo;
    private DownloadProgressDialog progressDialog;
    private File apkFile;
    /**
     * Set once the user accepts the update; dismiss uses it to tell acceptance apart from giving
     * up.
     */
    private boolean confirmed;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void setUpdateInfo(PayInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void startUpdate() {
        final UpdateDialog dialog = UpdateDialog.newInstance(updateInfo.getPayUrl(), updateInfo.isEnabled());
        dialog.setDismissListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                // Set before dismissing, so the dismiss callback, if it runs, sees the update as
                // accepted.
                confirmed = true;
                dialog.dismissDialog();
                if (isWifi()) {
                    showDownloadDialog();
                } else {
                    showNetworkDialog();
                }
            }

            @Override
            public void dismiss() {
                // 放弃非强制的安装包更新后，继续完成初始化（由渠道插件回调初始化时已回调过）
                if (!confirmed && "1".equals(updateInfo.getOrderNo())
                        && SZSDK.getInstance().getLoginPlugin().isSdkInitCallback()) {
                    SZSDK.getInstance().getInitCallback().onFinished(10000, null);
                }
            }
        });
        // A forced update can be closed neither by back nor by an outside tap; a non-forced one
        // can be closed by back.
        dialog.setOutCancel(false).setBackCancelable(!updateInfo.isEnabled()).showDialog(activity.getFragmentManager());
    }

    private void showNetworkDialog() {
        NetworkDialog dialog = NetworkDialog.newInstance();
        dialog.setDismissListener(new NetworkDialog.NetworkDialogListener() {
            // Stays false unless the user confirms, so dismiss can tell downloading apart from
            // backing out.
            boolean download;

            @Override
            public void onConfirm() {
                download = true;
                showDownloadDialog();
            }

            @Override
            public void dismiss() {
                // 非Wi-Fi下不下载非强制的安装包更新，同放弃更新，继续完成初始化
                if (!download && !updateInfo.isEnabled() && "1".equals(updateInfo.getOrderNo())
                        && SZSDK.getInstance().getLoginPlugin().isSdkInitCallback()) {
                    SZSDK.getInstance().getInitCallback().onFinished(10000, null);
                }
            }
        });
        dialog.setOutCancel(false).showDialog(activity.getFragmentManager());
    }

    private void showDownloadDialog() {
        progressDialog = DownloadProgressDialog.newInstance();
        progressDialog.setCallback(new DownloadProgressDialog.DownloadCallback() {
            @Override
            public void onViewBound() {
                // The download starts from onViewBound, not right after showDialog, so it begins
                // only once the dialog has bound its views.
                download();
            }

            @Override
            public void onFinishClicked() {
                ApkInstaller.getInstance().install(activity, apkFile);
                // For a forced update the dialog stays up after the installer starts, and it
                // cannot be closed by back or by an outside tap.
                if (!updateInfo.isEnabled()) {
                    progressDialog.dismissDialog();
                }
            }

            @Override
            public void dismiss() {
            }
        });
        progressDialog.setOutCancel(false).setBackCancelable(false).showDialog(activity.getFragmentManager());
    }

    private void download() {
        String url = updateInfo.getChannelName();
        // getExternalFilesDir returns null when external storage is unavailable; the cache dir is
        // the fallback.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        // Named by BaseUtils.md5Str of the URL, so the same URL always maps to the same file.
        apkFile = new File(dir, BaseUtils.md5Str(url) + ".apk");
        DownloadManager.get().enqueue(new DownloadRequestBuilder()
                .mediaType(DownloadRequestBuilder.TYPE_APK)
                .url(url)
                .targetFile(apkFile)
                .setCallback(new IDownloadCallback() {
                    @Override
                    public void cancel() {
                        progressDialog.dismissDialog();
                    }

                    @Override
                    public void progress(long total, long current, String currentText) {
                        progressDialog.updateProgress(current, total);
                    }

                    @Override
                    public void finished(File result) {
                        // The downloader may hand back a file other than the one requested; the
                        // installer uses this one.
                        apkFile = result;
                        progressDialog.onDownloadFinished();
                    }

                    @Override
                    public void failed(String errorMsg) {
                        // 失败的文件不续传，下次重新下载
                        apkFile.delete();
                        RGToast.showToast(activity, errorMsg);
                        progressDialog.dismissDialog();
                    }
                })
                .build());
    }

    private boolean isWifi() {
        // Only the exact "WIFI" string counts; any other value, including an unknown type, leads
        // to the mobile-data prompt.
        return "WIFI".equals(NetUtils.getNetWorkTypeStr(activity));
    }
}
