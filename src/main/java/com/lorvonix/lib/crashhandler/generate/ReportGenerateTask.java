/*
 * Builds one crash report from a CrashScene and writes it as JSON to a file named after its report
 * ID inside the configured crash log directory. run picks the report form, generates the report
 * and then calls store.
 */
package com.lorvonix.lib.crashhandler.generate;

import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.ReportFormPolicy;
import com.lorvonix.lib.crashhandler.generate.impl.ReportGenerator;
import com.lorvonix.lib.crashhandler.model.CrashScene;
import com.lorvonix.lib.crashhandler.model.Report;
import com.lorvonix.lib.crashhandler.model.ReportForm;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.storage.file.FileStorage;

import java.io.File;

public class ReportGenerateTask
{
    private CrashScene scene;

    public ReportGenerateTask(CrashScene scene)
    {
        this.scene = scene;
    }

    public void run()
    {
        // A null scene selects the FULL form; a non-null scene selects the ABUNDANT form.
        ReportForm reportForm = scene == null ? ReportFormFactory.getReportFor(ReportFormPolicy.FULL)
                : ReportFormFactory.getReportFor(ReportFormPolicy.ABUNDANT);
        ReportGenerator generator = new ReportGenerator(scene);
        Report report = generator.generate(reportForm);
        this.store(report);
    }

    private void store(Report report)
    {
        // Assumes the report holds a String REPORT_ID and that Environment.get() is set; the file
        // is the crash log store path, a separator, then the report ID.
        String reportId = (String)report.getItem(ReportItemType.REPORT_ID);
        final String reportContent = report.toJson();
        String crashLogStorePath = Environment.get().getCrashLogStorePath();
        FileStorage storageProvider = new FileStorage(Environment.get().getCtx());
        File logFile = new File(String.format("%s" + File.separator + "%s", crashLogStorePath, reportId));
        storageProvider.writeString(logFile, reportContent);
    }
}
