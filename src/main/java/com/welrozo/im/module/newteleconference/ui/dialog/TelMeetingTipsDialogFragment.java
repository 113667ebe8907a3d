/*
 * A tips dialog fragment that shows one message and closes when its dismiss view is clicked.
 * newInstance puts the message in the argument bundle, and initView reads it back into the text
 * view. Each dismiss, however it is triggered, also tells the optional listener.
 */
package com.welrozo.im.module.newteleconference.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sdlt.city.R;

import com.simba.base.BaseDialogFragment;

public class TelMeetingTipsDialogFragment extends BaseDialogFragment {

    public static String TAG = "com.welrozo.im.module.newteleconference.ui.dialog.TelMeetingTipsDialogFragment";

    private static final String TIPS_MESSAGE = "tips_message";

    private TelMeetingTipsDialogFragmentListener mListener;

    @BindView(R.id.mTipsTextView)
    TextView mTipsTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tel_meeting_tips;
    }

    /**
     * Use this factory, not the constructor. initView reads the message from the arguments it
     * sets, and they would be missing otherwise.
     */
    public static TelMeetingTipsDialogFragment newInstance(String message) {
        Bundle b = new Bundle();
        b.putString(TIPS_MESSAGE,message);
        TelMeetingTipsDialogFragment fragment = new TelMeetingTipsDialogFragment();
        fragment.setArguments(b);
        fragment.setStyle(STYLE_NORMAL, R.style.my_dialog);

        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String message = getArguments().getString(TIPS_MESSAGE);
        mTipsTextView.setText(message);
    }

    @Override
    public void initListener() {

    }

    /**
     * Left empty, so back presses routed here do nothing.
     */
    @Override
    public void onBackPressed() {

    }


    @OnClick(R.id.mDismissTextView)
    void onClickDismiss(){
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mListener != null) mListener.onDismiss();
    }

    public void setListener(TelMeetingTipsDialogFragmentListener listener) {
        mListener = listener;
    }

    public interface TelMeetingTipsDialogFragmentListener{
        void onDismiss();
    }
}
