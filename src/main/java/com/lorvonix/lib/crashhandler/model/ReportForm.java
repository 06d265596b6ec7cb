package com.lorvonix.lib.crashhandler.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The item types a report is generated with, in ReportItemType order.
 */
public class ReportForm {
    private final List<ReportItemType> items = new ArrayList<>();

    public void addItem(ReportItemType type) {
        items.add(type);
    }

    public List<ReportItemType> getItems() {
        return items;
    }
}
