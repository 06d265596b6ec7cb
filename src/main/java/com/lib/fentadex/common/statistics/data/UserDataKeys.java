/*
 * Groups the shared preferences of the user-behaviour logging module; the last log send time is a
 * Long that reads 0 until one is stored.
 */
package com.lib.fentadex.common.statistics.data;

import com.lorvonix.lib.util.SharedPreferenceStore;

/**
 * 这里纳管用户行为收集模块共享数据存储 SharedPreferences模块
 */
public interface UserDataKeys {

    SharedPreferenceStore userDataPrefs = new SharedPreferenceStore("user_data", 0);

    // 上次日志发送时间
    SharedPreferenceStore.Item<Long> lastLogSendTime = userDataPrefs.item("lastLogSendTime", 0L);
}
