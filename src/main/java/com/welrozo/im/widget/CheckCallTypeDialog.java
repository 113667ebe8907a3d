/*
 * Dialog with three buttons: two close it and then run an optional caller listener, and the third
 * only closes it.
 */
package com.welrozo.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.sdlt.city.R;

/**
 * 选择呼叫方式: 手机拨号或网络电话
 */
public class CheckCallTypeDialog extends Dialog {
    private View.OnClickListener mPhoneCallListener;
    private View.OnClickListener mVoipCallListener;

    public CheckCallTypeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_check_call_type);
        // dismiss() runs before the listener, so the dialog is already closing when the phone or
        // VoIP action starts; with no listener set, a click just closes it.
        findViewById(R.id.btn_phone_call).setOnClickListener(v -> {
            dismiss();
            if (mPhoneCallListener != null) {
                mPhoneCallListener.onClick(v);
            }
        });
        findViewById(R.id.btn_voip_call).setOnClickListener(v -> {
            dismiss();
            if (mVoipCallListener != null) {
                mVoipCallListener.onClick(v);
            }
        });
        findViewById(R.id.btn_cancel_call).setOnClickListener(v -> dismiss());
    }

    /**
     * Listeners are read at click time, so they may be set or replaced after construction.
     */
    public void setOnPhoneCallListener(View.OnClickListener listener) {
        mPhoneCallListener = listener;
    }

    public void setOnVOIPCallListener(View.OnClickListener listener) {
        mVoipCallListener = listener;
    }
}
