/*
 * Binds one level of an enterprise tree in a picker, with department rows (type 0) and member rows
 * (type 1) in separate layouts. convert dispatches each item to the binder for its type. Both
 * binders show a leading spacer only at position 0 or where the type differs from the row above.
 * isMulti chooses a checkbox layout or a single-select layout for departments, and shows or hides
 * the checkbox for members. The required, disabled and click-selected flags drive the checked and
 * enabled states.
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
import com.welrozo.im.module.contacts.data.ChooseEnterTreeEntity;
import com.welrozo.im.sdk.communication.course.bean.account.response.user.UCSUserPublicInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDepartmentInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSDeptMemberTreeInfo;
import com.welrozo.im.sdk.communication.course.bean.contacts.response.enterprise.UCSEnterUserInfo;

import java.util.List;

/**
 * @des 选择  企业列表adapter
 **/
public class ChooseEnterTreeAdapter extends BaseMultiItemQuickAdapter<ChooseEnterTreeEntity, BaseViewHolder> {
  /**
   * False means single choice: departments use ll_single_select and member checkboxes are hidden.
   */
  private boolean isMulti = false;//单选还是多选 false/true

  public ChooseEnterTreeAdapter(List<ChooseEnterTreeEntity> data) {
    super(data);

    addItemType(0, R.layout.adapter_choose_department);
    addItemType(1, R.layout.adapter_choose_from_enter);

  }

  /**
   * This two-argument convert stays empty; binding is done in the three-argument override.
   */
  @Override
  protected void convert(BaseViewHolder helper, ChooseEnterTreeEntity item) {

  }

  @Override
  protected void convert(BaseViewHolder helper, ChooseEnterTreeEntity item, int position) {
    super.convert(helper, item, position);

    // An item type other than 0 or 1 is left unbound.
    switch (item.getItemType()) {
      case 0: // 部门
        typeDeptItem(helper, item, position);
        break;

      case 1: // 用户
        typeContactItem(helper, item, position);
        break;
    }
  }

  // 部门
  private void typeDeptItem(BaseViewHolder helper, ChooseEnterTreeEntity item, int pos) {

    LinearLayout llMultiSelect = helper.getView(R.id.ll_multi_select);
    LinearLayout llSingleSelect = helper.getView(R.id.ll_single_select);

    UCSDepartmentInfo mDeptInfo = item.getDepartmentInfo();

    View firstEmpty = helper.getView(R.id.first_empty);
    // The spacer is reset to GONE first, so a recycled row loses it. It is then shown at position
    // 0 or when the previous item is not a department. Example: types [0, 0, 1] give row 0 a
    // spacer and row 1 none.
    firstEmpty.setVisibility(View.GONE);
    if (pos == 0) {
      firstEmpty.setVisibility(View.VISIBLE);
    } else {
      ChooseEnterTreeEntity mEntity = mData.get(pos - 1);
      if (mEntity.getItemType() != 0) {
        firstEmpty.setVisibility(View.VISIBLE);
      }
    }

    if (isMulti) {//多选控件
      llMultiSelect.setVisibility(View.VISIBLE);
      llSingleSelect.setVisibility(View.GONE);

      CheckBox checkBox = helper.getView(io.dcloud.R.id.checkbox);
      ImageView ivUnfold = helper.getView(R.id.iv_unfold);
      TextView tvDepartmentName = helper.getView(R.id.tv_department_name);

      tvDepartmentName.setEnabled(true);
      // The name is followed by its member count, for example a department named Sales with 12
      // users shows "Sales(12)".
      tvDepartmentName.setText(String.format("%s(%d)", mDeptInfo.getDeptName(), mDeptInfo.getUsersCount()));
      // A required department is checked with both the checkbox and the unfold control locked. A
      // disabled one is also unchecked, with its name greyed out.
      if (item.isRequired()) {
        checkBox.setChecked(true);
        checkBox.setEnabled(false);
        ivUnfold.setEnabled(false);
      } else if (item.isDisabled()) {
        checkBox.setChecked(false);
        checkBox.setEnabled(false);
        ivUnfold.setEnabled(false);
        tvDepartmentName.setEnabled(false);
      } else {
        checkBox.setEnabled(true);
        checkBox.setChecked(item.isClickSelected());
        // The unfold control is enabled only while the department is not selected. A checked
        // department therefore cannot be expanded until it is unchecked.
        ivUnfold.setEnabled(!item.isClickSelected());
      }
    } else {
      TextView tvDepartmentNameSingle = helper.getView(R.id.tv_department_name_single);
      llMultiSelect.setVisibility(View.GONE);
      llSingleSelect.setVisibility(View.VISIBLE);

      tvDepartmentNameSingle.setText(String.format("%s(%d)", mDeptInfo.getDeptName(),
              mDeptInfo.getUsersCount()));
      // In single mode only the name shows the disabled state; no control is locked.
      tvDepartmentNameSingle.setEnabled(!item.isDisabled());
    }


    // These three ids are registered in both modes, so the click handler must tell them apart by
    // view id.
    helper.addOnClickListener(R.id.iv_unfold);
    helper.addOnClickListener(R.id.ll_item_view);
    helper.addOnClickListener(R.id.ll_single_select);
  }

  // 用户
  private void typeContactItem(BaseViewHolder helper, ChooseEnterTreeEntity item, int pos) {
    UCSDeptMemberTreeInfo treeInfo = item.getUserInfo();

    View viewNewContact = helper.getView(R.id.view_new_contact);
    // The separator is hidden first, then shown at position 0 or after a row that is not a member.
    // This mirrors the department spacer rule.
    viewNewContact.setVisibility(View.GONE);

    CheckBox checkBox = helper.getView(io.dcloud.R.id.checkbox);
    TextView tvUserName = helper.getView(R.id.tv_user_name);

    // The checkbox rules match departments: required means checked and locked, disabled means
    // unchecked and locked, and otherwise the box follows isClickSelected. In single mode the box
    // is hidden.
    if (isMulti) {
      checkBox.setVisibility(View.VISIBLE);
      if (item.isRequired()) {
        checkBox.setChecked(true);
        checkBox.setEnabled(false);
      } else if (item.isDisabled()) {
        checkBox.setChecked(false);
        checkBox.setEnabled(false);
      } else {
        checkBox.setEnabled(true);
        checkBox.setChecked(item.isClickSelected());
      }
    } else {
      checkBox.setVisibility(View.GONE);
    }

    if (pos == 0) {
      viewNewContact.setVisibility(View.VISIBLE);
    } else {
      ChooseEnterTreeEntity mEntity = mData.get(pos - 1);
      if (mEntity.getItemType() != 1) {
        viewNewContact.setVisibility(View.VISIBLE);
      }
    }
    tvUserName.setEnabled(!item.isDisabled());


    UCSEnterUserInfo enterUserInfo = treeInfo.getEnterUserInfo();
    // The name is set to empty text when enterprise info is missing, so a recycled row does not
    // keep another member's name.
    if (enterUserInfo != null) {
      tvUserName.setText(enterUserInfo.getRealName());
    } else {
      tvUserName.setText("");
    }

    UCSUserPublicInfo userPublicInfo = treeInfo.getUserPublicInfo();
    if (userPublicInfo != null) {
      ImageView mImageView = helper.getView(R.id.iv_user_face);

      // When the avatar is empty, the nickname is passed to the loader in its place, with
      // face_male as the fallback.
      if(SDTextUtil.isEmpty(userPublicInfo.getAvatar())){
        GlideUtils.loadCircleImage(mImageView,userPublicInfo.getNickName(), R.drawable.face_male);
      }else {
        GlideUtils.loadCircleImage(mImageView,userPublicInfo.getAvatar(), R.drawable.face_male);
      }

    } else {
      // Without public info the default face is shown, so a recycled row does not keep another
      // user's avatar.
      GlideUtils.loadCircleImage((ImageView) helper.getView(R.id.iv_user_face), R.drawable.face_male);
    }

    helper.addOnClickListener(R.id.ll_recent_contact_item);
  }

  /**
   * Lets callers check which mode the rows were bound in before they handle a click.
   */
  public boolean isMulti() {
    return isMulti;
  }

  /**
   * Like the setter in ChooseContactsFirstListAdapter, this does not refresh rows that are already
   * bound.
   */
  public void setMulti(boolean multi) {
    isMulti = multi;
  }
}
