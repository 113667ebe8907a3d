/*
 * A screen that fetches one file described by a DownFileIntent and lets the user open it. On start
 * it checks whether the target path already exists; if so it goes straight to the finished state.
 * Otherwise it builds a UCSChatDownloadable, registers an observer with the shared chat download
 * manager and queues the task. The observer ignores every download but this page's own, updates
 * the progress bar, and on completion shows the finished state and, if requested, opens the file.
 * Opening goes through a FileProvider URI with a MIME type guessed from the extension.
 */
package com.welrozo.im.module.file.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.sdlt.city.R;

import com.simba.base.BaseActivity;
import com.simba.base.utils.SDFileUtils;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.im.UCSChatService;
import com.welrozo.im.bean.UCSChatDownloadable;
import com.welrozo.im.manager.UCSChatDownloadManager;
import com.welrozo.im.module.file.bean.DownFileIntent;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.manager.observer.DownloadObserver;

import java.io.File;

/**
 * 文件下载界面：已下载的文件直接可打开，否则下载到请求的本地路径；下载完成后可自动打开
 */
public class DownloadFileActivity extends BaseActivity {

    private static final String DOWN_FILE_INTENT = "down_file_intent";

    private TextView mTvFileName;
    private TextView mTvState;
    private ProgressBar mProgressBar;
    private Button mBtnOpen;

    private DownFileIntent mDownFileIntent;
    private UCSChatDownloadable mDownloadable;

    /**
     * A context that is not an Activity has no task to start into, so Android requires
     * FLAG_ACTIVITY_NEW_TASK in that case.
     */
    public static void startThisActivity(Context context, DownFileIntent downFileIntent) {
        Intent intent = new Intent(context, DownloadFileActivity.class);
        intent.putExtra(DOWN_FILE_INTENT, downFileIntent);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_file;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mTvFileName = findViewById(R.id.mTvFileName);
        mTvState = findViewById(R.id.mTvState);
        mProgressBar = findViewById(R.id.mProgressBar);
        mBtnOpen = findViewById(R.id.mBtnOpen);
    }

    @Override
    protected void initData() {
        mDownFileIntent = (DownFileIntent) getIntent().getSerializableExtra(DOWN_FILE_INTENT);
        // Without the extra there is nothing to show, so the page closes at once.
        if (mDownFileIntent == null) {
            finish();
            return;
        }
        mTvFileName.setText(mDownFileIntent.getFileName());
        // Any existing file at the target path counts as already downloaded; no size or content
        // check is made.
        if (new File(mDownFileIntent.getFilePath()).exists()) {
            showDone();
        } else {
            download();
        }
    }

    @Override
    public void initListener() {
        mBtnOpen.setOnClickListener(v -> openFile());
    }

    private void download() {
        mTvState.setText(R.string.download_file_loading);
        mBtnOpen.setVisibility(View.GONE);
        File target = new File(mDownFileIntent.getFilePath());
        mDownloadable = new UCSChatDownloadable();
        mDownloadable.setRemoteUrl(mDownFileIntent.getFileURL());
        // The target path is split because the task takes directory and name separately:
        // "/files/dl/a.pdf" becomes "/files/dl" and "a.pdf".
        mDownloadable.setLocalPath(target.getParent());
        mDownloadable.setCompleteFileName(target.getName());
        mDownloadable.setFileSize(mDownFileIntent.getFileSize());
        // The observer is added before the task is queued, so no early callback for this task can
        // be missed.
        getDownloadManager().addObserver(mObserver);
        getDownloadManager().putDownloadTask(mDownloadable);
    }

    /**
     * The manager is looked up from UCSChatService on every call rather than cached.
     */
    private static UCSChatDownloadManager getDownloadManager() {
        return UCSClient.getInstance().getService(UCSChatService.class).getUCSChatDownloadManager();
    }

    /**
     * Follows this page's file in the chat download queue (callbacks come on the main thread).
     */
    private final DownloadObserver<UCSChatDownloadable> mObserver = new DownloadObserver<UCSChatDownloadable>() {
        @Override
        public void handlerDownloadBefore(UCSChatDownloadable downloadable) {
        }

        @Override
        public void handlerDownloadProgress(UCSChatDownloadable downloadable) {
            // The manager is shared and reports every download, so each handler compares by
            // identity with this page's own task.
            if (downloadable == mDownloadable) {
                // showDone later fills the bar by setting 100, the bar's default maximum.
                mProgressBar.setProgress(downloadable.getProgress());
            }
        }

        @Override
        public void handlerDownloadAfter(UCSChatDownloadable downloadable) {
        }

        @Override
        public void handlerDownloadComplete(UCSChatDownloadable downloadable) {
            if (downloadable == mDownloadable) {
                showDone();
                // Auto-open happens only after a fresh download; a file found at start just shows
                // the open button.
                if (mDownFileIntent.isAutoOpenFile()) {
                    openFile();
                }
            }
        }

        @Override
        public void handlerDownloadError(UCSChatDownloadable downloadable, Throwable throwable) {
            if (downloadable == mDownloadable) {
                mTvState.setText(R.string.download_file_fail);
            }
        }
    };

    private void showDone() {
        mProgressBar.setProgress(100);
        File file = new File(mDownFileIntent.getFilePath());
        // The size shown is read from the file on disk, not taken from the request.
        mTvState.setText(getString(R.string.download_file_done, SDFileUtils.getFileSize(file.length())));
        mBtnOpen.setVisibility(View.VISIBLE);
    }

    private void openFile() {
        File file = new File(mDownFileIntent.getFilePath());
        // The authority is the package name plus ".fileProvider". It has to match a provider
        // declared for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SDToastUtils.showShortToast(R.string.download_file_no_app);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the shared manager from calling into, and holding on to, a finished
        // activity.
        getDownloadManager().removeObserver(mObserver);
        super.onDestroy();
    }
}
