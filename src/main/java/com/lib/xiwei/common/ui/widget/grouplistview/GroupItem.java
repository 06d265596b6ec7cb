/*
 * Base for entries in a sectioned list. Each entry carries the section letter the list assigns to
 * it, and can test itself against filter text.
 */
package com.lib.xiwei.common.ui.widget.grouplistview;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class GroupItem {

    private String sectionLetter;

    public abstract String getName();

    public void setSectionLetter(String sectionLetter) {
        this.sectionLetter = sectionLetter;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    /**
     * Matches when the filter's characters appear in order, not necessarily next to each other, in
     * the display name or its pinyin. An empty display name never matches.
     */
    public boolean matchesFilter(String filterText) {
        String name = getDisplayName();
        boolean matches = false;
        if (!TextUtils.isEmpty(name)) {
            String pattern = buildFilterPattern(filterText);
            if (!TextUtils.isEmpty(pattern)) {
                Pattern p = Pattern.compile(pattern);
                matches = p.matcher(name).find() || p.matcher(PinyinConverter.getInstance().toPinyin(name)).find();
            }
        }
        return matches;
    }

    public abstract String getDisplayName();

    @NonNull
    protected String buildFilterPattern(String filterText) {
        // Quotes each character so regex symbols match literally; for example, "ab" becomes
        // .*\Qa\E.*\Qb\E.*. Expects a non-null filterText.
        char[] arr = filterText.toCharArray();
        StringBuilder reg = new StringBuilder(".*");
        for (char c : arr) {
            reg.append(Pattern.quote(String.valueOf(c))).append(".*");
        }
        return reg.toString();
    }
}
