/*
 * A dialog that configures itself through chained calls, each returning this so they can be strung
 * together before show(). Each text method fills one view of base_dialog_text and makes it
 * visible. Click listeners are attached separately from button text, and this class attaches none
 * itself.
 */
package cn.isimba.dialog.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.sdlt.city.R;

/**
 * Dialog with a title, a message or a custom view, and one or two buttons (a button shows once its
 * text is set).
 */
public class TextDialogBuilder extends Dialog {

    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mCustom;
    private final TextView mButton1;
    private final TextView mButton2;

    /**
     * requestWindowFeature must come before setContentView, because the platform rejects feature
     * requests once content is added. The views are looked up once here so every builder method
     * can reach them.
     */
    public TextDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_text);
        mTitle = findViewById(R.id.base_text_dialog_title);
        mMessage = findViewById(R.id.base_text_dialog_message);
        mCustom = findViewById(R.id.base_text_dialog_custom);
        mButton1 = findViewById(R.id.base_text_dialog_button1);
        mButton2 = findViewById(R.id.base_text_dialog_button2);
    }

    public TextDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Resolved with getText rather than getString, so styled text in the resource keeps its spans.
     */
    public TextDialogBuilder withTitle(int titleRes) {
        return withTitle(getContext().getText(titleRes));
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat
     * against the dialog's context.
     */
    public TextDialogBuilder withCustomTitleColor(int colorRes) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TextDialogBuilder withCustomTitleGravity(int gravity) {
        mTitle.setGravity(gravity);
        return this;
    }

    public TextDialogBuilder withMessageText(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    /** Shows the view in place of the message. */
    public TextDialogBuilder setCustomView(View view, Context context) {
        // Clearing first keeps a single child when this is called again. Hiding the message means
        // a custom view wins over an earlier withMessageText. A later withMessageText makes the
        // message visible again beside the custom view.
        mCustom.removeAllViews();
        mCustom.addView(view);
        mCustom.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.GONE);
        return this;
    }

    /**
     * Takes only a string resource id. Setting the text is what reveals the button, since nothing
     * else in this class changes its visibility.
     */
    public TextDialogBuilder withButton1Text(int textRes) {
        mButton1.setText(textRes);
        mButton1.setVisibility(View.VISIBLE);
        return this;
    }

    public TextDialogBuilder withButton2Text(int textRes) {
        mButton2.setText(textRes);
        mButton2.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Attaching a listener does not change visibility, so a listener on a button whose text was
     * never set has no visible effect.
     */
    public TextDialogBuilder setButton1Click(View.OnClickListener listener) {
        mButton1.setOnClickListener(listener);
        return this;
    }

    public TextDialogBuilder setButton2Click(View.OnClickListener listener) {
        mButton2.setOnClickListener(listener);
        return this;
    }
}
