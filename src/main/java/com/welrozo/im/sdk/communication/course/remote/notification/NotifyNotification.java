/*
 * Converts callbacks from the IM SDK's INotifyHandler into JSON strings and hands each one, tagged
 * with a NotifyPushType code and a first argument of 0, to
 * IMRemoteServiceBusiness.getInstance().notification. Message callbacks run
 * UCSMessageFunction.checkAudioUnread first. They then write the SDK MessageItem list with the
 * enum-aware Gson from MessageGsonBuilder and read it back as UCSMessageItem objects. For received
 * messages those items are filled in place with sender names, avatars, group reminder flags,
 * at-mention nicknames and business-card details, taken from the Group and User block lookups,
 * before the list is sent. The class has no fields, so calls share no state.
 */
package com.welrozo.im.sdk.communication.course.remote.notification;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.sdk.communication.course.bean.account.response.status.UCSUserStatus;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageCustom;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageCustomCard;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSecretMsgNotify;
import com.welrozo.im.sdk.communication.course.bean.message.UCSSecretMsgReadNotify;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.UCSMessageFunction;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageGsonBuilder;
import com.welrozo.im.sdk.communication.course.remote.function.im.message.gson.MessageJsonUtils;
import com.welrozo.im.sdk.communication.course.remote.function.im.session.SessionGsonBuild;
import com.welrozo.im.sdk.communication.course.remote.notification.type.NotifyPushType;
import com.welrozo.im.sdk.communication.course.remote.service.business.IMRemoteServiceBusiness;
import com.welrozo.im.sdk.utils.JsonUtils;
import com.welrozo.imsdk.handler.INotifyHandler;
import com.welrozo.imsdk.service.Group;
import com.welrozo.imsdk.service.User;
import com.welrozo.imsdk.service.result.GroupInfoResultBlock;
import com.welrozo.imsdk.service.result.GroupMemberResultBlock;
import com.welrozo.imsdk.service.result.PublicInfoResultBlock;
import com.welrozo.imsdk.types.DeviceType;
import com.welrozo.imsdk.types.FixStickInfo;
import com.welrozo.imsdk.types.GroupType;
import com.welrozo.imsdk.types.IMStatus;
import com.welrozo.imsdk.types.MessageItem;
import com.welrozo.imsdk.types.MessageType;
import com.welrozo.imsdk.types.NetworkStatus;
import com.welrozo.imsdk.types.RecentSessionInfo;
import com.welrozo.imsdk.types.RecentSessionOption;
import com.welrozo.imsdk.types.Reminder;
import com.welrozo.imsdk.types.RichTextItemType;
import com.welrozo.imsdk.types.UserStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyNotification implements INotifyHandler {

    @Override
    public void onSessionListUpdate(
            ArrayList<RecentSessionInfo> sessionList, ArrayList<FixStickInfo> fixList) {
        // SessionGsonBuild folds both the session list and the fix list into one JSON payload.
        String json = SessionGsonBuild.getSessionListPushJSon(sessionList, fixList);
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_SESSION_LIST_UPDATE, json);
    }

    @Override
    public void onReceivedMessages(ArrayList<MessageItem> messageList) {
        // This runs before the JSON round-trip below, which serializes the SDK items as they stand
        // at this point.
        UCSMessageFunction.checkAudioUnread(messageList);

        // The round-trip turns SDK MessageItem objects into UCSMessageItem objects that are built
        // fresh by deserialization. Edits made in the loop below therefore change only these
        // objects.
        List<UCSMessageItem> listUCS =
                MessageJsonUtils.fromJsonDeserializerUCSMessageItem(
                        MessageGsonBuilder.getGsonBuilderEnumType().toJson(messageList),
                        new TypeToken<List<UCSMessageItem>>() {
                        }.getType());
        // An empty or missing result is forwarded as it is, and all enrichment is skipped.
        if (SDTextUtil.isEmptyList(listUCS)) {
            IMRemoteServiceBusiness.getInstance().notification(0,
                    NotifyPushType.ON_RECEIVED_MESSAGES,
                    new Gson().toJson(listUCS));
            return;
        }
        for (final UCSMessageItem item : listUCS) {
            if (item == null) {
                continue;
            }
            // Session type 2 is resolved through group lookups and type 1 through the sender's
            // public info. Items of any other type keep their sender fields as deserialized.
            if (item.getSessionType() == 2) {
                // 群聊，设置发送人头像，昵称
                String senderName = "";
                String senderAvatar = "";
                boolean remind = true;
                GroupInfoResultBlock info = Group.getGroupInfoBlock(item.getSessionId());
                if (info != null && info.getGroupInfo() != null) {

                    // The group type is read once here and feeds only the alias rule below.
                    int groupType = info.getGroupInfo().getGroupType().getValue();
                    // 免打扰
                    remind = info.getGroupInfo().getReminder().getValue() == Reminder.REMINDER_NULL.getValue()
                            || info.getGroupInfo().getReminder().getValue() == Reminder.REMINDER_NO.getValue();
                    // 群昵称
                    GroupMemberResultBlock member = Group.getGroupMemberBlock(item.getSessionId(), item.getSenderId());
                    if (member != null && member.getGroupMember() != null) {
                        senderName = member.getGroupMember().getNickName();
                        // 群类型为 -1 或 0 时不使用群内别名
                        if (groupType != GroupType.GROUP_TYPE_TEMP.getValue()
                                && groupType != GroupType.GROUP_TYPE_NORMAL.getValue()
                                && !SDTextUtil.isEmpty(member.getGroupMember().getMemberAlias())) {
                            senderName = member.getGroupMember().getMemberAlias();
                        }
                        senderAvatar = member.getGroupMember().getAvatar();
                    }
                }
                item.setSenderName(senderName);
                item.setSenderAvatar(senderAvatar);
                item.setRemind(remind);
                // This is called even when info is null. Any positive at-mention then gets an
                // empty nickname.
                loadAtMessage(info, item);
            } else if (item.getSessionType() == 1) {
                // 单聊，设置发送人头像，昵称
                String senderName = "";
                String senderAvatar = "";
                PublicInfoResultBlock publicInfo = User.getPublicInfoBlock(item.getSenderId());
                if (publicInfo != null && publicInfo.getResult() != null) {
                    senderName = publicInfo.getResult().getNickName();
                    senderAvatar = publicInfo.getResult().getAvatar();
                }
                item.setSenderName(senderName);
                item.setSenderAvatar(senderAvatar);
            }

            // Items of custom type are expected to hold UCSMessageCustom content, and the cast
            // below throws otherwise.
            if (item.getMessageType() == MessageType.MSG_TYPE_CUSTOM.getValue()) {
                //动态字段
                UCSMessageCustom custom = (UCSMessageCustom) item.getContent();
                // Custom subtype 7 carries a UCSMessageCustomCard as JSON in its buffer. If the
                // buffer parses, the card is written back to the buffer whether or not the
                // public-info lookup for its userId succeeded.
                if (custom.getType() == 7) {
                    UCSMessageCustomCard businessCard = JsonUtils.fromJson(custom.getBuffer(), UCSMessageCustomCard.class);
                    if (businessCard != null) {
                        PublicInfoResultBlock publicInfo = User.getPublicInfoBlock(businessCard.getUserId());
                        if (publicInfo != null && publicInfo.getResult() != null) {
                            businessCard.setNickName(publicInfo.getResult().getNickName());
                            businessCard.setAvatar(publicInfo.getResult().getAvatar());
                        }
                        custom.setBuffer(new Gson().toJson(businessCard));
                    }
                }
            }
        }

        // The list is sent after every item has been enriched in place.
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_RECEIVED_MESSAGES,
                new Gson().toJson(listUCS));
    }

    /**
     * Fills the nickname of each at-mention in a rich-text item from the group's member records,
     * writing into the item in place. Items that are not rich text, have no segments, or have
     * exactly one segment that is not an at-mention return unchanged.
     */
    private void loadAtMessage(GroupInfoResultBlock resultBlock, UCSMessageItem item) {
        if (item.getMessageType() != MessageType.MSG_TYPE_RICH_TEXT.getValue()
                || item.getContent() == null
                || !(item.getContent() instanceof UCSMessageRichText)) {
            return;
        }
        UCSMessageRichText content = (UCSMessageRichText) item.getContent();
        if (content.getRichMessages() == null || content.getRichMessages().size() == 0) {
            return;
        }

        // A single segment that is not an at-mention cannot hold a mention, so the scan is
        // skipped.
        if (content.getRichMessages().size() == 1
                && content.getRichMessages().get(0).getValueType() != RichTextItemType.RICH_ITEM_TYPE_AT.getValue()) {
            return;
        }
        for (UCSRichTextItem msg : content.getRichMessages()) {
            if (msg.getValueType() != RichTextItemType.RICH_ITEM_TYPE_AT.getValue()) {
                continue;
            }
            if (msg.getAt() == null) {
                continue;
            }
            // Mentions with userId 0 or below are left untouched. Any positive id gets a nickname,
            // which is an empty string when the group info or the member is missing.
            if (msg.getAt().getUserId() > 0) {
                String userNick = "";
                if (resultBlock != null && resultBlock.getGroupInfo() != null) {
                    int groupType = resultBlock.getGroupInfo().getGroupType().getValue();
                    // The member is found by the group number taken from the group info, not by
                    // the message's session id.
                    GroupMemberResultBlock member = Group.getGroupMemberBlock(resultBlock.getGroupInfo().getGroupNumber(), msg.getAt().getUserId());
                    if (member != null && member.getGroupMember() != null) {
                        userNick = member.getGroupMember().getNickName();
                        // This is the same alias rule used for senders. A member with nickname
                        // "Ann" and alias "A1" shows "A1" in a group whose type is neither TEMP
                        // nor NORMAL, and "Ann" in a NORMAL group.
                        if (groupType != GroupType.GROUP_TYPE_TEMP.getValue()
                                && groupType != GroupType.GROUP_TYPE_NORMAL.getValue()
                                && !SDTextUtil.isEmpty(member.getGroupMember().getMemberAlias())) {
                            userNick = member.getGroupMember().getMemberAlias();
                        }
                    }
                }
                msg.getAt().setUserNick(userNick);
            }
        }
    }

    @Override
    public void onUserStatusUpdate(ArrayList<UserStatus> status) {
        // Each non-null status is copied into a UCSUserStatus holding the int values of its enums.
        ArrayList<UCSUserStatus> ucsList = new ArrayList<>();
        for (UserStatus user : status) {
            if (user == null) {
                continue;
            }
            UCSUserStatus item = new UCSUserStatus();
            item.setDeviceType(user.getDeviceType().getValue());
            item.setStatus(user.getStatus().getValue());
            item.setUid(user.getUid());
            ucsList.add(item);
        }
        // Nothing is sent when every entry was null or the input was empty.
        if (!SDTextUtil.isEmptyList(ucsList)) {
            IMRemoteServiceBusiness.getInstance().notification(0,
                    NotifyPushType.ON_USER_STATUS_UPDATE, new Gson().toJson(ucsList));
        }
    }

    @Override
    public void onDeviceStatusUpdate(DeviceType deviceType, IMStatus status) {

        // The payload keys are "deviceType" and "imStatus", both holding the enums' int values.
        JSONObject object = new JSONObject();

        try {
            object.put("deviceType", deviceType.getValue());
            object.put("imStatus", status.getValue());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is sent even if a put threw, in which case it holds only the fields written
        // before the failure.
        String json = object.toString();
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_DEVICE_STATUS_UPDATE, json);
    }


    @Override
    public void onNetworkStatusUpdate(NetworkStatus status) {
        // 网络状态
        JSONObject object = new JSONObject();

        try {
            // This is the single-key payload {"networkStatus": value}.
            object.put("networkStatus", status.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = object.toString();
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_NETWORK_STATUS_UPDATE, json);
    }

    @Override
    public void onKickout(int code, long timestamp, DeviceType deviceType, String reason) {
        /**被踢*/

        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("timestamp", timestamp);
            // The device type goes under the key "device", not "deviceType" as in the device
            // status payload.
            object.put("device", deviceType.getValue());
            object.put("remark", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = object.toString();
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_KICKOUT, json);
    }

    @Override
    public void onRecentSessionUpdate(int sessionID, int sessionType, RecentSessionOption sessionOption) {
        // 最近会话更新

        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", sessionID);
            object.put("sessionType", sessionType);
            // The session option is sent as its int value, next to the raw session id and session
            // type.
            object.put("sessionOption", sessionOption.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_RECENT_SESSION_UPDATE, json);
    }

    @Override
    public void onSessionClearAllBadge() {
        // This push carries an empty string as its payload.
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_SESSION_CLEAR_ALL_BADGE, "");
    }

    @Override
    public void onBARMsgNotify(int sessionid, int sessiontype,
                               ArrayList<MessageItem> messagelist, long begintime, long endtime) {
        // As for other received messages, voice is marked unread before the items are converted.
        UCSMessageFunction.checkAudioUnread(messagelist);
        // The converted items get no sender, reminder or card enrichment, unlike the items in
        // onReceivedMessages.
        ArrayList<UCSMessageItem> messages = MessageJsonUtils
                .fromJsonDeserializerUCSMessageItem(MessageGsonBuilder.getGsonBuilderEnumType().toJson(messagelist),
                        new TypeToken<List<UCSMessageItem>>() {
                        }.getType());
        // The messages are bundled with their session and the begin and end timestamps into a
        // single object.
        UCSSecretMsgNotify msg = new UCSSecretMsgNotify();
        msg.setSessionId(sessionid);
        msg.setSessionType(sessiontype);
        msg.setMessages(messages);
        msg.setBeginTimestamp(begintime);
        msg.setEndTimestamp(endtime);
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_BAR_MSG_NOTIFY, new Gson().toJson(msg));

    }

    @Override
    public void onBARMsgReadNotify(int sessionid, int sessiontype,
                                   ArrayList<String> msgidlist, ArrayList<Long> readtimelist) {
        // Both lists are forwarded as given, with no conversion and no length check between them.
        UCSSecretMsgReadNotify msg = new UCSSecretMsgReadNotify();
        msg.setSessionId(sessionid);
        msg.setSessionType(sessiontype);
        msg.setMsgidList(msgidlist);
        msg.setReadtmList(readtimelist);
        IMRemoteServiceBusiness.getInstance().notification(0,
                NotifyPushType.ON_BAR_MSG_READ_NOTIFY, new Gson().toJson(msg));
    }

}
