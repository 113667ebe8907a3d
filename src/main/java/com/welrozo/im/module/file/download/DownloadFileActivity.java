package com.welrozo.im.module.file.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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
import com.welrozo.im.module.file.bean.DownFileIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mDestroyed;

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
        if (mDownFileIntent == null) {
            finish();
            return;
        }
        mTvFileName.setText(mDownFileIntent.getFileName());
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
        final String url = mDownFileIntent.getFileURL();
        final File target = new File(mDownFileIntent.getFilePath());
        new Thread(() -> {
            File temp = new File(target.getPath() + ".tmp");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                long total = response.body().contentLength() > 0 ? response.body().contentLength() : mDownFileIntent.getFileSize();
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1 && !mDestroyed) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        mHandler.post(() -> mProgressBar.setProgress(progress));
                    }
                }
                if (mDestroyed || !temp.renameTo(target)) {
                    temp.delete();
                    return;
                }
                mHandler.post(() -> {
                    if (mDestroyed) {
                        return;
                    }
                    showDone();
                    if (mDownFileIntent.isAutoOpenFile()) {
                        openFile();
                    }
                });
            } catch (Exception e) {
                temp.delete();
                mHandler.post(() -> {
                    if (!mDestroyed) {
                        mTvState.setText(R.string.download_file_fail);
                    }
                });
            }
        }).start();
    }

    private void showDone() {
        mProgressBar.setProgress(100);
        File file = new File(mDownFileIntent.getFilePath());
        mTvState.setText(getString(R.string.download_file_done, SDFileUtils.getFileSize(file.length())));
        mBtnOpen.setVisibility(View.VISIBLE);
    }

    private void openFile() {
        File file = new File(mDownFileIntent.getFilePath());
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SDToastUtils.showShortToast(R.string.download_file_no_app);
        }
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }
}
