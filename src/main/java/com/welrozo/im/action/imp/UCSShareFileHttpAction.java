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

/**
 * Share-file HTTP requests. It builds parameter maps, joins the path onto the configured
 * share-file URL, and parses the reply bytes.
 */
public class UCSShareFileHttpAction extends AHttpRequestAction {
    private static final String PATH = "/SharingSpaceServlet";               //文件列表
    private static final String ALLPATH = "/mySharingSpaceServlet";          //所有文件
    private static final String DEL_PATH = "/UpAttach";
    private UCSChatModule mUCSChatModule;

    public UCSShareFileHttpAction(UCSChatModule paramUCSChatModule,
            Context paramContext) {
        super(paramContext);
        this.mUCSChatModule = paramUCSChatModule;
    }

    /**
     * 获取所有文件
     */
    public UCSResultBean<AllShareFilePageBean> getAllShareFilePage(
            String paramString1) {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("clanType", "2");
        localHashMap.put("token", paramString1);
        localHashMap.put("type", "getSharingFilesPages");
        localHashMap.put("fileName", "");
        localHashMap.put("key", "");
        byte[] arrayOfByte = doRequestHttpResource(getAllShareFileProtocolWrap(
                localHashMap));
        return new AllShareFileParser().parse(arrayOfByte);
    }

    public ShareFileListResultBean getAllShareFileList(String paramString1,
            String paramString2, int paramInt) {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("clanType", "2");
        localHashMap.put("token", paramString1);
        localHashMap.put("type", "getSharingFiles");
        // The page number is sent as a decimal string.
        localHashMap.put("page", "" + paramInt);
        // fileName is always present and is empty unless a non-empty filter is given.
        localHashMap.put("fileName", "");
        if (!SDTextUtil.isEmpty(paramString2)) {
            localHashMap.put("fileName", paramString2);
        }
        byte[] arrayOfByte = doRequestHttpResource(getAllShareFileProtocolWrap(
                localHashMap));
        ShareFileListResultBean localShareFileListResultBean = new ShareFileListParser(
                true).parse(arrayOfByte);
        // A null reply, a null list or an empty list is returned unchanged.
        if (localShareFileListResultBean == null ||
                localShareFileListResultBean.getResult() == null ||
                localShareFileListResultBean.getResult().size() == 0) {
            return localShareFileListResultBean;
        }
        List<ShareFileBean> result = localShareFileListResultBean
                .getResult();
        // Each file is updated in place. Its author name becomes the group name when the group is
        // known. Otherwise an existing author name is kept, and if that is empty the group id
        // digits are used. The display text is then formatted from the result.
        for (int i = 0; i < result.size(); i++) {
            ShareFileBean localObject = result.get(i);
            // Group info is looked up once for each file.
            UCSGroupInfo localUCSGroupInfo = mUCSChatModule
                    .getUcsChatAction().getGroupInfoBlock(
                            ((ShareFileBean) localObject).getGroupId());
            String str1 = "";
            String str2 = "";
            if (localUCSGroupInfo != null) {
                str1 = localUCSGroupInfo.getName();
                ((ShareFileBean) localObject).setAuthorName(str1);
            } else if (SDTextUtil
                    .isEmpty(((ShareFileBean) localObject).getAuthorName())) {
                str1 = "" + ((ShareFileBean) localObject).getGroupId();
                ((ShareFileBean) localObject).setAuthorName(str1);
            }
            str2 = ((ShareFileBean) localObject).getAuthorName();
            ((ShareFileBean) localObject).setFromAuthorName(
                    UCSChatApplication.getContext().getString(
                            R.string.file_from_author, new Object[]{str2}));
        }
        return localShareFileListResultBean;
    }

    /**
     * 获取群共享文件列表
     */
    public ShareFileListResultBean getShareFileList(String paramString,
            int paramInt1, int paramInt2, int paramInt3) {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("clan_id", "" + paramInt1);
        localHashMap.put("token", paramString);
        localHashMap.put("page", "" + paramInt3);
        localHashMap.put("pagesize", "" + paramInt2);
        byte[] arrayOfByte = doRequestHttpResource(getShareFileProtocolWrap(
                localHashMap));
        return new ShareFileListParser(false).parse(arrayOfByte);
    }

    /**
     * 所有共享文件需要封装的protocol
     */
    private ProtocolWrap getAllShareFileProtocolWrap(Map<String, String> paramMap) {
        // This path must stay equal to ALLPATH.
        return this.getDefaultProtocolWrap(paramMap,
                this.getShareFileBusinessUrl("/mySharingSpaceServlet"));
    }

    /**
     * 群共享文件需要封装的protocol
     */
    private ProtocolWrap getShareFileProtocolWrap(Map<String, String> paramMap) {
        // This path must stay equal to PATH.
        return this.getDefaultProtocolWrap(paramMap,
                this.getShareFileBusinessUrl("/SharingSpaceServlet"));
    }

    /**
     * An empty path yields the base URL alone. If the base ends in "/", every "/" is stripped from
     * the path, so "x/" plus "/SharingSpaceServlet" gives "x/SharingSpaceServlet". Otherwise the
     * path is appended as is.
     */
    private String getShareFileBusinessUrl(String paramString) {
        String str;
        String shareFileUrl = this.getShareFileUrl();
        if (SDTextUtil.isEmpty(paramString)) {
            str = shareFileUrl;

        } else if (shareFileUrl.endsWith("/")) {
            str = shareFileUrl +
                    paramString.replace("/", "");
        } else {
            str = shareFileUrl +
                    paramString;
        }
        return str;
    }

    private String getShareFileUrl() {
        return UCSConfig.getConfigSharedPreferencesManager().getShareFileUrl(
                this.getContext());
    }

    private ProtocolWrap getDefaultProtocolWrap(
            Map<String, String> paramMap, String paramString) {
        ProtocolWrap localProtocolWrap = new ProtocolWrap();
        localProtocolWrap.setUrlPath(paramString);
        localProtocolWrap.setUrlParams(paramMap);
        return localProtocolWrap;
    }

    /**
     * 补充头部信息
     */
    @Override
    protected Map<String, String> getHttpActionHeaderMap(
            Context paramContext) {
        Map<String, String> mMap = new HashMap();
        // One timestamp and one version code feed the signature and the endTimestamp and version
        // headers, so the three values match.
        long mendTimestamp = System.currentTimeMillis();
        int versionCode = PackUtils.getVersionCode(paramContext);
        StringBuilder sParam = new StringBuilder();
        // The signed text is "simba-uc::<timestamp>::<versionCode>". For example, 1000 and 5 give
        // "simba-uc::1000::5", and valid-code is its MD5.
        sParam.append("simba-uc").append("::").append(mendTimestamp)
                .append("::").append(versionCode);
        mMap.put("user-agent", "Simba::android::client");
        mMap.put("Charset", "UTF-8");
        mMap.put("Accept-Encoding", "gzip");
        mMap.put("endTimestamp", "" + mendTimestamp);
        mMap.put("version", "" + versionCode);
        mMap.put("valid-code", MD5Util.generate(sParam.toString()));
        mMap.put("sid", "" + paramContext.getString(R.string.custom_client_sid));
        // The current-user enterprise cache must already be loaded, because it is dereferenced
        // here without a check.
        mMap.put("enterId", "" + UCSChat.getCurrentUserEnterListCache().getCurrentEnterId());
        return mMap;
    }


}
