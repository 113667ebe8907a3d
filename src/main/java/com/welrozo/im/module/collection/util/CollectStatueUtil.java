/*
 * Turns the result code of a collect request into feedback for the user. Success shows a tips
 * dialog about checking collections the first time and a toast after that. Codes 1021 and 1023
 * show dialogs built from the collect_has_reach_limit and collect_content_over_range strings, and
 * any other code shows the failure toast.
 */
package com.welrozo.im.module.collection.util;

import android.content.Context;

import cn.sdlt.city.R;

import com.simba.base.utils.SDToastUtils;
import com.simba.base.widget.CommonDialog;
import com.welrozo.im.sdk.ModuleResultCode;
import com.welrozo.im.utils.SharePrefs;

public class CollectStatueUtil {

    public static void showCollectResult(Context context, int code) {
        if (ModuleResultCode.OK == code) {
            // The firstCollectMsg flag defaults to true and is cleared before the dialog opens, so
            // only the first successful collect shows the tips dialog and later successes get the
            // toast.
            if (SharePrefs.get(context, "firstCollectMsg", true)) {
                SharePrefs.set(context, "firstCollectMsg", false);
                final CommonDialog commonDialog = new CommonDialog();
                commonDialog.showTipsDialog(context, R.string.how_to_check_collection, R.string.the_way_to_check_collection, R.string.chat_i_got_it, view ->
                        commonDialog.dismissDialog()
                );
            } else {
                SDToastUtils.showShortToastInCenter(R.string.collect_success);
            }
        } else if (1021 == code) {
            final CommonDialog commonDialog = new CommonDialog();
            commonDialog.showTipsDialog(context, "", context.getString(R.string.collect_has_reach_limit), context.getString(R.string.ok_have_known),
                    view -> commonDialog.dismissDialog());
        } else if (1023 == code) {
            final CommonDialog commonDialog = new CommonDialog();
            commonDialog.showTipsDialog(context, "", context.getString(R.string.collect_content_over_range), context.getString(R.string.ok_have_known),
                    view -> commonDialog.dismissDialog());
        } else {
            SDToastUtils.showShortToastInCenter(R.string.collect_fail);
        }
    }
}
