package com.lib.xiwei.common.ui.widget.grouplistview;

import java.util.Comparator;

/**
 * Orders items by section letter, with "@" first and "#" last. Other letters compare as strings.
 */
public class GroupItemComparator implements Comparator<GroupItem> {

    public int compareItems(GroupItem lhs, GroupItem rhs) {
        // Two "@" or two "#" letters give 0 first. Then "@" on the left or "#" on the right gives -1,
        // before the opposite checks are reached.
        if (("@".equals(lhs.getSectionLetter()) || "#".equals(lhs.getSectionLetter()))
                && lhs.getSectionLetter().equals(rhs.getSectionLetter())) {
            return 0;
        } else if ("@".equals(lhs.getSectionLetter())
                || "#".equals(rhs.getSectionLetter())) {
            return -1;
        } else if ("#".equals(lhs.getSectionLetter()) || "@".equals(rhs.getSectionLetter())) {
            return 1;
        } else {
            return lhs.getSectionLetter().compareTo(rhs.getSectionLetter());
        }
    }

    @Override
    public int compare(GroupItem object1, GroupItem object2) {
        return compareItems(object1, object2);
    }

}
