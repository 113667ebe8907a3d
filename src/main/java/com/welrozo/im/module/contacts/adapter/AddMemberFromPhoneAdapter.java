/*
 * Shows phone contacts with a checkbox and groups them under first-letter headers. setNewData
 * records, for each first letter, the position of the first item that has it. convert shows a
 * row's letter header only when the row sits at that position, so headers appear once per group
 * only when the list is sorted by letter. getLetterIndex returns the same live map, which callers
 * can use to find the first row for a letter.
 */
package com.welrozo.im.module.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sdlt.city.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.simba.base.glide.GlideUtils;
import com.welrozo.im.module.contacts.data.ChoosePhoneContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @des 手机联系人   添加成员适配器
 **/
public class AddMemberFromPhoneAdapter extends BaseQuickAdapter<ChoosePhoneContactBean, BaseViewHolder> {
  /**
   * Maps each first letter to the position of its first item. Only setNewData fills it.
   */
  private HashMap<String, Integer> index = new HashMap<>();


  public AddMemberFromPhoneAdapter(@Nullable List<ChoosePhoneContactBean> data) {
    super(R.layout.adapter_add_member_from_phone, data);
  }

  @Override
  protected void convert(BaseViewHolder holder, ChoosePhoneContactBean item, int position) {
    super.convert(holder, item, position);

    TextView tvContactsLetter = holder.getView(R.id.tv_contacts_letter);
    // The item's letter must be a key in index, which holds for lists passed through setNewData. A
    // missing key would unbox null and throw.
    int firstIndex = index.get(item.getFirstLetter());

    // Example: letters A, A, B give index {A:0, B:2}. Row 0 shows "A", row 1 hides its header, and
    // row 2 shows "B".
    if (firstIndex==position){
      tvContactsLetter.setVisibility(View.VISIBLE);
    }else {
      tvContactsLetter.setVisibility(View.GONE);
    }

    tvContactsLetter.setText(item.getFirstLetter());

    holder.setText(R.id.tv_function_name,item.getContactName());


    ImageView ivHead = holder.getView(R.id.iv_function_icon);

    GlideUtils.loadCircleImage(ivHead, item.getContactFace(), R.drawable.improve_info_default_avatar);


    CheckBox checkBox = holder.getView(io.dcloud.R.id.checkbox);

    // The checked state is set on every bind, so a recycled row never keeps another contact's
    // selection.
    checkBox.setChecked(item.getSelectedState());


    // Taps on ll_contact go to the adapter's child-click listener instead of the whole-item
    // listener.
    holder.addOnClickListener(R.id.ll_contact);

  }

  @Override
  public void setNewData(@Nullable List<ChoosePhoneContactBean> data) {
    // The map is cleared first so letters from the previous list do not survive.
    index.clear();
    if (data == null) {
      // A null list is replaced with an empty one, which leaves the index empty.
      super.setNewData(new ArrayList<>());
    } else {

      for (int i = 0; i < data.size(); i++) {
        // Only the first occurrence of each letter is stored, which is the position where convert
        // shows that letter's header.
        if (!index.containsKey(data.get(i).getFirstLetter())) {
          index.put(data.get(i).getFirstLetter(), i);
        }
      }
      super.setNewData(data);
    }
  }

  public HashMap<String, Integer> getLetterIndex() {
    return index;
  }

  /**
   * This two-argument convert stays empty; all binding happens in the three-argument override
   * above.
   */
  @Override
  protected void convert(BaseViewHolder holder, ChoosePhoneContactBean item) {

  }
}
