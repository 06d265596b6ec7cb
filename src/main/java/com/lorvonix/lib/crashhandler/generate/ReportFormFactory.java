package com.lorvonix.lib.crashhandler.generate;

import com.lorvonix.lib.crashhandler.ReportFormPolicy;
import com.lorvonix.lib.crashhandler.model.ReportForm;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

public class ReportFormFactory {

    /**
     * Every item whose policy is at or below the given one.
     */
    public static ReportForm getReportFor(ReportFormPolicy policy) {
        ReportForm form = new ReportForm();
        for (ReportItemType type : ReportItemType.values()) {
            if (type.getPolicy().ordinal() <= policy.ordinal()) {
                form.addItem(type);
            }
        }
        return form;
    }
}
