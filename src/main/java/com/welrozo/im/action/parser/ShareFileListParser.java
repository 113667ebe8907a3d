/*
 * Turns the JSON body of a shared-file list response into a ShareFileListResultBean.
 * parseToTByString reads the status and paging fields, then passes each array element to
 * parseShareFileBean. The constructor flag decides which array key is read. parseShareFileBean
 * fills in the raw fields and then derives the display fields from them. It also marks a file as
 * downloaded when a matching local file already exists. A JSONException stops parsing, and
 * whatever was set before it is returned.
 */
package com.welrozo.im.action.parser;

import cn.sdlt.city.R;

import com.simba.base.utils.SDFileUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.bean.ShareFileBean;
import com.welrozo.im.bean.ShareFileListResultBean;
import com.welrozo.im.sdk.action.parser.AHttpResponseParser;
import com.welrozo.im.utils.DateUtils;
import com.welrozo.im.utils.helper.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享文件列表
 */
public class ShareFileListParser extends AHttpResponseParser<ShareFileListResultBean> {

    /**
     * 是否全部共享空间文件
     */
    private boolean isAllShareFile = false;

    /**
     * The flag is fixed for the parser's lifetime, so parse the all-space list and the normal list
     * with separate instances.
     */
    public ShareFileListParser(boolean isAllShareFile) {
        this.isAllShareFile = isAllShareFile;
    }

    @Override
    protected ShareFileListResultBean parseToTByString(String body) {
        ShareFileListResultBean result = new ShareFileListResultBean();

        try {
            JSONObject jsonObject = new JSONObject(body);

            // optInt and optString never throw on a missing key; they give 0 and an empty string,
            // so a body without these keys still yields a result.
            result.setCode(jsonObject.optInt("code"));
            result.setMessage(jsonObject.optString("describe"));

            result.setPage(jsonObject.optInt("page"));
            result.setPageCount(jsonObject.optInt("pageCount"));
            // 设置文件列表
            String key = isAllShareFile ? "clanroomList" : "sharingData";
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            // A missing or empty array leaves the result's list unset rather than setting an empty
            // list.
            if (jsonArray != null && jsonArray.length() > 0) {
                List<ShareFileBean> shareFileList = new ArrayList<>();
                for (int index = 0; index < jsonArray.length(); index++) {
                    // getJSONObject throws if an element is not an object. This jumps to the
                    // catch, skips setResult, and discards every entry parsed so far.
                    JSONObject shareFileJsonObject = jsonArray
                            .getJSONObject(index);
                    ShareFileBean shareFileBean = parseShareFileBean(shareFileJsonObject);
                    shareFileList.add(shareFileBean);
                }
                result.setResult(shareFileList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析获取共享文件实体对象
     */
    private ShareFileBean parseShareFileBean(JSONObject jsonObject)
            throws JSONException {
        ShareFileBean shareFileBean = new ShareFileBean();
        // optInt gives 0 for a missing f_id, so such entries get the id "0".
        shareFileBean.setId(jsonObject.optInt("f_id") + "");
        shareFileBean.setAuthorId(SDTextUtil.stringToInt(jsonObject
                .optString("createaccnbr")));
        shareFileBean.setAuthorName(jsonObject.optString("user_name"));
        shareFileBean.setGroupId(jsonObject.optInt("clan_id"));
        shareFileBean.setEnterId(jsonObject.optInt("enter_id"));
        shareFileBean.setRemoteUrl(jsonObject.optString("downUrl"));
        shareFileBean.setShowFileName(jsonObject.optString("objRealName"));
        shareFileBean.setFileSize(jsonObject.optLong("objsize"));
        shareFileBean.setLocalPath(getShareFileLocalPath());
        // Must run after the remote URL and display name are set. The name combines a form of the
        // URL with the display name's suffix, and both the icon lookup and isDownload read it.
        shareFileBean.setCompleteFileName(FileHelper
                .getFileLocalFileNameByMd5Url(shareFileBean.getRemoteUrl(), FileHelper.getFileSuffix(shareFileBean.getShowFileName())));
        // Stays 0 when the entry has no createDate object.
        long createTime = getShareFileCreateTime(jsonObject);// 时间
        shareFileBean.setShowTime(DateUtils.getShowTimeValueByTime(UCSChatApplication.getContext(), createTime));
        shareFileBean.setShowSize(SDFileUtils.getFileSize(shareFileBean.getFileSize()));
        shareFileBean.setFromAuthorName(UCSChatApplication.getContext().getString(R.string.file_from_author, shareFileBean.getAuthorName()));
        shareFileBean.setIconResourceId(FileHelper
                .analyzeFileTypeImgResource(shareFileBean
                        .getCompleteFileName()));

        // Needs both the local path and the complete file name set above, because it looks for the
        // file at localPath/completeFileName.
        boolean isDownload = isDownload(shareFileBean);
        if (isDownload) {
            // 已下载状态
            shareFileBean.setStatue(5);
        }
        return shareFileBean;
    }

    /**
     * 检查该文件是否下载
     */
    private boolean isDownload(ShareFileBean fileBean) {
        // Any exception while building or checking the File is caught, and the method reports the
        // file as not downloaded.
        File localFile = null;
        boolean exists = false;
        try {
            localFile = new File(fileBean.getLocalPath() + File.separator
                    + fileBean.getCompleteFileName());
            exists = localFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * 获取共享文件创建时间
     */
    private long getShareFileCreateTime(JSONObject jsonObject) {
        long time = 0l;
        // The time is nested, as in {"createDate":{"time":123}}, which yields 123. A flat numeric
        // createDate is not an object, so it gives 0.
        JSONObject timeJsonObject = jsonObject.optJSONObject("createDate");
        if (timeJsonObject != null) {
            time = timeJsonObject.optLong("time");
        }
        return time;
    }

    private String getShareFileLocalPath() {
        File shareFilePath = FileHelper.getShareFilePath();
        // Returns null when FileHelper gives no share directory.
        return shareFilePath != null ? shareFilePath.getPath() : null;
    }
}
