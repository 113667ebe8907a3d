/*
 * Builds a dialog with a text field and two buttons, and exposes the typed text, the hint and the
 * button listeners to the caller. The caller owns all click handling, because nothing in this
 * class dismisses the dialog.
 */
package com.welrozo.im.module.newteleconference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sdlt.city.R;

public class EditDialog extends Dialog {
    private TextView contenttv;
    private Button positiveButton, negativeButton;
    private EditText editText ;

    public EditDialog(Context context) {
        super(context, R.style.mydialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit, null);
        contenttv = contentView.findViewById(io.dcloud.R.id.content);
        positiveButton = contentView.findViewById(R.id.acceptbtn);
        // The labels are crossed with the field names: positiveButton shows the cancel text and
        // negativeButton shows the ok text.
        positiveButton.setText(R.string.cancel);
        negativeButton = contentView.findViewById(R.id.refusebtn);
        negativeButton.setText(R.string.ok);
        editText = contentView.findViewById(R.id.et_sub);
        setContentView(contentView);


    }

    public String getContent(){
        // Reads the field at call time, so it returns an empty string if nothing has been typed.
        return editText.getText().toString();
    }

    public void setHint(String hint){
        editText.setHint(hint);
    }

    //设置显示“取消”文字的按钮的点击监听
    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    //设置显示“确定”文字的按钮的点击监听
    public void setOnNegativeListener(View.OnClickListener onClickListener){
        negativeButton.setOnClickListener(onClickListener);
    }

}
