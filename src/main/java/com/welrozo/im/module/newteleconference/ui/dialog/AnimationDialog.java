/*
 * Shows a dialog with a frame animation and a message built from a string resource with the given
 * content inserted; setContent can later replace that message.
 */
package com.welrozo.im.module.newteleconference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.welrozo.im.utils.UIHelper;

public class AnimationDialog extends Dialog {
    private TextView contenttv;

    public AnimationDialog(Context context, String content) {
        super(context, R.style.mydialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_phone_coming, null);
        // The title TextView is resolved through the io.dcloud R class, not the app's own R.
        contenttv = contentView.findViewById(io.dcloud.R.id.title);
        setContentView(contentView);
        ImageView imageView = contentView.findViewById(R.id.tmDialogNoticePhone_iv);
        imageView.setImageResource(R.drawable.listanim_waitphone);
        // The cast requires listanim_waitphone to be an AnimationDrawable, otherwise it throws;
        // start() runs the frames as soon as the dialog is built.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        String sequence = context.getString(R.string.you_will_receive_call_in, content);
        // The text is set through UIHelper.setFilterStr, which receives both the raw content and
        // the formatted sentence, rather than by a plain setText.
        UIHelper.setFilterStr(contenttv, content, sequence);
    }

    public void setContent(String content){
        // Replaces the whole formatted sentence with plain text, not only the inserted content.
        contenttv.setText(content);
    }
}
