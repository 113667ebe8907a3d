/*
 * Session module of the IM SDK. doBuildModule creates a SessionBeanManager, and the module then
 * exposes that manager's DAOs, local actions, observable and context. pushModuleMessageHandler
 * routes pushed JSON by module type and option. The handlers cover received messages, session list
 * pushes, recent-session updates, badge clearing, group type and remind changes, quits, and
 * info-refresh flags. pushSendMessageProgressHandler rewrites the last message and send state of
 * the session row. Nearly every method reaches mSessionBeanManager, so doBuildModule must run
 * before any of them.
 */
package com.welrozo.session;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrozo.im.sdk.AModule;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageCustom;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSendMessage;
import com.welrozo.im.sdk.communication.course.bean.message.type.UCSSendMessageFlag;
import com.welrozo.im.sdk.communication.course.bean.session.UCSSessionPush;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageJsonUtils;
import com.welrozo.im.sdk.communication.course.remote.notification.GroupSettingChangeNotifyBean;
import com.welrozo.im.sdk.communication.course.remote.notification.GroupTypeChangeNotifyBean;
import com.welrozo.im.sdk.communication.course.remote.notification.type.NotifyPushType;
import com.welrozo.im.sdk.utils.UCSTextUtils;
import com.welrozo.msg.message.bean.response.SendMessageResponse;
import com.welrozo.session.action.imp.local.BizLocalAction;
import com.welrozo.session.action.imp.local.SessionListLocalAction;
import com.welrozo.session.cache.UCSSessionContext;
import com.welrozo.session.manager.SessionBeanManager;
import com.welrozo.session.observer.SessionObservable;
import com.welrozo.session.storage.db.bean.BizGroupTable;
import com.welrozo.session.storage.db.bean.BizTypeTable;
import com.welrozo.session.storage.db.dao.BizGroupDao;
import com.welrozo.session.storage.db.dao.BizTypeDao;
import com.welrozo.session.storage.db.dao.BusinessMsgDao;
import com.welrozo.session.storage.db.dao.EventTemplateDao;
import com.welrozo.session.storage.db.dao.RecommendFriendDao;
import com.welrozo.session.storage.db.dao.SessionListDao;
import com.welrozo.session.storage.db.dao.VerifyInfoDao;
import com.welrozo.session.storage.db.entity.SessionListDBEntity;
import com.welrozo.session.storage.db.entity.SessionListMsgDBEntity;
import com.welrozo.session.storage.db.entity.SessionListNeedUpdateInfoEntity;
import com.welrozo.session.storage.db.entity.SessionUpdateInfoEntity;
import com.welrozo.session.storage.db.manager.IMDaoManager;
import com.welrozo.session.storage.db.util.DaoReqCallback;
import com.welrozo.session.task.SessionActionWrapper;
import com.welrozo.session.task.SessionTaskMarkPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionModule extends AModule {

    /**
     * Created only in doBuildModule and holds every DAO, action and cache this module hands out.
     */
    private SessionBeanManager mSessionBeanManager;

    @Override
    public void reset() {
        // Only the observable is destroyed; the manager and its DAOs stay in place.
        getSessionObservable().destroy();
    }

    @Override
    protected void doBuildModule() throws Exception {
        mSessionBeanManager = new SessionBeanManager(this, mApplication);
    }

    @Override
    protected SessionTaskMarkPool getTaskMarkPool() {
        return mSessionBeanManager.getIMTaskPool();
    }

    @Override
    protected SessionActionWrapper getActionWrapper() {
        return mSessionBeanManager.getSessionActionWrapper();
    }

    public BizLocalAction getBizLocalAction() {
        return mSessionBeanManager.getBizLocalAction();
    }

    public SessionListLocalAction getSessionListLocalAction() {
        return mSessionBeanManager.getSessionAction().getSessionListLocalAction();
    }

    public IMDaoManager getIMDaoManager() {
        return mSessionBeanManager.getIMDaoManager();
    }

    public BizTypeDao getBizTypeDao() {
        return mSessionBeanManager.getBizTypeDao();
    }

    public BizGroupDao getBizGroupDao() {
        return mSessionBeanManager.getBizGroupDao();
    }

    public VerifyInfoDao getVerifyInfoDao() {
        return mSessionBeanManager.getVerifyInfoDao();
    }

    public BusinessMsgDao getBusinessMsgDao() {
        return mSessionBeanManager.getBusinessMsgDao();
    }

    public EventTemplateDao getEventTemplateDao() {
        return mSessionBeanManager.getEventTemplateDao();
    }

    public SessionListDao getSessionListDao() {
        return mSessionBeanManager.getSessionListDao();
    }

    public RecommendFriendDao getRecommend() {
        return mSessionBeanManager.getRecommendDao();
    }

    public SessionObservable getSessionObservable() {
        return mSessionBeanManager.getSessionObservable();
    }



    public void sendNotificationBroadcast() {
        mSessionBeanManager.getBizLocalAction().sendNotificationBroadcast();
    }

    public UCSSessionContext getSessionContext() {
        return mSessionBeanManager.getSessionContext();
    }

    @Override
    public void pushModuleMessageHandler(int moduleType, int moduleOption, String resultString) {
        if (moduleType == 0) {
            switch (moduleOption) {
                case NotifyPushType.ON_SESSION_LIST_UPDATE:
                    // Empty or null strings also reach these type 0 handlers, because the
                    // emptiness check comes after the switch. handlePushSessionListMsg copes by
                    // turning a null parse into an empty list.
                    handlePushSessionListMsg(resultString);
                    break;
                case NotifyPushType.ON_RECEIVED_MESSAGES:
                    handlePushReceiveMsg(resultString);
                    break;
                case NotifyPushType.ON_RECENT_SESSION_UPDATE:
                    handlePushSessionListUpdate(resultString);
                    break;
                case NotifyPushType.ON_SESSION_CLEAR_ALL_BADGE:
                    handlePushClearAllBadge();
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(resultString)) {
                return;
            }
        } else if (moduleType == 3) {
            if (TextUtils.isEmpty(resultString)) {
                return;
            }
            switch (moduleOption) {
                case 1:
                    // Option 1 carries a group type change for one group, which is written to that
                    // group's session row.
                    GroupTypeChangeNotifyBean groupType = new Gson().fromJson(resultString, GroupTypeChangeNotifyBean.class);
                    if (groupType != null) {
                        getSessionListDao().updateGroupType(groupType.getGroupId(), groupType.getGroupType());
                    }
                    break;
                case 4:
                case 5:
                    GroupSettingChangeNotifyBean setting = new Gson().fromJson(resultString, GroupSettingChangeNotifyBean.class);
                    // Options 4 and 5 both set the remind flag of a type 2 session. A reminder of
                    // 1 maps to true and any other value to false.
                    getSessionListDao().updateRemind(setting.getGroupId(), 2, setting.getReminder() == 1);
                    break;
                case 9:
                    updateGroupInfo(resultString, 2);
                    break;
                case 10:
                    // Option 10 carries a JSON array of group ids to remove. For example,
                    // "[12,34]" deletes the type 2 sessions 12 and 34 in one batch.
                    List<Integer> quitGroupIdList = new Gson().fromJson(resultString, new TypeToken<List<Integer>>() {
                    }.getType());
                    if (quitGroupIdList != null && quitGroupIdList.size() > 0) {
                        List<SessionUpdateInfoEntity> quitSessionList = new ArrayList<>();
                        for (int groupId : quitGroupIdList) {
                            quitSessionList.add(new SessionUpdateInfoEntity(2, groupId));
                        }
                        getSessionListDao().deleteSessions(quitSessionList);
                    }
                    break;
                case 12:
                    // Options 9 and 12 both mark the listed groups as needing a fresh info fetch.
                    updateGroupInfo(resultString, 2);
                    break;
                default:
                    break;
            }
        } else if (moduleType == 4) {
            if (TextUtils.isEmpty(resultString)) {
                return;
            }
            if (moduleOption == 0) {
                // Module type 4 option 0 flags type 1 sessions rather than groups for an info
                // refresh.
                updateGroupInfo(resultString, 1);
            }
        }
    }

    @Override
    protected void pushSendMessageProgressHandler(String resultString) {
        try {
            SendMessageResponse<UCSMessageItem> sendResponse = MessageJsonUtils.fromJsonDeserializerUCSMessageItem(resultString, new TypeToken<SendMessageResponse<UCSMessageItem>>() {
            }.getType());
            if (sendResponse == null || sendResponse.getResult() == null) {
                return;
            }
            UCSSendMessage sendItem = sendResponse.getResult();
            // Burn-after-reading sends are never written to the session list.
            if (sendItem.getSendFlag() == UCSSendMessageFlag.SEND_FLAG_BURN_AFTER_READING) {
                return;
            }
            int sessionId = sendItem.getSessionId();
            int sessionType = sendItem.getSessionType();
            // A session id of -203 or a session type of 0 means the result lacks its target. The
            // push then needs a message item to read the target from, and is dropped without one.
            if (-203 == sessionId || sessionType == 0) {
                if (sendItem.getMessageItem() == null) {
                    return;
                }
            }

            UCSMessageItem messageItem = (UCSMessageItem) sendItem.getMessageItem();
            if (-203 == sessionId || sessionType == 0) {
                sessionId = messageItem.getSessionId();
                sessionType = messageItem.getSessionType();
            }
            final int finalSessionType = sessionType;
            final int finalSessionId = sessionId;
            final SessionListDBEntity dbItem = new SessionListDBEntity(sessionId, sessionType);
            // Only a positive timestamp refreshes the row time; otherwise the refresh time is left
            // unset.
            if (sendItem.getTimestamp() > 0) {
                dbItem.setRefreshTime(sendItem.getTimestamp());
            }

            // A type 1 session whose id equals the current uid gets item type 3. Other type 1
            // sessions get 1, and every other type gets 2.
            if (finalSessionType == 1 && finalSessionId == getSessionContext().getUid()) {
                dbItem.setSessionItemType(3);
            } else if (1 == finalSessionType) {
                dbItem.setSessionItemType(1);
            } else {
                dbItem.setSessionItemType(2);
            }
            // Clears the first-unread time and the special message, so the send does not keep an
            // older unread marker.
            dbItem.setFirstUnreadMsgTime(0);
            dbItem.setSpecialMsg(null);

            if (messageItem != null) {
                SessionListMsgDBEntity entity = SessionListMsgDBEntity.parseMsgItem(mApplication.getApplicationContext(), messageItem);
                updateSendState(entity, sendItem.getSendStatus(), dbItem);
            } else {
                //获取最后一条消息
                getSessionListDao().loadSessionLastMsg(finalSessionId, finalSessionType, new DaoReqCallback<SessionListDBEntity>() {
                    @Override
                    public void onCallback(int errorCode, String hintMsg, SessionListDBEntity data) {
                        if (data != null) {
                            updateSendState(data.getLastMsg(), sendItem.getSendStatus(), dbItem);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, including parse errors and a failed cast of
            // the message item.
            e.printStackTrace();
        }
    }

    /**
     * Maps the send status to a message state: 200 gives 0, 2 gives 1, and anything else gives 2.
     * A null entity skips the mapping but is still stored as the last message.
     */
    private void updateSendState(SessionListMsgDBEntity msgEntity, int sendStatus, SessionListDBEntity dbItem) {
        if (msgEntity != null) {
            if (200 == sendStatus) {
                msgEntity.setMsgState(0);
            } else if (2 == sendStatus) {
                msgEntity.setMsgState(1);
            } else {
                msgEntity.setMsgState(2);
            }
        }
        dbItem.setLastMsg(msgEntity);
        getSessionListDao().insertOrUpdateMsg(dbItem, false);
    }

    /**
     * 需要更新群信息
     *
     * @param result
     * @param chatType
     */
    private void updateGroupInfo(String result, int chatType) {
        // The payload is a JSON array of ids. A null or empty array writes nothing, and otherwise
        // every id becomes one needs-update entry of the given type in a single batch.
        List<Integer> updateGroupIdList = new Gson().fromJson(result, new TypeToken<List<Integer>>() {
        }.getType());
        if (updateGroupIdList != null && updateGroupIdList.size() > 0) {
            List<SessionListNeedUpdateInfoEntity> updateGroupInfoList = new ArrayList<>();
            for (int groupId : updateGroupIdList) {
                SessionListNeedUpdateInfoEntity entity = new SessionListNeedUpdateInfoEntity();
                entity.setSessionId(groupId);
                entity.setSessionType(chatType);
                entity.setNeedUpdateInfo(true);
                updateGroupInfoList.add(entity);
            }
            getSessionListDao().updateNeedUpdateInfoState(updateGroupInfoList);
        }
    }

    private void handlePushReceiveMsg(String resultData) {
        if (UCSTextUtils.isEmpty(resultData)) {
            return;
        }
        List<UCSMessageItem> messageItemList = MessageJsonUtils.fromJsonDeserializerUCSMessageItem(resultData, new TypeToken<List<UCSMessageItem>>() {
        }.getType());
        if (messageItemList == null) {
            return;
        }
        List<UCSMessageItem> chatItemList = new ArrayList<>();
        List<UCSMessageItem> bizMsgList = new ArrayList<>();

        for (UCSMessageItem item : messageItemList) {
            // Custom messages (type 1000) of custom type 6 are skipped entirely: no list and no
            // notification.
            if (item.getMessageType() == 1000) {
                if (item.getContent() instanceof UCSMessageCustom) {
                    UCSMessageCustom custom = (UCSMessageCustom) item.getContent();
                    if (custom != null) {
                        if (custom.getType() == 6) {
                            continue;
                        }
                    }
                }
            }
            // Sender types 1 and 2 go to the chat list, and other non-zero types go to the
            // business list. Type 0 goes to neither but is still notified.
            if (item.getSenderType() == 2 || item.getSenderType() == 1) {
                chatItemList.add(item);
            } else if (item.getSenderType() != 0) {
                bizMsgList.add(item);
            }
            // Every item not skipped raises a notification before any list is handled.
            UCSSession.getSessionObservable().showNotificationMsg("MSG", item);
        }
        // Chat messages are handled in one batch before the business messages, which are handled
        // one at a time.
        handlePushChatMsg(chatItemList);
        handlePushBizMsg(bizMsgList);
    }

    private void handlePushBizMsg(List<UCSMessageItem> bizMsgList) {
        if (bizMsgList == null || bizMsgList.isEmpty()) {
            return;
        }
        for (UCSMessageItem item : bizMsgList) {
            getBizLocalAction().handlePushBizMsg(item, false, null);
        }
    }

    private void handlePushChatMsg(List<UCSMessageItem> chatItemList) {
        if (UCSTextUtils.isEmptyList(chatItemList)) {
            return;
        }
        getSessionListLocalAction().handlePushChatMsg(chatItemList);
    }

    private void handlePushSessionListMsg(String resultData) {
        List<UCSSessionPush> sessionPushList = new Gson().fromJson(resultData, new TypeToken<List<UCSSessionPush>>() {
        }.getType());
        sessionPushList = sessionPushList == null ? new ArrayList<>() : sessionPushList;
        List<UCSSessionPush> chatSessionList = new ArrayList<>();
        List<UCSSessionPush> bizSessionList = new ArrayList<>();
        for (UCSSessionPush item : sessionPushList) {
            int sessionType = item.getSessionType();
            // Only session types 1 and 2 count as chat sessions; every other type goes down the
            // business path.
            if (sessionType != 1 && sessionType != 2) {
                bizSessionList.add(item);
            } else {
                chatSessionList.add(item);
            }
        }
        handlePushChatSessionList(chatSessionList);
        handlePushBizSessionList(bizSessionList);
    }

    private void handlePushChatSessionList(List<UCSSessionPush> chatSessionList) {
        getSessionListLocalAction().handlePushSessionList(chatSessionList);
    }

    private void handlePushBizSessionList(List<UCSSessionPush> bizSessionList) {

        //按时间戳从小到大排列
        Collections.sort(bizSessionList, (first, second) -> Long.compare(first.getTimestamp(), second.getTimestamp()));
        getBizLocalAction().handlePushBizSessionList(bizSessionList, true);
        //置顶消息
        for (int i = 0; i < bizSessionList.size(); i++) {
            final int finalIndex = i;
            // For each session that has a business group row, its top flag is pushed as option 1
            // for top or 2 otherwise. The callback reads the list by finalIndex when it runs, so
            // the list must stay unchanged until then.
            UCSSession.getBizGroupDao().getBizGroupTableByRoleIdAndType((int) bizSessionList.get(i).getSessionId(), bizSessionList.get(i).getSessionType(), (errorCode, hintMsg, data) -> {
                if (data != null) {
                    SessionModule.this.getSessionListLocalAction().handlePushSessionListUpdate(bizSessionList.get(finalIndex).getSessionId(), bizSessionList.get(finalIndex).getSessionType(), bizSessionList.get(finalIndex).isTop() ? 1 : 2);
                }
            });
        }
    }

    private void handlePushClearAllBadge() {
        getSessionListLocalAction().handlePushClearAllBadge();
    }

    private void handlePushSessionListUpdate(String resultData) {
        if (UCSTextUtils.isEmpty(resultData)) {
            return;
        }
        try {
            // The payload is an object with sessionId, sessionType and sessionOption fields.
            // Missing fields read as 0 through the opt calls, and 0 falls into the business
            // branch.
            JSONObject jsonObject = new JSONObject(resultData);
            long sessionId = jsonObject.optLong("sessionId");
            int sessionType = jsonObject.optInt("sessionType");
            int sessionOption = jsonObject.optInt("sessionOption");
            if (sessionType == 1 || sessionType == 2) {
                getSessionListLocalAction().handlePushSessionListUpdate(sessionId, sessionType, sessionOption);
            } else {
                // The long session id is narrowed to int for the business lookups.
                handlePushBizSessionListUpdate((int) sessionId, sessionType, sessionOption);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handlePushBizSessionListUpdate(int bizId, int bizType, int sessionOption) {
        // Resolves the business type row by id and type, then its group by group code, and applies
        // the option to the group's own id and role type. It stops quietly if either lookup
        // returns null.
        BizTypeTable bizTypeTable = UCSSession.getBizTypeDao().getBizTypeTableByRoleIdAndType(bizId, bizType);
        if (bizTypeTable == null) {
            return;
        }
        BizGroupTable bizGroupTable = UCSSession.getBizGroupDao().getBizGroupTableByGroupCode(bizTypeTable.getBizGroupCode());
        if (bizGroupTable == null) {
            return;
        }
        getSessionListLocalAction().handlePushSessionListUpdate(bizGroupTable.getId(), bizGroupTable.getRoleType(), sessionOption);
    }

    @Override
    protected boolean isReceivePushMessage() {
        return true;
    }

    @Override
    protected boolean isReceivePushSendMessageProgress() {
        return true;
    }
}
