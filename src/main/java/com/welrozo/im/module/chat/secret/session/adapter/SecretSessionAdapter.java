/*
 * Binds each secret-chat session row in a list. It wires the swipe-menu buttons and the row click,
 * and it draws an unread badge. It sets a title, fetched as a nickname when none is stored, and a
 * summary of the last message. Every step reads or writes the session and message DAOs reached
 * through UCSSecretChat, as well as the adapter's own list. Because rows are recycled, each bind
 * resets every view and listener it touches, so nothing from a previously bound session is left
 * behind.
 */
package com.welrozo.im.module.chat.secret.session.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.widget.bubbleview.Badge;
import com.simba.base.widget.bubbleview.QBadgeView;
import com.simba.base.widget.swiptemenu.EasySwipeMenuLayout;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.chat.bean.ChatIntent;
import com.welrozo.im.module.chat.secret.chat.SecretChatWindowActivity;
import com.welrozo.im.module.session.adapter.BaseViewHolderWithBadge;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.sdk.communication.course.bean.message.UCSExtendData;
import com.welrozo.im.utils.TimeUtils;
import com.welrozo.secret.chat.UCSSecretChat;
import com.welrozo.secret.chat.storage.db.entity.SecretChatSessionEntity;
import com.welrozo.secret.chat.storage.db.entity.SecretMessageEntity;

import java.util.List;

public class SecretSessionAdapter extends BaseQuickAdapter<SecretChatSessionEntity, BaseViewHolderWithBadge> {

    /**
     * Each row is inflated from secret_item_session, and the given list becomes the adapter's
     * data.
     */
    public SecretSessionAdapter(@Nullable List<SecretChatSessionEntity> data) {
        super(R.layout.secret_item_session, data);
    }

    @Override
    protected void convert(BaseViewHolderWithBadge helper, SecretChatSessionEntity item) {
        // All four steps run on every bind, so listeners and closures always capture the item
        // being bound and not a stale one from an earlier use of this holder.
        initListener(helper, item);
        initQBadgeView(helper, item);
        initHeadAndNickname(helper, item);
        lastMsgStatus(helper, item);
    }

    private void initListener(BaseViewHolderWithBadge helper, SecretChatSessionEntity item) {
        // Menu 1 only clears the session's messages and keeps the row, while menu 2 removes the
        // row and the stored session.
        helper.getView(R.id.mBtnSwipeMenu1).setOnClickListener(v -> delSessionMsgRecord(helper, item));
        helper.getView(R.id.mBtnSwipeMenu2).setOnClickListener(v -> delSessionItem(helper, item));
        helper.getView(R.id.mLayoutSessionListContent).setOnClickListener(view -> {
            // The long session id is cast to int for the intent. The DAO's unread count is zeroed
            // after the chat opens, but this item's in-memory count is not changed here.
            ChatIntent chatIntent = new ChatIntent((int) item.getSessionId(), 1);
            SecretChatWindowActivity.startThisActivity(mContext, chatIntent);
            UCSSecretChat.getSecretChatSessionDao().updateUnreadCount((int) item.getSessionId(), 0);
        });
    }

    private void initHeadAndNickname(BaseViewHolderWithBadge helper, SecretChatSessionEntity item) {
        GlideUtils.loadCircleImage(helper.getView(R.id.mIvSessionListAvatar), R.mipmap.ic_secret_avatar);

        // With no stored title, the session id is shown as a placeholder while the nickname is
        // fetched. On success the stored title is updated, so later binds skip the lookup, and so
        // is the row while it still shows this session.
        if (SDTextUtil.isEmpty(item.getTitle())) {
            helper.setText(R.id.mTvSessionListTitle, String.valueOf(item.getSessionId()));

            UCSAccount.getPublicInfo(null, (int) item.getSessionId(), new IResultReceiver<PublicInfoResponse>() {
                @Override
                public void complete(PublicInfoResponse publicInfoResponse) {
                    if (publicInfoResponse.isSuccess() && publicInfoResponse.getResult() != null &&
                            publicInfoResponse.getResult().getResult() != null) {
                        // The callback may arrive after the holder was rebound. The layout
                        // position minus headers gives the data index: for example, with one
                        // header, position 3 maps to item 2.
                        SecretChatSessionEntity shown = getItem(helper.getLayoutPosition() - getHeaderLayoutCount());
                        if (shown != null && shown.getSessionId() == item.getSessionId()) {
                            helper.setText(R.id.mTvSessionListTitle, publicInfoResponse.getResult().getResult().getNickName());
                        }
                        UCSSecretChat.getSecretChatSessionDao().updateSessionTitle(item.getSessionId(), publicInfoResponse.getResult().getResult().getNickName());
                    }
                }

                @Override
                public void onException(Throwable t) {
                    // On failure the session id stays as the title and the error is only printed.
                    t.printStackTrace();
                }
            });
        } else {
            helper.setText(R.id.mTvSessionListTitle, item.getTitle());
        }
    }

    private void lastMsgStatus(BaseViewHolderWithBadge helper, SecretChatSessionEntity item) {
        // The last message is queried synchronously on each bind.
        SecretMessageEntity lastMsg = UCSSecretChat.getSecretMessageDao().getSessionLastMsg((int) item.getSessionId());
        // Clears a failure icon left on this recycled view by a previously bound item.
        ((TextView) helper.getView(R.id.mTvSessionListContent)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (lastMsg != null) {
            helper.setText(R.id.mTvSessionListTime, TimeUtils.parseDate(lastMsg.getTimestamp(), 4));
            // Only messages this user sent get a read or send status; a peer's last message just
            // shows the to_chat text.
            if (lastMsg.getSenderId() == UCSChat.getUid()) {
                Gson gson = new Gson();
                if (lastMsg.getExtendData() != null) {
                    // extendData is JSON text. A send status of 1 shows the failure icon and
                    // returns early, which skips the read/unread summary.
                    UCSExtendData extendData = gson.fromJson(lastMsg.getExtendData(), UCSExtendData.class);
                    TextView tv = helper.getView(R.id.mTvSessionListContent);
                    if (extendData != null && extendData.getSendStatus() == 1) {
                        tv.setText(R.string.to_chat);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_message_failed);
                        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        return;
                    } else {
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }

                String summary;
                // The summary is HTML: a bracketed tag (grey for read, blue for unread) followed
                // by grey to_chat text.
                if (lastMsg.isRead()) {
                    summary = "<font color='#999999'>[" + mContext.getString(R.string.has_read) + "]</font><font color='#999999'>" + mContext.getString(R.string.to_chat) + "</font>";
                } else {
                    summary = "<font color='#45ABFF'>[" + mContext.getString(R.string.unread) + "]</font><font color='#999999'>" + mContext.getString(R.string.to_chat) + "</font>";
                }

                // From API 24 the flags overload is used, and older versions fall back to the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((TextView) helper.getView(R.id.mTvSessionListContent)).setText(Html.fromHtml(summary, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    ((TextView) helper.getView(R.id.mTvSessionListContent)).setText(Html.fromHtml(summary));
                }
            } else {
                helper.setText(R.id.mTvSessionListContent, R.string.to_chat);
            }
        } else {
            // Blanking both fields keeps a recycled row from showing another session's time or
            // text.
            helper.setText(R.id.mTvSessionListContent, "");
            helper.setText(R.id.mTvSessionListTime, "");
        }
    }

    /**
     * Messages are deleted but the session stays. notifyItemChanged rebinds the row, so
     * lastMsgStatus finds no message and blanks the time and summary.
     */
    private void delSessionMsgRecord(BaseViewHolderWithBadge helper, SecretChatSessionEntity item) {
        UCSSecretChat.getSecretMessageDao().removeSessionAllMsg((int) item.getSessionId());
        item.setUnReadCount(0);
        notifyItemChanged(helper.getLayoutPosition());
    }

    private void delSessionItem(BaseViewHolderWithBadge helper, SecretChatSessionEntity item) {
        // The row leaves the list before the stored session is deleted.
        remove(helper.getLayoutPosition());
        UCSSecretChat.getSecretChatSessionDao().delSession(item.getSessionId());
    }

    /**
     * 处理行内消息红点
     * @param helper
     * @param item
     */
    private void initQBadgeView(BaseViewHolderWithBadge helper, SecretChatSessionEntity item) {
        // The badge is configured only when bindTarget returns one; otherwise the row has no
        // badge.
        QBadgeView badgeView = helper.bindTarget(R.id.mRLContent);
        if (badgeView != null) {
            EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.mEsmlSessionList);
            badgeView.setShowShadow(false);
            badgeView.setBadgeGravity(Gravity.END | Gravity.BOTTOM);
            badgeView.setGravityOffset(16, 10, true);
            badgeView.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.bubble_view_red_bg));
            badgeView.setBadgeNumber(item.getUnReadCount());

            // While the badge is dragged, left swipe is turned off so the gesture is not taken by
            // the swipe menu. It is turned back on whether the drag succeeds or is cancelled, and
            // only a successful drag clears the count.
            badgeView.setOnDragStateChangedListener((dragState, badge, targetView) -> {
                if (dragState == Badge.OnDragStateChangedListener.STATE_START) {
                    swipeMenuLayout.setCanLeftSwipe(false);
                } else if (dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED || dragState == Badge.OnDragStateChangedListener.STATE_CANCELED) {
                    swipeMenuLayout.setCanLeftSwipe(true);
                }

                if (dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED) {
                    clearUnReadCount(item);
                }
            });
        }
    }

    /**
     * Zeroes the stored count and the item's, so a rebind does not bring the badge back.
     */
    private void clearUnReadCount(SecretChatSessionEntity item) {
        item.setUnReadCount(0);
        UCSSecretChat.getSecretChatSessionDao().updateUnreadCount(item.getSessionId(), 0);
    }
}
