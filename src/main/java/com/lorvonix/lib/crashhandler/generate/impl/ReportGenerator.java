package com.lorvonix.lib.crashhandler.generate.impl;

import com.lorvonix.lib.crashhandler.Config;
import com.lorvonix.lib.crashhandler.fetcher.FetchersManager;
import com.lorvonix.lib.crashhandler.model.CrashScene;
import com.lorvonix.lib.crashhandler.model.Report;
import com.lorvonix.lib.crashhandler.model.ReportForm;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Fills a report: crash items from the scene, every other item from its fetcher.
 */
public class ReportGenerator {
    private final CrashScene scene;
    private final FetchersManager fetchersManager = new FetchersManager();

    public ReportGenerator(CrashScene scene) {
        this.scene = scene;
    }

    public Report generate(ReportForm form) {
        Report report = new Report();
        for (ReportItemType type : form.getItems()) {
            Object value = fromScene(type);
            if (value == null) {
                try {
                    value = fetchersManager.getFetcher(type).fetch(type);
                } catch (RuntimeException e) {
                    // one item that cannot be read does not cost the whole report
                    e.printStackTrace();
                }
            }
            report.putItem(type, value);
        }
        return report;
    }

    private Object fromScene(ReportItemType type) {
        if (scene == null) {
            return null;
        }
        Throwable thr = scene.getThrowable();
        Thread thread = scene.getCurrentThread();
        if (ReportItemType.STACK_TRACE.equals(type) && thr != null) {
            return stackTrace(thr);
        } else if (ReportItemType.EXCEPTION.equals(type) && thr != null) {
            return thr.toString();
        } else if (ReportItemType.THREAD_DETAILS.equals(type) && thread != null) {
            return "id=" + thread.getId() + " name=" + thread.getName() + " priority=" + thread.getPriority()
                    + (thread.getThreadGroup() == null ? "" : " group=" + thread.getThreadGroup().getName());
        } else if (ReportItemType.USER_ID.equals(type) && scene.getUserId() != 0) {
            return String.valueOf(scene.getUserId());
        }
        return null;
    }

    /**
     * printStackTrace text, cut to Config.MAX_LOG_LINES lines.
     */
    private static String stackTrace(Throwable thr) {
        StringWriter writer = new StringWriter();
        thr.printStackTrace(new PrintWriter(writer));
        String[] lines = writer.toString().split("\n");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lines.length && i < Config.MAX_LOG_LINES; i++) {
            builder.append(lines[i]).append('\n');
        }
        return builder.toString();
    }
}
