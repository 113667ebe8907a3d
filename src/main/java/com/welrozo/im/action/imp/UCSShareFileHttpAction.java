/*
 * Issues HTTP requests for shared-file listings and turns the byte replies into result beans. Each
 * public call fills a parameter map, wraps it with a URL built from the configured share-file base
 * plus a servlet path, and passes it to the inherited doRequestHttpResource. The reply is then
 * handed to a parser. The all-files list is additionally enriched with author names from group
 * info. Headers come from the overridden getHttpActionHeaderMap.
 */
package com.welrozo.im.action.imp;

import android.content.Context;

import cn.isimba.util.MD5Util;
import cn.sdlt.city.R;

import com.simba.base.utils.PackUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.UCSChatModule;
import com.welrozo.im.action.parser.AllShareFileParser;
import com.welrozo.im.action.parser.ShareFileListParser;
import com.welrozo.im.bean.AllShareFilePageBean;
import com.welrozo.im.bean.ShareFileBean;
import com.welrozo.im.bean.ShareFileListResultBean;
import com.welrozo.im.sdk.UCSConfig;
import com.welrozo.im.sdk.action.AHttpRequestAction;
import com.welrozo.im.sdk.action.imp.ProtocolWrap;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCSShareFileHttpAction extends AHttpRequestAction {
    private static final String PATH = "/SharingSpaceServlet";               //文件列表
    private static final String ALLPATH = "/mySharingSpaceServlet";          //所有文件
    private static final String DEL_PATH = "/UpAttach";
    /**
     * Module used to reach the chat action's group lookup when naming file authors.
     */
    private UCSChatModule mUCSChatModule;

    public UCSShareFileHttpAction(UCSChatModule ucsChatModule,
            Context context) {
        super(context);
        this.mUCSChatModule = ucsChatModule;
    }

    /**
     * 获取所有文件
     */
    public UCSResultBean<AllShareFilePageBean> getAllShareFilePage(
            String token) {
        // Asks the all-files servlet for paging info with clanType 2; fileName and key are sent as
        // empty values rather than omitted.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clanType", "2");
        params.put("token", token);
        params.put("type", "getSharingFilesPages");
        params.put("fileName", "");
        params.put("key", "");
        byte[] reply = doRequestHttpResource(getAllShareFileProtocolWrap(
                params));
        return new AllShareFileParser().parse(reply);
    }

    /**
     * Fetches one page of all shared files, optionally filtered by name, and rewrites each entry's
     * author fields before returning.
     */
    public ShareFileListResultBean getAllShareFileList(String token,
            String fileName, int page) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clanType", "2");
        params.put("token", token);
        params.put("type", "getSharingFiles");
        params.put("page", "" + page);
        // fileName is always sent, and stays empty unless a non-empty filter was given.
        params.put("fileName", "");
        if (!SDTextUtil.isEmpty(fileName)) {
            params.put("fileName", fileName);
        }
        byte[] reply = doRequestHttpResource(getAllShareFileProtocolWrap(
                params));
        // The parser flag is true here and false for group lists; that flag is the only difference
        // between the two list parses in this class.
        ShareFileListResultBean listResult = new ShareFileListParser(
                true).parse(reply);
        // A null bean, a null list or an empty list is returned unchanged, with no group lookups.
        if (listResult == null ||
                listResult.getResult() == null ||
                listResult.getResult().size() == 0) {
            return listResult;
        }
        List<ShareFileBean> result = listResult
                .getResult();
        for (int i = 0; i < result.size(); i++) {
            ShareFileBean file = result.get(i);
            // Performs one group lookup per file, in list order. The group name replaces the
            // author name whenever a group is found.
            UCSGroupInfo groupInfo = mUCSChatModule
                    .getUcsChatAction().getGroupInfoBlock(
                            file.getGroupId());
            if (groupInfo != null) {
                file.setAuthorName(groupInfo.getName());
            } else if (SDTextUtil
                    .isEmpty(file.getAuthorName())) {
                file.setAuthorName("" + file.getGroupId());
            }
            // Built after the author is settled, so the file_from_author string resource always
            // receives the final author name.
            file.setFromAuthorName(
                    UCSChatApplication.getContext().getString(
                            R.string.file_from_author, file.getAuthorName()));
        }
        return listResult;
    }

    /**
     * 获取群共享文件列表
     */
    public ShareFileListResultBean getShareFileList(String token,
            int groupId, int pageSize, int page) {
        // Group list request: clan_id carries the group id, and page and pagesize are both sent as
        // decimal strings.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("clan_id", "" + groupId);
        params.put("token", token);
        params.put("page", "" + page);
        params.put("pagesize", "" + pageSize);
        byte[] reply = doRequestHttpResource(getShareFileProtocolWrap(
                params));
        return new ShareFileListParser(false).parse(reply);
    }

    /**
     * 所有共享文件需要封装的protocol
     */
    private ProtocolWrap getAllShareFileProtocolWrap(Map<String, String> params) {
        return this.getDefaultProtocolWrap(params,
                this.getShareFileBusinessUrl(ALLPATH));
    }

    /**
     * 群共享文件需要封装的protocol
     */
    private ProtocolWrap getShareFileProtocolWrap(Map<String, String> params) {
        return this.getDefaultProtocolWrap(params,
                this.getShareFileBusinessUrl(PATH));
    }

    /**
     * Joins the configured base URL and a servlet path without doubling the slash. When the base
     * ends in "/", every slash is stripped from the path, so base/ plus "/SharingSpaceServlet"
     * yields base/SharingSpaceServlet. Otherwise the path is appended as is, and an empty path
     * returns the base alone.
     */
    private String getShareFileBusinessUrl(String path) {
        String url;
        String shareFileUrl = this.getShareFileUrl();
        if (SDTextUtil.isEmpty(path)) {
            url = shareFileUrl;

        } else if (shareFileUrl.endsWith("/")) {
            url = shareFileUrl +
                    path.replace("/", "");
        } else {
            url = shareFileUrl +
                    path;
        }
        return url;
    }

    /**
     * The base URL is read from config preferences on each call, so a changed setting applies to
     * the next request.
     */
    private String getShareFileUrl() {
        return UCSConfig.getConfigSharedPreferencesManager().getShareFileUrl(
                this.getContext());
    }

    private ProtocolWrap getDefaultProtocolWrap(
            Map<String, String> params, String urlPath) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setUrlPath(urlPath);
        protocolWrap.setUrlParams(params);
        return protocolWrap;
    }

    /**
     * 补充头部信息
     */
    @Override
    protected Map<String, String> getHttpActionHeaderMap(
            Context paramContext) {
        // Headers are built fresh per request. The same millisecond timestamp is sent as
        // endTimestamp and is also joined with the fixed prefix and the version code by "::"; that
        // joined string is passed to MD5Util.generate to produce valid-code.
        Map<String, String> mMap = new HashMap();
        long mendTimestamp = System.currentTimeMillis();
        int versionCode = PackUtils.getVersionCode(paramContext);
        StringBuilder sParam = new StringBuilder();
        sParam.append("simba-uc").append("::").append(mendTimestamp)
                .append("::").append(versionCode);
        mMap.put("user-agent", "Simba::android::client");
        mMap.put("Charset", "UTF-8");
        mMap.put("Accept-Encoding", "gzip");
        mMap.put("endTimestamp", "" + mendTimestamp);
        mMap.put("version", "" + versionCode);
        mMap.put("valid-code", MD5Util.generate(sParam.toString()));
        // sid comes from a string resource and enterId from the current user's enterprise cache,
        // which must be non-null when the headers are built.
        mMap.put("sid", "" + paramContext.getString(R.string.custom_client_sid));
        mMap.put("enterId", "" + UCSChat.getCurrentUserEnterListCache().getCurrentEnterId());
        return mMap;
    }


}
