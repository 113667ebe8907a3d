/*
 * Facade over a set of per-feature helper actions that are built once in the constructor and kept
 * for the object's lifetime. Most public methods forward straight to one of those helpers. It also
 * does work of its own: it decides from a cached JS-SDK record whether the power action must be
 * asked for authority, assembles chat watermark text from the last login record and the current
 * user's name, and probes a server address with a plain socket. The share-file action receives the
 * chat module and uses the module's chat action's getGroupInfoBlock to name file authors.
 */
package com.welrozo.im.action.imp;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.storage.db.entity.LoginInfoDBEntity;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.UCSChatModule;
import com.welrozo.im.action.IUCSChatAction;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.sdk.bean.UCSResultBean;
import com.welrozo.im.sdk.communication.course.bean.contacts.request.enterprise.EnterIdAndUserIdRequest;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSEnterUserInfoResultBlock;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.group.UCSGroupInfo;
import com.welrozo.im.sdk.communication.course.bean.event.request.CaptureEventRequest;
import com.welrozo.im.sdk.communication.course.bean.event.request.ShareEventRequest;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.im.storage.db.bean.OpenJssdkTable;
import com.welrozo.im.utils.DateUtils;
import com.welrozo.im.utils.SharePrefs;

import io.dcloud.R;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class UCSChatAction implements IUCSChatAction {

    /**
     * Owning module, used for its DAO session in isUsableJS and passed on to the share-file
     * action.
     */
    private UCSChatModule mUCSChatModule;

    private UCSShareFileHttpAction mUCSShareFileHttpAction;

    private UCSPowerAction mUCSPowerAction;

    private UCSEnterpriseReqAction mUCSEnterpriseReqAction;
    private UCSChatGroupAction mUCSChatGroupAction;
    private UCSEventAppearsAction mUCSEventAppearsAction;

    private UCSLogLocalAction mUCSLogLocalAction;

    /**
     * Every helper is created up front, so the getters and forwarding methods never return a null
     * helper. Only the share-file action needs the module and the application as its context.
     */
    public UCSChatAction(UCSChatModule ucsChatModule, Application application) {
        this.mUCSChatModule = ucsChatModule;
        mUCSPowerAction = new UCSPowerAction();
        mUCSShareFileHttpAction = new UCSShareFileHttpAction(this.mUCSChatModule, application);
        mUCSChatGroupAction = new UCSChatGroupAction();
        mUCSEnterpriseReqAction = new UCSEnterpriseReqAction();
        mUCSEventAppearsAction = new UCSEventAppearsAction();
        mUCSLogLocalAction = new UCSLogLocalAction();
    }


    public UCSShareFileHttpAction getUCSShareFileHttpAction() {
        return mUCSShareFileHttpAction;
    }

    @Override
    public UCSPowerAction getUCSPowerAction() {
        return mUCSPowerAction;
    }

    /**
     * Returns the same instance as getUCSShareFileHttpAction.
     */
    public UCSShareFileHttpAction getUCSSharFileHttpAction() {
        return mUCSShareFileHttpAction;
    }

    /**
     * Returns the power action's authority for the token unless a cached record lists clientId and
     * has not yet timed out, in which case it returns -1000 without asking. A missing record, an
     * empty name list or a clientId absent from the list all fall through to the power action.
     */
    public long isUsableJS(String clientId, String token) {
        long mResult;
        OpenJssdkTable mOpenJssdkTable = mUCSChatModule.getUCSChatDaoManager().getDaoSession().getOpenJssdkDao()
                .getOpenJssdkTableByToken(token);
        if (mOpenJssdkTable == null || UCSTextUtils.isEmpty(mOpenJssdkTable.getNameList())) {
            mResult = getUCSPowerAction().getOpenJsSdkAuthorityByToken(token);
        } else {
            // The name list is stored as a JSON array of strings and is parsed again on every
            // call.
            List<String> mListName = new Gson().fromJson(mOpenJssdkTable.getNameList(),
                    new TypeToken<List<String>>() {
                    }.getType());
            if (mListName.contains(clientId)) {
                // Once the current time is past the computed timeout, the power action is asked
                // again; at or before that moment the method returns -1000.
                mResult = System.currentTimeMillis() > getTimeOutTime(mOpenJssdkTable) ? (getUCSPowerAction()
                        .getOpenJsSdkAuthorityByToken(token)) : -1000;
            } else {
                mResult = getUCSPowerAction().getOpenJsSdkAuthorityByToken(token);
            }
        }
        return mResult;
    }

    /**
     * Converts the stored expiration from minutes to milliseconds and adds the creation time. For
     * example, an expiration of 30 and a createTime of T give T + 30*60*1000 = T + 1,800,000. The
     * long literals keep the multiplication in long arithmetic.
     */
    private long getTimeOutTime(OpenJssdkTable mOpenJssdkTable) {
        long mExpirationTime = mOpenJssdkTable.getExpirationTime() * 60l
                * 1000l;
        return mExpirationTime + mOpenJssdkTable.getCreateTime();
    }

    public UCSGroupInfo getGroupInfoBlock(int groupId) {
        return mUCSChatGroupAction.getGroupInfoBlock(groupId);
    }

    /**
     * Builds two watermark lines in fixed order: index 0 is the app name with the last login time,
     * and index 1 is the shortened user name with the uid. Both lines use the same last-login
     * record, loaded once here.
     */
    public List<String> getChatDefaultBackgroundWaterMarkText() {
        List<String> mList = new ArrayList<String>();
        LoginInfoDBEntity mLoginInfoDBEntity = UCSAccount.loadLastInfo();
        mList.add(getWaterMarkLoginTime(mLoginInfoDBEntity));
        mList.add(getWaterMarkUserName(mLoginInfoDBEntity));
        return mList;
    }

    /**
     *  获取水印登录时间
     */
    private String getWaterMarkLoginTime(LoginInfoDBEntity loginInfoDBEntity) {
        StringBuffer sb = new StringBuffer();
        String mLoginTime = DateUtils.showDateStringFormSimple(loginInfoDBEntity.getLastLoginTime(),
                "yyyy-MM-dd HH:mm:ss");
        sb.append(UCSChatApplication.getContext().getString(R.string.app_name)).append(" ").append(mLoginTime);
        return sb.toString();
    }

    /**
     * 获取水印名字
     */
    private String getWaterMarkUserName(LoginInfoDBEntity mLoginInfoDBEntity) {
        StringBuffer sb = new StringBuffer();
        String mUserName = "";
        // Name sources in order: the enterprise real name, else the nickname of the in-memory user
        // entity, else the nickname saved in shared preferences, which defaults to an empty
        // string.
        UCSEnterUserInfoResultBlock mEnterUserInfoResultBlock = getUCSEnterUserInfoResultBlock();
        if (mEnterUserInfoResultBlock != null && mEnterUserInfoResultBlock.getEnterUserInfo() != null) {
            mUserName = mEnterUserInfoResultBlock.getEnterUserInfo().getRealName();
        } else {
            if (UCSChat.getUserInfoEntity() == null) {
                mUserName = SharePrefs.get(UCSChatApplication.getContext(), "nickName", "");
            } else {
                mUserName = UCSChat.getUserInfoEntity().getNickName();
            }
        }
        if (!SDTextUtil.isEmpty(mUserName)) {
            // Names longer than four characters keep their first three characters plus "...", so
            // "abcdefg" becomes "abc...", while a four-character name is left whole.
            if (mUserName.length() > 4) {
                mUserName = mUserName.substring(0, 3) + "...";
            }
        }
        // The uid comes from the login record, not from the user info; for example the line reads
        // "abc... 42".
        sb.append(mUserName).append(" ").append(mLoginInfoDBEntity.getUid());
        return sb.toString();
    }

    /**
     * 获取当前用户的信息
     */
    private UCSEnterUserInfoResultBlock getUCSEnterUserInfoResultBlock() {
        // Returns null when the current user's enterprise list cache or its result is missing, so
        // the caller falls back to the nickname sources.
        UCSEnterUserInfoResultBlock mUCSEnterUserInfoResultBlock = null;
        if (UCSChat.getCurrentUserEnterListCache() == null || UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult() == null) {
            mUCSEnterUserInfoResultBlock = null;
        } else {
            // Asks the enterprise action for user info using the cached enterprise id and the
            // current uid narrowed to int. The JSON string it returns is decoded into the result
            // block. This call happens on every watermark build, with no caching here.
            EnterIdAndUserIdRequest mRequest = new EnterIdAndUserIdRequest(UCSChat.getCurrentUserEnterListCache().getUCSUserEntersResult().getEnterId(), (int) UCSChat.getUid());
            String result = mUCSEnterpriseReqAction.getEnterUserInfoBlock(mRequest);
            Gson gson = new Gson();
            mUCSEnterUserInfoResultBlock = gson.fromJson(result, UCSEnterUserInfoResultBlock.class);
        }
        return mUCSEnterUserInfoResultBlock;
    }


    public long appearCaptureEvent(CaptureEventRequest request) {
        return mUCSEventAppearsAction.appearCaptureEvent(request);
    }

    public long appearShareEvent(ShareEventRequest request) {
        return mUCSEventAppearsAction.appearShareEvent(request);
    }

    /**
     * Old log files are removed first, then the remaining logs are zipped, through the local log
     * action.
     */
    public void delLogFile() {
        mUCSLogLocalAction.delLogFile();
    }

    /**
     * Opens a plain socket to the given ip and port. Code 200 and the connected flag
     * are set only if the socket opened. On IOException the result stays false and the code is not
     * set. On Android this must not run on the main thread.
     */
    public UCSResultBean<Boolean> isConnectService(String ip, int port) {
        Socket mSocket = null;
        UCSResultBean<Boolean> mUCSResultBean = new UCSResultBean<Boolean>();
        mUCSResultBean.setResult(false);
        try {
            mSocket = new Socket(ip, port);
            // A socket returned by this constructor is already connected, so this value is true
            // whenever this line is reached.
            boolean mResult = mSocket.isConnected();
            mUCSResultBean.setCode(ModuleResultCode.OK);
            mUCSResultBean.setResult(mResult);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The null check covers a constructor that threw before assigning. Otherwise the probe
            // socket is always closed, so no connection stays open.
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mUCSResultBean;
    }


}
