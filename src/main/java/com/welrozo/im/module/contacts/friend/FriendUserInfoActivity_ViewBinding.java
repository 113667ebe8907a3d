/*
 * Looks up the header, avatar, name, user-id and several row containers in the friend-profile
 * layout and stores them in the activity's fields. Clicks on six containers all go to the
 * activity's single onViewClicked handler, which tells them apart by the clicked view's id. The
 * one-argument constructor searches the window's decor view, so the layout must already be set on
 * the activity when binding happens. Each clickable view is also kept in this object's own fields,
 * so unbind can detach its listener after the activity's fields are cleared. unbind may run once;
 * a second call throws.
 */
package com.welrozo.im.module.contacts.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import com.simba.base.widget.HeaderView;

public class FriendUserInfoActivity_ViewBinding implements Unbinder {
  private FriendUserInfoActivity target;

  /**
   * Kept apart from the activity's field for the same view, so unbind can still reach the view and
   * remove its listener after the activity field is set to null.
   */
  private View llUserHeadView;

  private View llFileView;

  private View llRoamMsgView;

  private View rlCreateGroupChatView;

  private View llMsgClearView;

  private View llAddRemoveFriendView;

  @UiThread
  public FriendUserInfoActivity_ViewBinding(FriendUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendUserInfoActivity_ViewBinding(final FriendUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of a different class fails here with an exception whose text names
    // the field given in the quoted description.
    target.mContactsHeaderView = Utils.findRequiredViewAsType(source, R.id.mContactsHeaderView, "field 'mContactsHeaderView'", HeaderView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.mIVHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.mTVName, "field 'tvName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_head, "field 'llUserHead' and method 'onViewClicked'");
    target.llUserHead = Utils.castView(view, R.id.ll_user_head, "field 'llUserHead'", LinearLayout.class);
    llUserHeadView = view;
    // The debouncing listener drops clicks on any debounced view until a re-enable step, posted to
    // the main thread after the first click, has run. It passes the clicked view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file, "field 'llFile' and method 'onViewClicked'");
    target.llFile = Utils.castView(view, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    llFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_roam_msg, "field 'llRoamMsg' and method 'onViewClicked'");
    target.llRoamMsg = Utils.castView(view, R.id.ll_roam_msg, "field 'llRoamMsg'", LinearLayout.class);
    llRoamMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create_group_chat, "field 'rlCreateGroupChat' and method 'onViewClicked'");
    target.rlCreateGroupChat = Utils.castView(view, R.id.rl_create_group_chat, "field 'rlCreateGroupChat'", RelativeLayout.class);
    rlCreateGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_clear, "field 'llMsgClear' and method 'onViewClicked'");
    target.llMsgClear = Utils.castView(view, R.id.ll_msg_clear, "field 'llMsgClear'", LinearLayout.class);
    llMsgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The label inside the add/remove row is bound without a listener; only its container
    // ll_add_remove_friend receives clicks.
    target.tvAddRemoveFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_remove_friend, "field 'tvAddRemoveFriend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_remove_friend, "field 'llAddRemoveFriend' and method 'onViewClicked'");
    target.llAddRemoveFriend = Utils.castView(view, R.id.ll_add_remove_friend, "field 'llAddRemoveFriend'", LinearLayout.class);
    llAddRemoveFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendUserInfoActivity target = this.target;
    // Calling unbind twice reaches this check with target already null and throws, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsHeaderView = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvUserId = null;
    target.llUserHead = null;
    target.llFile = null;
    target.llRoamMsg = null;
    target.rlCreateGroupChat = null;
    target.llMsgClear = null;
    target.tvAddRemoveFriend = null;
    target.llAddRemoveFriend = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views no
    // longer reach the activity through it.
    llUserHeadView.setOnClickListener(null);
    llUserHeadView = null;
    llFileView.setOnClickListener(null);
    llFileView = null;
    llRoamMsgView.setOnClickListener(null);
    llRoamMsgView = null;
    rlCreateGroupChatView.setOnClickListener(null);
    rlCreateGroupChatView = null;
    llMsgClearView.setOnClickListener(null);
    llMsgClearView = null;
    llAddRemoveFriendView.setOnClickListener(null);
    llAddRemoveFriendView = null;
  }
}
