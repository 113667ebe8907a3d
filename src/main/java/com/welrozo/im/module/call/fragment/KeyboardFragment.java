/*
 * Dial pad fragment. Key buttons append characters to the number display, delete removes the last
 * character, and call hands a non-empty number to CallManager. An initial number can come from the
 * arguments and is shown in initData. Both initData and initListener use the display bound in
 * initView.
 */
package com.welrozo.im.module.call.fragment;

import android.os.Bundle;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.simba.base.BaseFragment;
import com.simba.base.BasePresenter;
import com.simba.base.utils.SDTextUtil;
import com.welrozo.im.module.call.CallManager;

/**
 * 拨号盘: 输入号码后呼出
 */
public class KeyboardFragment extends BaseFragment<BasePresenter> {
    private static final String PHONE_NUMBER = "phone_number";
    /**
     * KEYS and KEY_TEXT are parallel: the button at index i types the character at index i, so
     * index 10 types * and index 11 types #. Both must keep the same length and order.
     */
    private static final int[] KEYS = {R.id.btn_key_0, R.id.btn_key_1, R.id.btn_key_2, R.id.btn_key_3, R.id.btn_key_4,
            R.id.btn_key_5, R.id.btn_key_6, R.id.btn_key_7, R.id.btn_key_8, R.id.btn_key_9, R.id.btn_key_star, R.id.btn_key_pound};
    private static final String KEY_TEXT = "0123456789*#";

    private TextView mTvNumber;

    /**
     * This is an instance method that sets arguments on this fragment and returns it, so it is
     * called on a fresh KeyboardFragment.
     */
    public KeyboardFragment newInstance(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_NUMBER, phoneNumber);
        setArguments(bundle);
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_keyboard;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        mTvNumber = getView().findViewById(R.id.tv_dial_number);
    }

    @Override
    protected void initData() {
        String number = getArguments() == null ? null : getArguments().getString(PHONE_NUMBER);
        // Without arguments or a number the display starts empty.
        mTvNumber.setText(number == null ? "" : number);
    }

    @Override
    public void initListener() {
        for (int i = 0; i < KEYS.length; i++) {
            // The character is copied into a final local, so each lambda captures its own key.
            final char key = KEY_TEXT.charAt(i);
            getView().findViewById(KEYS[i]).setOnClickListener(v -> mTvNumber.append(String.valueOf(key)));
        }
        getView().findViewById(R.id.btn_key_delete).setOnClickListener(v -> {
            CharSequence text = mTvNumber.getText();
            // Delete on an empty display does nothing.
            if (text.length() > 0) {
                mTvNumber.setText(text.subSequence(0, text.length() - 1));
            }
        });
        getView().findViewById(R.id.btn_key_call).setOnClickListener(v -> {
            String number = mTvNumber.getText().toString();
            // An empty number skips the call. Otherwise the text is passed exactly as typed,
            // including any * or #.
            if (!SDTextUtil.isEmpty(number)) {
                CallManager.getInstance().makeCall(number);
            }
        });
    }
}
