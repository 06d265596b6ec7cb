package com.lib.xiwei.common.ui.widget.grouplistview;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin (without tones, no spaces), through the platform's ICU
 * transliterator; other characters stay as they are.
 */
public class PinyinConverter {
    private static PinyinConverter instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
