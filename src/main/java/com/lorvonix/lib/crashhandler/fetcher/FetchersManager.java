/*
 * Routes each ReportItemType to the fetcher that supplies it. A class-wide map is filled once when
 * the class loads, and each instance starts from a copy of it, so fetchers added to one manager
 * stay local to that manager. Registration reads the @Fetch annotation on a fetcher's fetch method
 * and maps every type listed there to that fetcher. A later registration for the same type
 * replaces the earlier one.
 */
package com.lorvonix.lib.crashhandler.fetcher;

import com.lorvonix.lib.crashhandler.fetcher.impl.AppEnvironmentFetcher;
import com.lorvonix.lib.crashhandler.fetcher.impl.DeviceEnvironmentFetcher;
import com.lorvonix.lib.crashhandler.fetcher.impl.ReportBaseFetcher;
import com.lorvonix.lib.crashhandler.fetcher.impl.SystemEnvironmentFetcher;
import com.lorvonix.lib.crashhandler.model.ReportItemType;

import java.lang.reflect.Method;
import java.util.HashMap;

public class FetchersManager {
    private static HashMap<ReportItemType, IReportItemFetcher> staticFetcherHashMap = new HashMap<>();

    private HashMap<ReportItemType, IReportItemFetcher> fetcherHashMap = new HashMap<>();

    static {
        addFetcherToMap(new ReportBaseFetcher(), staticFetcherHashMap);
        addFetcherToMap(new DeviceEnvironmentFetcher(), staticFetcherHashMap);
        addFetcherToMap(new SystemEnvironmentFetcher(), staticFetcherHashMap);
        // A failure while building AppEnvironmentFetcher is only printed. Its types stay unmapped,
        // so getFetcher falls back to the empty fetcher for them.
        try {
            addFetcherToMap(new AppEnvironmentFetcher(), staticFetcherHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public FetchersManager() {
        fetcherHashMap.putAll(staticFetcherHashMap);
    }


    /**
     * 利用 Java 的反射，按注解为 Fetcher 类加载对应的 Fetch 方法
     */
    public static void addFetcherToMap(IReportItemFetcher fetcher, HashMap<ReportItemType, IReportItemFetcher> mp) {
        // Fetchers whose class lacks @Fetcher are ignored without an error.
        if (mp == null || fetcher.getClass().getAnnotation(Fetcher.class) == null) {
            return;
        }
        try {
            Method m = fetcher.getClass().getMethod("fetch", ReportItemType.class);
            Fetch annotation = m.getAnnotation(Fetch.class);
            //将属性提取器放入 mp
            for (ReportItemType t : annotation.value()) {
                mp.put(t, fetcher);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加Fetcher
     */
    public void addFetcher(IReportItemFetcher fetcher) {
        addFetcherToMap(fetcher, fetcherHashMap);
    }


    /**
     * 获取要提取信息属性的提取器
     */
    public IReportItemFetcher getFetcher(ReportItemType t) {

        IReportItemFetcher reportItemFetcher = fetcherHashMap.get(t);
        if (reportItemFetcher == null) {
            // Callers always receive a fetcher; for an unmapped type it returns null instead of a
            // value.
            reportItemFetcher = new IReportItemFetcher() {
                @Override
                public Object fetch(ReportItemType t) {
                    return null;
                }
            };
        }
        return reportItemFetcher;
    }

}
