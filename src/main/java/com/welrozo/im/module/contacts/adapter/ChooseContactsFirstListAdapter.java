/*
 * Binds the first page of a contact picker from a mixed list. The list holds enterprise rows (type
 * 0), department rows (type 1), recent-contact rows (type 2) and a fixed header block (type 3).
 * The first two types share one layout. The three-argument convert dispatches each item to the
 * binder for its type. Section headings depend on position: an enterprise row shows its title only
 * at position 0, and a recent-contact row shows its heading when it is first or follows a row of
 * another type. setMulti switches recent-contact rows between checkbox mode and arrow mode.
 */
package com.welrozo.im.module.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.UCSChat;
import com.welrozo.im.module.contacts.data.ChooseContactsBean;
import com.welrozo.im.module.contacts.data.ChooseContactsFixedItemBean;
import com.welrozo.im.module.contacts.data.ChooseEnterEntity;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSUserEntersAndDeptsInfo;

import java.util.List;

/**
 * @des 选择联系人-企业联系人/部门/联系人   适配器
 **/
public class ChooseContactsFirstListAdapter extends BaseMultiItemQuickAdapter<ChooseEnterEntity, BaseViewHolder> {

    /**
     * This flag affects only recent-contact rows; false means single choice, with an arrow instead
     * of a checkbox.
     */
    private boolean isMulti = false;//单选还是多选 false/true

    public ChooseContactsFirstListAdapter(List<ChooseEnterEntity> data) {
        super(data);

        // Types 0 and 1 inflate the same layout. Their binders therefore set the title and
        // separator visibility explicitly, because a recycled view may come from either type.
        addItemType(0, R.layout.adapter_item_first_enter);
        addItemType(1, R.layout.adapter_item_first_enter);
        addItemType(2, R.layout.adapter_select_from_recent);
        addItemType(3, R.layout.header_first_choose_contacts);
        
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseEnterEntity item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseEnterEntity item, int position) {
        super.convert(helper, item, position);

        // There is no default branch, so an item type outside 0–3 is left unbound.
        switch (item.getItemType()){
            case 0:
                typeEnterItem(helper,item.getEnterInfo(),position);
                break;

            case 1:
                typeDeptItem(helper,item.getDepartmentInfo(),position);
                break;

            case 2:
                typeContacts(helper,item.getContactsBean(),position);
                break;

            case 3:
                typeFixedItem(helper,item.getFixedItemBean());
                break;
        }
    }


    //企业
    private void typeEnterItem(BaseViewHolder helper,UCSUserEntersAndDeptsInfo enterInfo,int pos){

        View viewNewBox = helper.getView(R.id.view_new_contact);
        TextView tvEnterTitle = helper.getView(R.id.tv_enter_title);

        // Example: with enterprises at positions 0 and 1, row 0 shows the section title without a
        // separator line, and row 1 hides the title and shows the separator.
        if (pos == 0){
            tvEnterTitle.setVisibility(View.VISIBLE);
            viewNewBox.setVisibility(View.GONE);
        }else {
            tvEnterTitle.setVisibility(View.GONE);
            viewNewBox.setVisibility(View.VISIBLE);
        }

        ImageView ivHead = helper.getView(R.id.iv_item_head);
        GlideUtils.loadCircleImage(ivHead,"",R.drawable.icon_enter);

        helper.setText(R.id.tv_item_name,enterInfo.getEnterName());
        helper.setText(R.id.tv_item_type,R.string.organization_title);

        // Enterprise and department rows register the same clicked id, so the handler has to use
        // the item's type to tell them apart.
        helper.addOnClickListener(R.id.ll_item_view);
    }

    //部门类型item
    private void typeDeptItem(BaseViewHolder helper,UCSDepartmentInfo departmentInfo,int pos){

        View viewNewBox = helper.getView(R.id.view_new_contact);
        // Department rows always hide both the separator and the title, clearing anything a
        // recycled enterprise row left visible.
        viewNewBox.setVisibility(View.GONE);

        TextView tvEnterTitle = helper.getView(R.id.tv_enter_title);
        tvEnterTitle.setVisibility(View.GONE);
        ImageView ivHead = helper.getView(R.id.iv_item_head);
        GlideUtils.loadCircleImage(ivHead,"",R.drawable.icon_contact_subdepart);

        helper.setText(R.id.tv_item_name,departmentInfo.getDeptName());
        helper.setText(R.id.tv_item_type,R.string.my_department);

        helper.addOnClickListener(R.id.ll_item_view);
    }

    // 最近联系人
    private void typeContacts(BaseViewHolder helper, ChooseContactsBean item, int pos) {
        TextView tvRecentContacts = helper.getView(R.id.tv_recent_contacts);
        View viewNewContact = helper.getView(R.id.view_new_contact);
        // The heading is shown at position 0 or when the row above is not a recent contact.
        // Example: types [3, 2, 2] show the heading at position 1, where the previous type is 3,
        // and hide it at position 2.
        if (pos > 0) {
            ChooseEnterEntity itemBean = mData.get(pos - 1);
            if (itemBean.getItemType() != 2) {
                //不是最近聊天, 展示 最近聊天
                tvRecentContacts.setVisibility(View.VISIBLE);
                viewNewContact.setVisibility(View.VISIBLE);
            } else {
                //是最近聊天, 隐藏 最近聊天
                tvRecentContacts.setVisibility(View.GONE);
                viewNewContact.setVisibility(View.GONE);
            }
        } else {
            //第一个item 显示聊天
            tvRecentContacts.setVisibility(View.VISIBLE);
            viewNewContact.setVisibility(View.VISIBLE);
        }

        CheckBox checkBox = helper.getView(io.dcloud.R.id.checkbox);
        ImageView ivArrowRight = helper.getView(R.id.iv_arrow_right);
        TextView tvUserSign = helper.getView(R.id.tv_user_sign);

        if (isMulti) {
            //可多选的情况
            checkBox.setVisibility(View.VISIBLE);
            ivArrowRight.setVisibility(View.GONE);

            // Required wins over disabled: a required contact is checked and locked, a disabled
            // one is unchecked and locked, and any other contact follows isClickSelected with the
            // box enabled.
            if (item.isRequired()) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            } else if (item.isDisabled()) {
                checkBox.setChecked(false);
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
                if (item.isClickSelected()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }

        } else {
            //单选的情况
            checkBox.setVisibility(View.GONE);
            ivArrowRight.setVisibility(View.VISIBLE);
        }


        // Session type 2 passes the avatar and the item's default straight to the loader. Other
        // sessions fall back to face_male when the default is 0 and pass the name when the avatar
        // is empty.
        if (item.getSessionType() == 2) {
            ImageView ivUserFace = helper.getView(R.id.iv_user_face);

            GlideUtils.loadCircleImage(ivUserFace, item.getAvatar(), item.getDefaultAvatar());
        } else {
            int defaultIcon = R.drawable.face_male;
            if (item.getDefaultAvatar() != 0) {
                defaultIcon = item.getDefaultAvatar();
            }
            String url = item.getAvatar();
            if (SDTextUtil.isEmpty(url)) {
                url = item.getName();
            }

            // For the signed-in user the URL is cleared, so only defaultIcon is passed to the
            // loader.
            if (item.getUserIdInt() == UCSChat.getUid()) {
                url = "";
            }


            GlideUtils.loadCircleImage((ImageView) helper.getView(R.id.iv_user_face),
                    url, defaultIcon);
        }

        TextView tvUserName = helper.getView(R.id.tv_user_name);
        tvUserName.setText(item.getName());
        // The name is set disabled for disabled contacts, so the layout's disabled text style
        // applies.
        tvUserName.setEnabled(!item.isDisabled());

        // 个人标签
        if (!SDTextUtil.isEmpty(item.getPersonLabel())) {
            tvUserSign.setVisibility(View.VISIBLE);
            tvUserSign.setText(item.getPersonLabel());
        } else {
            tvUserSign.setVisibility(View.GONE);
        }


        helper.addOnClickListener(R.id.ll_recent_contact_item);
    }

    //固定type
    private void typeFixedItem(BaseViewHolder helper,ChooseContactsFixedItemBean bean){
        LinearLayout llGroupBlock = helper.getView(R.id.ll_group_block);
        LinearLayout llFriendBlock = helper.getView(R.id.ll_friend_block);
        LinearLayout llMobileBlock = helper.getView(R.id.ll_mobile_block);
        LinearLayout llMeetingBlock = helper.getView(R.id.ll_meeting_block);

        // Each block's visibility comes from its flag. The mobile-contact flag controls both the
        // mobile block and the meeting block.
        if (bean.isShowFriendItem()) {
            llFriendBlock.setVisibility(View.VISIBLE);
        } else {
            llFriendBlock.setVisibility(View.GONE);
        }

        if (bean.isShowMobilContact()) {
            llMobileBlock.setVisibility(View.VISIBLE);
            llMeetingBlock.setVisibility(View.VISIBLE);
        } else {
            llMobileBlock.setVisibility(View.GONE);
            llMeetingBlock.setVisibility(View.GONE);
        }

        if (bean.isShowGroupItem()) {
            llGroupBlock.setVisibility(View.VISIBLE);
        } else {
            llGroupBlock.setVisibility(View.GONE);
        }

        // All five click ids are registered whether or not their blocks are visible. Manual input
        // has no visibility flag here, so it keeps the visibility its layout gives it.
        helper.addOnClickListener(R.id.ll_my_friend);
        helper.addOnClickListener(R.id.ll_my_group);
        helper.addOnClickListener(R.id.ll_mobile_phone);
        helper.addOnClickListener(R.id.ll_meeting_history);
        helper.addOnClickListener(R.id.ll_manual_input);
    }

    /**
     * This does not notify the adapter; rows already bound keep their old mode until they are
     * bound again.
     */
    public void setMulti(boolean multi) {
        isMulti = multi;
    }
}
