/*
 * Fragment dialog that shows download progress and a finish button, and reports its lifecycle to a
 * DownloadCallback. bindView finds the progress bar and button, disables the button under a
 * downloading label, then calls onViewBound so the owner can start pushing updateProgress calls.
 * onDownloadFinished sets the shared downloadFinished flag and enables the button.
 * DownloadFinishClickListener forwards clicks only once that flag is set. Dismissal is reported
 * through callback.dismiss.
 */
package com.sysaria.sdk.external.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.HProgressBar;
import com.sysaria.sdk.external.util.ResourceHelper;

// 下载进度条对话框
public class DownloadProgressDialog extends BaseDialog {

    private HProgressBar progressBar;
    /**
     * Package-visible so DownloadFinishClickListener can read it. setCallback has to run before
     * bindView for onViewBound to be delivered.
     */
    DownloadProgressDialog.DownloadCallback callback;
    private Button finishButton;
    /**
     * Read by DownloadFinishClickListener, which ignores button clicks until this is true.
     */
    boolean downloadFinished;

    public static DownloadProgressDialog newInstance() {
        Bundle args = new Bundle();
        DownloadProgressDialog fragment = new DownloadProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_update_progress");
    }

    /**
     * The flag is set even before the view is bound; the button label and enabled state change
     * only once finishButton exists.
     */
    public void onDownloadFinished() {
        downloadFinished = true;
        if (finishButton == null) {
            return;
        }
        finishButton.setText(ResourceHelper.getString("text_download_finished"));
        finishButton.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.dismiss();
        }
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog controller) {

        SGameLog.e(TAG, "download convertView " + Thread.currentThread().getName());
        progressBar = (HProgressBar) finder.findView(ResourceHelper.getIdId("szsdk_download_progress"));
        finishButton = (Button) finder.findView(ResourceHelper.getIdId("szsdk_download_finished_btn"));
        finishButton.setText(ResourceHelper.getString("text_downloading"));
        finishButton.setEnabled(false);
        finishButton.setOnClickListener(new DownloadFinishClickListener(this));
        if (callback != null) {
            callback.onViewBound();
        }
    }


    public void setCallback(DownloadProgressDialog.DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Before bindView the bar is null, so progress updates are dropped.
     */
    public void updateProgress(long successDownload, long totalSize) {
        SGameLog.e(TAG, "download progress " + progressBar);
        if (progressBar != null) {
            progressBar.setProgress(successDownload, totalSize);
        }
    }

    public interface DownloadCallback {
        void onViewBound();

        void onFinishClicked();

        void dismiss();
    }

}
