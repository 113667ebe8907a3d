/*
 * Turns a chat message into styled text and sends taps on that text to the right place. disPlayMsg
 * chooses the text by content type. For rich text, appendRichText adds the items one by one: image
 * and emoji placeholders, mention spans, and plain text, which it hands to appendLinkedText to
 * mark links and numbers. onTouchEvent records the press point on ACTION_DOWN, and on ACTION_UP
 * asks clickSpanAt for the span under the finger unless the long-press listener has already fired.
 * mLongPressed is the flag shared by those two paths, and every new press resets it.
 */
package com.welrozo.im.module.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.bean.ChatMessage;
import com.welrozo.im.module.chat.span.ClickableImageSpan;
import com.welrozo.im.module.chat.span.HttpURLSpan;
import com.welrozo.im.module.chat.span.ImageClickableSpan;
import com.welrozo.im.module.chat.span.NumberSpan;
import com.welrozo.im.module.chat.span.UserClickSpan;
import com.welrozo.im.sdk.communication.course.bean.message.UCSImageMessage;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageContent;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageLocation;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageOfflineFile;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRecall;
import com.welrozo.im.sdk.communication.course.bean.message.UCSMessageRichText;
import com.welrozo.im.sdk.communication.course.bean.message.UCSRichTextItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a chat message's text: links open the web page, numbers offer call/SMS/copy, @names open
 * the user, emoji and inline images are drawn. Taps on a span (also an inline image) go to that
 * span; a long press reports where it was pressed.
 */
public class RichMessageTextview extends TextView {

    private static final Pattern LINK = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+|\\d{5,}");
    private static final int MAX_IMAGE_SIZE = 200;

    private LongClickListener mLongClickListener;
    /**
     * Screen coordinates of the latest ACTION_DOWN, passed on to the long-click listener because
     * the long click itself carries no position.
     */
    private float mRawX;
    private float mRawY;
    /**
     * Set when the long click fires and cleared on the next ACTION_DOWN, so the finger lift that
     * ends a long press does not also open a span.
     */
    private boolean mLongPressed;

    public RichMessageTextview(Context context) {
        this(context, null);
    }

    public RichMessageTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no listener set, the long click is reported as unhandled, but mLongPressed is still
        // set, so span clicks stay suppressed for this press.
        setOnLongClickListener(v -> {
            mLongPressed = true;
            if (mLongClickListener == null) {
                return false;
            }
            mLongClickListener.onLongClick(v, mRawX, mRawY);
            return true;
        });
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public void disPlayMsg(ChatMessage message, ImageClickableSpan.ImageClickListener imageClickListener) {
        // A message that already carries built spans is shown as it is, and then
        // imageClickListener is not used.
        if (message.getSpanRickText() != null) {
            setText(message.getSpanRickText());
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        UCSMessageContent content = message.getContent();
        // Each branch fills the builder, and unknown content types fall back to a generic label. A
        // null location title or address becomes empty text, so the label, space and newline still
        // appear.
        if (content instanceof UCSMessageRichText) {
            appendRichText(text, (UCSMessageRichText) content, imageClickListener);
        } else if (content instanceof UCSMessageLocation) {
            UCSMessageLocation location = (UCSMessageLocation) content;
            text.append(getContext().getString(R.string.msg_type_location)).append(' ')
                    .append(location.getTitle() == null ? "" : location.getTitle()).append('\n')
                    .append(location.getAddress() == null ? "" : location.getAddress());
        } else if (content instanceof UCSMessageOfflineFile) {
            text.append(getContext().getString(R.string.collect_file)).append(' ')
                    .append(((UCSMessageOfflineFile) content).getFileName());
        } else if (content instanceof UCSMessageRecall) {
            text.append(getContext().getString(R.string.session_msg_type_recall));
        } else {
            text.append(getContext().getString(R.string.session_msg_type_unknow));
        }
        setText(text);
    }

    /**
     * Each item's spans start at start, the builder length before that item was appended, so a
     * span covers only that item's own characters. A null item list appends nothing.
     */
    private void appendRichText(SpannableStringBuilder text, UCSMessageRichText richText, ImageClickableSpan.ImageClickListener imageClickListener) {
        if (richText.getRichMessages() == null) {
            return;
        }
        for (UCSRichTextItem item : richText.getRichMessages()) {
            int start = text.length();
            switch (item.getValueType()) {
                case 1:
                    UCSImageMessage image = item.getImage();
                    if (image == null) {
                        break;
                    }
                    int[] size = fitSize(image.getImageWidth(), image.getImageHeight());
                    // One object-replacement character stands in for the image. The span draws
                    // over it at the fitted size and is given the view's invalidate so it can ask
                    // for a redraw.
                    text.append("\uFFFC");
                    text.setSpan(new ImageClickableSpan(getContext(), image.getImageUri(), size[0], size[1], imageClickListener,
                            this::invalidate), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 2:
                    if (item.getFace() == null) {
                        break;
                    }
                    text.append("\uFFFC");
                    text.setSpan(new ImageSpan(getFaceDrawable(item.getFace().getFaceId()), ImageSpan.ALIGN_BOTTOM),
                            start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 3:
                    if (item.getAt() == null) {
                        break;
                    }
                    int userId = item.getAt().getUserId();
                    // A user id of -1 gets the all-members label with no click span. Other ids use
                    // the nickname, or the id as text when the nickname is null, and the click
                    // span covers the whole formatted label.
                    if (userId == -1) {
                        text.append(getContext().getString(R.string.session_at_all_member));
                    } else {
                        String nick = item.getAt().getUserNick() == null ? String.valueOf(userId) : item.getAt().getUserNick();
                        text.append(getContext().getString(R.string.session_at_user_name, nick));
                        text.setSpan(new UserClickSpan(userId, nick), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                default:
                    if (item.getText() != null && item.getText().getText() != null) {
                        appendLinkedText(text, item.getText().getText());
                    }
                    break;
            }
        }
    }

    private void appendLinkedText(SpannableStringBuilder text, String plain) {
        int offset = text.length();
        text.append(plain);
        Matcher matcher = LINK.matcher(plain);
        while (matcher.find()) {
            String found = matcher.group();
            Object span;
            if (Character.isDigit(found.charAt(0))) {
                span = new NumberSpan(found);
            } else {
                span = new HttpURLSpan(found.startsWith("www.") ? "http://" + found : found);
            }
            text.setSpan(span, offset + matcher.start(), offset + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private Drawable getFaceDrawable(int faceId) {
        // Looks the emoji up by resource name. getIdentifier returns 0 when no drawable has that
        // name, and face_unknown is used instead. The bounds are a square as wide as the text
        // size, so the emoji sits in line with the text.
        int resId = getResources().getIdentifier("emoji_" + faceId, "drawable", getContext().getPackageName());
        Drawable drawable = getResources().getDrawable(resId != 0 ? resId : R.drawable.face_unknown);
        int size = (int) getTextSize();
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** The image's size cut down to at most MAX_IMAGE_SIZE on its longer side (a square when unknown). */
    private static int[] fitSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return new int[]{MAX_IMAGE_SIZE, MAX_IMAGE_SIZE};
        }
        // The scale is capped at 1, so small images are never enlarged. For 800x400 the scale is
        // 200/800 = 0.25, giving 200x100. For 1000x3 the height rounds down to 0 and Math.max
        // lifts it to 1.
        float scale = Math.min(1f, (float) MAX_IMAGE_SIZE / Math.max(width, height));
        return new int[]{Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale))};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN still reaches super, which is what starts the long-press timer.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mRawX = event.getRawX();
            mRawY = event.getRawY();
            mLongPressed = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP && !mLongPressed) {
            // A tap that hits a span is consumed here. The pending long press is cancelled and the
            // pressed state cleared, because super never sees this ACTION_UP. Taps elsewhere fall
            // through to super for the normal click.
            if (clickSpanAt(event)) {
                cancelLongPress();
                setPressed(false);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean clickSpanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return false;
        }
        // Converts the touch point from view coordinates to layout coordinates by removing the
        // padding and adding the scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch beside a line's text, for example to the right of a short line's end, hits no
        // span. Without this check getOffsetForHorizontal would snap to the line's nearest
        // character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        Spanned spanned = (Spanned) getText();
        // Clickable spans are checked first, at the exact offset.
        ClickableSpan[] links = spanned.getSpans(offset, offset, ClickableSpan.class);
        if (links.length > 0) {
            links[0].onClick(this);
            return true;
        }
        // The image search reaches back one character because a tap on the right half of a
        // one-character image gives the offset just after it. Math.max keeps the range from
        // starting below 0.
        ClickableImageSpan[] images = spanned.getSpans(Math.max(0, offset - 1), offset, ClickableImageSpan.class);
        if (images.length > 0) {
            images[0].onClick(this);
            return true;
        }
        return false;
    }

    public interface LongClickListener {
        void onLongClick(View v, float rawX, float rawY);
    }
}
