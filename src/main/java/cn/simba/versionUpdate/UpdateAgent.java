/*
 * Checks for a newer app version and offers it. Callers use the singleton's update(), which
 * forwards to whatever UpdateImpl UpdateConfig holds. The built-in HttpUpdateImpl fetches a JSON
 * description on a background thread. It then compares versionCode with the installed code on the
 * main thread, reports through the UpdateListener, and may show a dialog that opens the download
 * link. UpdateConfig.init must run before update().
 */
package cn.simba.versionUpdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import cn.sdlt.city.R;
import cn.simba.versionUpdate.listener.UpdateListener;

import com.simba.base.utils.PackUtils;
import com.simba.base.utils.SDTextUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级入口
 */
public class UpdateAgent {
    /**
     * Error code passed to updateFail when the version reply could not be fetched or parsed.
     */
    public static final int ERROR_CHECK_FAIL = -1;
    private static final UpdateAgent instance = new UpdateAgent();

    public static UpdateAgent getInstance() {
        return instance;
    }

    public void update(Activity activity, UpdateListener listener, boolean isForceUpdate, String content, boolean isShowDialog) {
        // With no activity, or before UpdateConfig.init, the call returns quietly and the listener
        // is never called.
        if (activity == null || UpdateConfig.getUpdateImpl() == null) {
            return;
        }
        UpdateConfig.getUpdateImpl().update(activity, listener, isForceUpdate, content, isShowDialog);
    }

    /**
     * Asks the update service for its latest version ({versionCode, versionName, content, downloadUrl})
     * and offers it when it is newer than this app's version code.
     */
    static class HttpUpdateImpl implements UpdateImpl {
        private final String serverUrl;

        HttpUpdateImpl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        @Override
        public void update(final Activity activity, final UpdateListener listener, final boolean isForceUpdate, final String content, final boolean isShowDialog) {
            // Created on the caller's thread but bound to the main looper, so listener callbacks
            // and the dialog always run on the UI thread wherever update() was called from.
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject version = null;
                    // Any network, timeout or JSON error ends in null, which the main-thread step
                    // reports as a failed check rather than as no update.
                    try {
                        version = new JSONObject(request(serverUrl));
                    } catch (Exception e) {
                        version = null;
                    }
                    final JSONObject latest = version;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (latest == null) {
                                listener.updateFail(ERROR_CHECK_FAIL, activity.getString(R.string.update_check_fail));
                            } else if (latest.optInt("versionCode") <= PackUtils.getVersionCode(activity)) {
                                listener.noHasUpdate();
                            } else {
                                listener.hasUpdate();
                                // The activity may have closed during the request. hasUpdate is
                                // still reported, but the dialog is skipped.
                                if (isShowDialog && !activity.isFinishing()) {
                                    showUpdateDialog(activity, latest, isForceUpdate, content);
                                }
                            }
                        }
                    });
                }
            }).start();
        }

        private void showUpdateDialog(final Activity activity, final JSONObject latest, boolean isForceUpdate, String content) {
            // Text passed in by the caller takes precedence over the server's content field, which
            // is used only when the caller's text is empty.
            String message = SDTextUtil.isEmpty(content) ? latest.optString("content") : content;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.update_new_version, latest.optString("versionName")))
                    .setMessage(message)
                    .setCancelable(!isForceUpdate)
                    .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.optString("downloadUrl"))));
                        }
                    });
            // A forced update gets no Later button, and setCancelable(false) above blocks back and
            // outside taps, leaving the download button as the only action.
            if (!isForceUpdate) {
                builder.setNegativeButton(R.string.update_later, null);
            }
            builder.show();
        }

        private static String request(String url) throws Exception {
            // Both the connect and the read phase give up after 5000 ms, so a stalled server ends
            // as a failed check instead of holding the thread indefinitely.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // getInputStream throws for an HTTP error status, which also becomes a failed check.
            // The finally disconnects whether or not reading succeeded.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // The whole body is collected in memory and decoded as UTF-8 regardless of any
                // charset the server declares.
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }
    }
}
