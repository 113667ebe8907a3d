/*
 * Lists the faces for the picker and inserts a chosen face into an EditText as its "[emoji_n]"
 * text, covered by an ImageSpan of the face picture. Ids are 1-based positions in FACES, so
 * getSmileys, insertSmiley and the drawable lookup all depend on that array's order.
 */
package com.welrozo.im.module.chat.utils.emoji;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.sdlt.city.R;

import com.welrozo.im.module.chat.bean.Smiley;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces (face id n is drawable emoji_n). In the input a face is written as "[emoji_n]" and
 * drawn as its picture; ChatContentTextUtil turns that text back into a face item.
 */
public class Smileyhelper {

    private static final int[] FACES = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3};

    public static List<Smiley> getSmileys() {
        List<Smiley> smileys = new ArrayList<>();
        for (int i = 0; i < FACES.length; i++) {
            // Position i gets id i + 1; for example, the first drawable is face 1.
            smileys.add(new Smiley(i + 1, FACES[i]));
        }
        return smileys;
    }

    private static String getFaceText(int id) {
        return "[emoji_" + id + "]";
    }

    /**
     * Inserts the face at the cursor (replacing a selection).
     */
    public static void insertSmiley(int id, EditText editText) {
        // Ids outside 1 to FACES.length are ignored, which also keeps FACES[id - 1] in range.
        if (id < 1 || id > FACES.length) {
            return;
        }
        String text = getFaceText(id);
        Editable editable = editText.getText();
        // Without a selection Android reports -1, which is clamped to 0 here. min and max handle a
        // selection made backwards.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
        Drawable drawable = ContextCompat.getDrawable(editText.getContext(), FACES[id - 1]);
        int size = (int) editText.getTextSize();
        // A square the size of the text, so the face sits in the line like a letter.
        drawable.setBounds(0, 0, size, size);
        int from = Math.min(start, end);
        // The span covers exactly the inserted text, so the text stays "[emoji_n]" for
        // ChatContentTextUtil. EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge outside
        // the picture.
        editable.setSpan(new ImageSpan(drawable), from, from + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
