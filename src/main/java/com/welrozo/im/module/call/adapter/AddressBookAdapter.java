/*
 * Backs a ListView of phone contacts. The adapter keeps its own copy of the contact list and maps
 * each indexer letter to the first position where it occurs. It hands that map to
 * QuickAlphabeticBar so the bar can jump to a letter. getView shows the letter header only on the
 * first row of each letter run, and highlights filterStr in the name and number.
 */
package com.welrozo.im.module.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.simba.base.glide.GlideUtils;
import com.welrozo.im.module.call.bean.Contact;
import com.welrozo.im.module.call.widget.QuickAlphabeticBar;
import com.welrozo.im.utils.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AddressBookAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Contact> list;
    /**
     * Maps each indexer letter to the position of its first contact; it is rebuilt by every
     * setList call.
     */
    private HashMap<String, Integer> alphaIndexer;
    private QuickAlphabeticBar alpha;
    private Context ctx;
    /**
     * Applied on the next getView; changing it does not refresh the list by itself.
     */
    public String filterStr = "";

    /**
     * alpha must be non-null, because setList immediately passes the index map to it.
     */
    public AddressBookAdapter(Context ctx, List<Contact> list, QuickAlphabeticBar alpha) {
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.alpha = alpha;
        setList(list);
    }

    /**
     * Gives a replacement bar the current letter map at once.
     */
    public void setAlpha(QuickAlphabeticBar alpha) {
        this.alpha = alpha;
        alpha.setAlphaIndexer(alphaIndexer);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here. It does not notify the list view; the caller must refresh it. The new letter map
     * is pushed to the bar.
     */
    public void setList(List<Contact> list) {

        if (this.list == null) {
            this.list = new ArrayList<Contact>();
        } else {
            this.list.clear();
        }
        this.list.addAll(list);

        if (alphaIndexer == null) {
            alphaIndexer = new HashMap<String, Integer>();
        } else {
            alphaIndexer.clear();
        }
        // Only the first position per letter is kept. For example, indexers A, A, B give {A: 0, B:
        // 2}. Jumps land correctly only if contacts with the same letter are adjacent.
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i).pingYinName.indexer;
            if (!alphaIndexer.containsKey(key)) {
                alphaIndexer.put(key, i);
            }
        }
        Set<String> sectionLetters = alphaIndexer.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        Collections.sort(sectionList);
        sectionList.toArray(new String[sectionList.size()]);

        alpha.setAlphaIndexer(alphaIndexer);
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list == null) {
            return null;
        }
        if (position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_adderss_book, null);

            holder = new ViewHolder();
            holder.alpha = convertView.findViewById(R.id.alpha);
            holder.nameText = convertView.findViewById(R.id.selectcontact_text_name);
            holder.numberText = convertView.findViewById(R.id.selectcontact_text_title);
            holder.iv = convertView.findViewById(R.id.selectcontact_image_header);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A stale position gets the recycled view back unchanged.
        if (list == null || position >= list.size()) {
            return convertView;
        }
        Contact contact = list.get(position);
        String name = contact.getName();
        String phoneNum = contact.getPhoneNum();
        // 设置数据到控件中
        UIHelper.setFilterStr(holder.nameText, filterStr, name);
        UIHelper.setFilterStr(holder.numberText, filterStr, phoneNum);

        String indexer = contact.pingYinName.indexer;
        // Row 0 is compared with a single space, so it shows a header unless its own indexer is a
        // space.
        String preIndexer = " ";

        /**
         * 字母条绑定内容到当前页面的起始字母
         */
        if (position - 1 >= 0) {
            preIndexer = list.get(position - 1).pingYinName.indexer;
        }
        // A row shows its letter only when it differs from the row above. For example, for A, A,
        // B, rows 0 and 2 get headers. Both branches set visibility because views are recycled.
        if (!preIndexer.equals(indexer)) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(indexer);
        } else {
            holder.alpha.setVisibility(View.GONE);
        }
        /**
         * 加载当前联系人的头像
         */
        GlideUtils.displayPhoneContactHeadImage(holder.iv, R.drawable.calling_default_head,
                contact.getContactId());

        return convertView;
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView alpha;
        TextView nameText;
        TextView numberText;
        ImageView iv;
    }
}
