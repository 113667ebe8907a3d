/*
 * Binds the conference member grid, giving each cell a label, an avatar, a state tag, a delete
 * badge and a state icon chosen from the member's role, mobile and subscriber state. The isMe
 * flag, fixed at construction, decides the host label and hides the state tag and state icon on
 * every cell. setDelete turns delete mode on or off; in that mode removable member cells show a
 * badge and shake. changeAllMemberCallMode rewrites each member's conference number for the chosen
 * call mode and then redraws the grid.
 */
package com.welrozo.im.module.newteleconference.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDTextUtil;
import com.simba.base.utils.SDToastUtils;
import com.welrozo.account.UCSAccount;
import com.welrozo.account.bean.user.PublicInfoResponse;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.newteleconference.bean.websocketbeans.MemberStateBean;
import com.welrozo.im.sdk.IResultReceiver;
import com.welrozo.im.utils.SharePrefs;

import java.util.List;

/**
 * Member grid. A mobile of "add", "minus" or "minusd" marks a control cell, not a person.
 */
public class TmMemberAdapter extends BaseQuickAdapter<MemberStateBean, BaseViewHolder> {

    /**
     * Set once by the constructor. When true, it hides the head tag and lower-right icon on every
     * cell and labels the host cell with the me string.
     */
    private boolean isMe;
    /**
     * Read on each bind. setDelete changes it without refreshing, so the change shows only once
     * rows are bound again.
     */
    private boolean delete = false;
    /**
     * Shake duration in milliseconds, kept between calls so that successive cells shake at
     * different speeds.
     */
    private int count = 100;

    public boolean isDelete() {
        return delete;
    }

    public TmMemberAdapter(List<MemberStateBean> data, boolean isMe) {
        super(R.layout.item_conferencepersons, data);
        this.isMe = isMe;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberStateBean item) {
        ImageView mHostFunctionImageView = helper.getView(R.id.mHostFunctionImageView);

        // Role 1 is the host. Its label is the me string or the host string, never the name, and
        // its host function icon shows only in state 0.
        if(item.getMemberRole() == 1){
            //主持人
            if(isMe){
                helper.setText(R.id.itemConferencePersons_tv_bottom, mContext.getString(R.string.me));
            }else{
                helper.setText(R.id.itemConferencePersons_tv_bottom, mContext.getString(R.string.i_host));
            }

            if(item.getSubscriberState() == 0) {
                mHostFunctionImageView.setVisibility(View.VISIBLE);
            }else{
                mHostFunctionImageView.setVisibility(View.GONE);
            }
        }else {
            mHostFunctionImageView.setVisibility(View.GONE);
            String name = item.getMemberName();
            StringBuilder builder = new StringBuilder();
            int length = 0;
            if(name != null){
                length = name.length();
            }
            // Names over six characters keep their first three and last three characters around an
            // ellipsis, so abcdefgh becomes abc...fgh. Names of six or fewer are shown whole.
            if(length > 6){
                builder.append(name.charAt(0));
                builder.append(name.charAt(1));
                builder.append(name.charAt(2));
                builder.append("...");
                builder.append(name.charAt(length-3));
                builder.append(name.charAt(length-2));
                builder.append(name.charAt(length-1));
            }else{
                builder.append(name);
            }
            helper.setText(R.id.itemConferencePersons_tv_bottom,builder);
        }
        ImageView iv = helper.getView(R.id.itemConferencePersons_iv_head);
        // The member the image is bound to now; a late avatar lookup for another member is dropped.
        iv.setTag(R.id.itemConferencePersons_iv_head, item);
        // Control cells are matched by mobile before any avatar lookup. They show the add or
        // delete drawable and never start a profile request.
        if (item.getMobile() != null && item.getMobile().equals("add")){
            GlideUtils.loadImage(iv,R.drawable.meeting_add);
        }else if (item.getMobile() != null && (item.getMobile().equals("minus") || item.getMobile().equals("minusd"))){
         GlideUtils.loadImage(iv,R.drawable.meeting_delete);
        }else if (!SDTextUtil.isEmpty(item.getAvatar())){
            GlideUtils.loadCircleImage(iv,item.getAvatar(),R.drawable.calling_default_head);
        }else {
            //没有头像时 配置号码不超过8位则根据配置号码获取头像 否则显示昵称头像
            if (item.getConfPhoneNum().length() <= 8){
                // The conference number is converted to an int and used to fetch the public
                // profile. The answer arrives later, possibly after the row has been reused for
                // another member.
                UCSAccount.getPublicInfo(null, SDTextUtil.stringToInt(item.getConfPhoneNum()),
                        new IResultReceiver<PublicInfoResponse>() {
                            @Override
                            public void complete(PublicInfoResponse publicInfoResponse) {
                                if (iv.getTag(R.id.itemConferencePersons_iv_head) != item) {
                                    return;
                                }
                                String avatar = publicInfoResponse.getResult().getResult().getAvatar();
                                // A profile with no avatar falls back to the name-based image, the
                                // same as a conference number longer than eight characters.
                                if (SDTextUtil.isEmpty(avatar)){
                                    loadDefaultIcon(item.getMemberName(),iv);
                                }else {
                                    GlideUtils.loadCircleImage(iv,avatar,R.drawable.calling_default_head);
                                }
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                // On failure the name avatar is shown, as when no avatar is set.
                                throwable.printStackTrace();
                                if (iv.getTag(R.id.itemConferencePersons_iv_head) == item) {
                                    loadDefaultIcon(item.getMemberName(), iv);
                                }
                            }
                        });
            }else {
                loadDefaultIcon(item.getMemberName(),iv);
            }
        }

        ImageView ivLeftTop = helper.getView(R.id.itemConferencePersons_iv_LeftTop);
        // Clicks on the badge and on the lower-right icon are reported through the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.itemConferencePersons_iv_LeftTop);
        RelativeLayout parentLayout = helper.getView(R.id.parent_layout);
        String headTag = "";
        // States 0 and 1 add no tag text, and the tag view is hidden for them just below.
        switch (item.getSubscriberState()){
            case 2:      //振铃
                headTag += mContext.getString(R.string.calling);
                break;
            case 3:      //已挂断
                headTag += mContext.getString(R.string.leaved) ;
                break;
            case 4:      //禁言
                headTag += mContext.getString(R.string.ban_speak);
                break;
            case 5:      //闭麦
                headTag += mContext.getString(R.string.has_no_voice);
                break;
            case 6:      //禁言下麦
                headTag += mContext.getString(R.string.ban_speaking_voice);
                break;
            case 7:      //缺席
                headTag += mContext.getString(R.string.absent);
                break;
            case 8:      //无效号码
                headTag += mContext.getString(R.string.invalid_phone);
                break;
        }

        // The tag is visible only when the state is neither 0 nor 1 and isMe is false. The text is
        // set either way.
        if(item.getSubscriberState() != 1 && item.getSubscriberState() != 0 && !isMe){
            helper.setVisible(R.id.itemConferencePersons_tv_headtag,true);
        }else{
            helper.setVisible(R.id.itemConferencePersons_tv_headtag,false);
        }

        helper.setText(R.id.itemConferencePersons_tv_headtag, headTag);

        // The badge shows and the cell shakes only in delete mode, and only for role 2 cells whose
        // mobile is not add or minusd. Every other cell hides the badge but keeps its space.
        if(delete){
            if(item.getMobile().equals("add") || item.getMobile().equals("minusd") || item.getMemberRole() != 2){
                ivLeftTop.setVisibility(View.INVISIBLE);
            }else{
                ivLeftTop.setVisibility(View.VISIBLE);

                shakeAnimation(parentLayout);
            }
        }else{
            ivLeftTop.setVisibility(View.INVISIBLE);
        }

        ImageView ivRightDown = helper.getView(R.id.itemConferencePersons_iv_rightDown);
        helper.addOnClickListener(R.id.itemConferencePersons_iv_rightDown);

        if(isMe){
            ivRightDown.setVisibility(View.INVISIBLE);
        }else{
            // State 0 hides the icon. States 1, 2 and 6 share the list mark, while 3, 4, 5, 7 and
            // 8 each have their own mark.
            if(item.getSubscriberState() == 0){
                ivRightDown.setVisibility(View.INVISIBLE);
            }else{
                ivRightDown.setVisibility(View.VISIBLE);
            }
            if(item.getSubscriberState() == 1 || item.getSubscriberState() == 2
                    || item.getSubscriberState() == 6){
                ivRightDown.setImageResource(R.drawable.meeting_mark_list);
            }else if(item.getSubscriberState() == 3){
                ivRightDown.setImageResource(R.drawable.meeting_mark_leave);
            }else if(item.getSubscriberState() == 4){
                ivRightDown.setImageResource(R.drawable.meeting_mark_mic_off);
            }else if(item.getSubscriberState() == 5){
                ivRightDown.setImageResource(R.drawable.meeting_mark_silence);
            }else if(item.getSubscriberState() == 7){
                ivRightDown.setImageResource(R.drawable.meeting_mark_absent);
            }else if(item.getSubscriberState() == 8){
                ivRightDown.setImageResource(R.drawable.meeting_mark_question);
            }
        }
    }

    /**
     * Draws an image from the nickname, passing the default login icon and the avatar background
     * and text colours.
     */
    private void loadDefaultIcon(String nickName,ImageView iv){
        GlideUtils.loadNickNameImage(iv,nickName, R.mipmap.icon_login_default, R.color.avatar_bg, R.color.avatar_text_bg);
    }

    private void shakeAnimation(View view) {
        // count starts at 100, so successive calls give 130, 160, 130, 160 and so on, switching
        // between two speeds.
        if(count < 140) {
            count += 30;
        } else {
            count -= 30;
        }
        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.btn_shake);  //加载动画资源文件
        shake.setDuration(count);
        shake.setInterpolator(new LinearInterpolator());
        view.startAnimation(shake); //给组件播放动画效果
    }

    /**
     * @param isCallNetwork true 联网  false 回呼
     */
    public String changeAllMemberCallMode(boolean isCallNetwork){
        // When SDTextUtil.isEmptyList reports no data, the method returns null at once, with no
        // toast and no redraw.
        if (SDTextUtil.isEmptyList(mData)){
            return null;
        }
        int total = 0;
        int num = 0;
        for (MemberStateBean memberStateBean : mData) {
            String mobile = memberStateBean.getMobile();
            // Control cells are not members, so they do not count toward total.
            if ("add".equals(mobile) || "minus".equals(mobile) || "minusd".equals(mobile)) {
                continue;
            }
            total ++;
            // Network mode copies the member's Simba ID into the conference number, and callback
            // mode copies the bound mobile. A value of 0 leaves the number unchanged and the
            // member is not counted in num.
            if (isCallNetwork) {
                if (memberStateBean.getSimbaID() != 0) {
                    memberStateBean.setConfPhoneNum(memberStateBean.getSimbaID() + "");
                    num++;
                }
            } else {
                if (memberStateBean.getBindMobile() != 0) {
                    memberStateBean.setConfPhoneNum(memberStateBean.getBindMobile() + "");
                    num++;
                }
            }

            // The host's number is saved under the current user's uid after the switch attempt, so
            // it is stored even when no new value was set.
            if (memberStateBean.getMemberRole() == 1){
                SharePrefs.setTmAttendNumber(UCSChat.getUid()+"",memberStateBean.getConfPhoneNum());
            }
        }
        String failTip = null;
        // If every member switched, the method shows the success toast and returns null; this also
        // happens when there are no real members, since 0 equals 0. Otherwise it returns the
        // partial-failure text for the mode, so 3 of 5 switched returns that text.
        if (num == total){
            SDToastUtils.showLongToast(mContext.getString(R.string.tel_meeting_all_member_switch_call_success));
        }else {
            failTip = isCallNetwork ? mContext.getString(R.string.tel_meeting_part_member_call_to_net_work_desc) :
                    mContext.getString(R.string.tel_meeting_part_member_call_to_phone_desc);
        }
        // The grid is redrawn in both cases, so rows bind again with the new conference numbers.
        notifyDataSetChanged();
        return failTip;
    }

    @Override
    public void setData(int index, @NonNull MemberStateBean data) {
        super.setData(index, data);
    }

    @Override
    public void setNewData(@Nullable List<MemberStateBean> data) {
        super.setNewData(data);
    }
}
