package com.bradatra.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that refuses emoji: NoEmojiTextWatcher restores the text from before an edit that
 * inserts one.
 */
public class NoEmojiEditText extends EditText {
    int cursorPos;
    boolean resetText;
    String textBefore;

    public NoEmojiEditText(Context context) {
        this(context, null);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(new NoEmojiTextWatcher(this));
    }

    /** True when the text holds a character outside the ranges that ordinary text uses. */
    static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            boolean plain = c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                    || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain || Character.isSurrogate(c)) {
                return true;
            }
        }
        return false;
    }
}
