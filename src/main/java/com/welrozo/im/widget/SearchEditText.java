/*
 * Single-line EditText that forwards user input to one SearchListenerInterface. The editor-action
 * listener raises searchKey with the current text, and a TextWatcher raises textChange after each
 * edit and cancelSearch when the field becomes empty. A mute flag, set by onStop or
 * setCancel(true), silences only the watcher; the search key still works while muted.
 */
package com.welrozo.im.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Search box: reports every text change, a search when the keyboard's search (or enter) key is
 * pressed, and a cancel when the text is emptied.
 */
public class SearchEditText extends EditText {

    private SearchListenerInterface mSearchListener;
    /** While set (after onStop), text changes are not reported. */
    private boolean mCancel;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener((v, actionId, event) -> {
            // The event may be null for soft-keyboard actions; the null check guards that, and a
            // hardware enter counts only on key down, so one press is not reported twice.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (mSearchListener != null) {
                    mSearchListener.searchKey(getText().toString());
                }
                // The action is consumed even with no listener, so the default editor handling
                // never runs for it.
                return true;
            }
            return false;
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSearchListener == null || mCancel) {
                    return;
                }
                mSearchListener.textChange(s.toString());
                // Emptying the field sends textChange("") first and then cancelSearch.
                if (s.length() == 0) {
                    mSearchListener.cancelSearch();
                }
            }
        });
    }

    /**
     * setCancel(false) is the only way to resume reporting after onStop.
     */
    public void setCancel(boolean cancel) {
        mCancel = cancel;
    }

    /** The page stopped: text changes are no longer reported until setCancel(false). */
    public void onStop() {
        mCancel = true;
    }

    public void setSearchListenerInterface(SearchListenerInterface listener) {
        mSearchListener = listener;
    }

    public interface SearchListenerInterface {
        void searchKey(String key);

        void cancelSearch();

        void textChange(String key);
    }
}
