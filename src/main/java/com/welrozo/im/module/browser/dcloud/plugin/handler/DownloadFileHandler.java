/*
 * Takes file details from a web page and opens the download screen for them.
 * openDownloadFileByRequestJson parses the arguments and requires a download URL and a file name.
 * It derives a local path from the URL and the name's suffix, then passes everything in a
 * DownFileIntent with auto-open and download transmit set.
 */
package com.welrozo.im.module.browser.dcloud.plugin.handler;

import cn.sdlt.city.R;

import com.google.gson.Gson;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.browser.dcloud.plugin.AbsDCloudPluginHandler;
import com.welrozo.im.module.file.bean.DownFileIntent;
import com.welrozo.im.module.file.download.DownloadFileActivity;
import com.welrozo.im.utils.helper.FileHelper;

import io.dcloud.common.DHInterface.IWebview;

/**
 * 文件下载,arg Json demo
 * {
 *        "fileSize": 84990565,
 *        "downloadUrl": "http://files.example/363920?key=KEY",
 *        "fileName": "测试office.doc"
 *      }
 */
public class DownloadFileHandler extends AbsDCloudPluginHandler {
    @Override
    protected void executeAction(IWebview pWebview, String pArgsJson,  String pCallBack) {
        openDownloadFileByRequestJson(pArgsJson, pWebview, pCallBack);
    }

    /**
     * Gson target for the arguments; fileSize is 0 when it is absent.
     */
    class DownFileParam {
        long fileSize;
        String downloadUrl;
        String fileName;
    }

    private void openDownloadFileByRequestJson(String argsJson, IWebview webview, String callBackID) {
        DownFileParam param = new Gson().fromJson(argsJson, DownFileParam.class);
        // Missing arguments, an empty URL or an empty name end with code -201 and the data error
        // text. This is the only case answered through callBackID here.
        if (null == param || SDTextUtil.isEmpty(param.downloadUrl) || SDTextUtil.isEmpty(param.fileName)) {
            execCallbackFailWithMsg(webview, callBackID, -201, webview.getContext().getString(R.string.data_error));
            return;
        }
        // The local path depends on the URL and on the file name's suffix, for example the .doc of
        // a name ending in .doc.
        String filePath = FileHelper.getDefaultFilePathByUrl(param.downloadUrl, FileHelper.getFileSuffix(param.fileName));
        DownFileIntent downFileIntent = new DownFileIntent(filePath);
        downFileIntent.setFileName(param.fileName);
        downFileIntent.setFileURL(param.downloadUrl);
        downFileIntent.setFileSize(param.fileSize);
        downFileIntent.setAutoOpenFile(true);
        downFileIntent.setDownloadTransmit(true);
        DownloadFileActivity.startThisActivity(webview.getContext(), downFileIntent);
    }

    @Override
    protected String getApiName() {
        return "ucs_downloadFile";
    }
}
