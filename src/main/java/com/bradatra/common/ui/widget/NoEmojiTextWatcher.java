/*
 * Keeps emoji out of a NoEmojiEditText. Before each change it saves the current text and the
 * selection end. When an insertion of two or more characters contains emoji, it shows a toast,
 * restores the saved text and moves the cursor to the end. The resetText flag marks that restoring
 * setText, so the watcher skips the change it causes and then clears the flag.
 */
package com.bradatra.common.ui.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.bradatra.common.R;

class NoEmojiTextWatcher implements TextWatcher {

    final NoEmojiEditText editText;

    NoEmojiTextWatcher(NoEmojiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (!editText.resetText) {
            editText.cursorPos = editText.getSelectionEnd();
            editText.textBefore = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.resetText) {
            if (count >= 2) {// 表情符号的字符长度最小为2
                // Takes the inserted characters from where the change starts, e.g. start 3 and
                // count 2 gives characters 3 to 4.
                CharSequence input = s.subSequence(start, start + count);
                if (NoEmojiEditText.containsEmoji(input.toString())) {
                    // Set before setText so the callbacks for the restore neither overwrite the
                    // saved text nor re-check it; onTextChanged for that restore clears the flag
                    // again.
                    editText.resetText = true;
                    Toast.makeText(editText.getContext(), R.string.unsupport_emoji_text,
                            Toast.LENGTH_SHORT).show();
                    editText.setText(editText.textBefore);
                    CharSequence text = editText.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        } else {
            editText.resetText = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
