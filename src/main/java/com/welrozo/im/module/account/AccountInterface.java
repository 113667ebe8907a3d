/*
 * Fetches the current user's enterprise list through UCSContacts and reports the outcome to an
 * ICallback as an error type, a message and business data. On success the response is repackaged
 * as a UCSUserEntersResult and saved through UCSChatService. The enterprise id list is then read
 * back from the UCSChat current-user cache and handed to SNSClient, and only after that does the
 * callback fire.
 */
package com.welrozo.im.module.account;

import com.thinksns.sociax.SNSClient;
import com.welrozo.contacts.UCSContacts;
import com.welrozo.contacts.result.enterprise.UserEntersResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.UCSChatApplication;
import com.welrozo.im.UCSChatService;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.UCSClient;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersResult;

/**
 * 账号相关的数据加载
 */
public class AccountInterface {

    public interface ICallback {
        /**
         * @param errType 0 成功，否则为错误码
         */
        void onCallback(int errType, String message, Object busiData);
    }

    /**
     * 重新加载当前用户的企业列表，成功时保存到企业列表缓存
     */
    public void loadCurrentUserEnterIdList(ICallback callback) {
        // Each path calls the callback once: a null or failed response, an exception, or success
        // after caching.
        UCSContacts.getUserEnters(null, new IResultReceiver<UserEntersResponse>() {
            @Override
            public void complete(UserEntersResponse response) {
                if (response == null || !response.isSuccess()) {
                    // A null response reports -1 with no message. Otherwise the server's code and
                    // message pass through, and busiData is null on every failure.
                    callback.onCallback(response == null ? -1 : response.getCode(), response == null ? null : response.getMessage(), null);
                    return;
                }
                UCSUserEntersResult result = new UCSUserEntersResult();
                result.setCode(response.getCode());
                result.setResult(response.getResult());
                UCSClient.getInstance().getService(UCSChatService.class).saveEnterList(result);
                // The ids given to SNSClient come from UCSChat's cache after the save, not from
                // the response itself, so the save must come first.
                SNSClient.getInstance().setSNSEnterIdList(UCSChatApplication.getInstance(), UCSChat.getCurrentUserEnterListCache().getUserEnterIdList());
                // Success reports 0 and passes the repackaged result as busiData.
                callback.onCallback(0, null, result);
            }

            @Override
            public void onException(Throwable e) {
                // Exceptions report -1 with the exception's message, which may be null.
                callback.onCallback(-1, e.getMessage(), null);
            }
        });
    }
}
