/*
 * Lists every field a crash report can contain, pairing each with its JSON key and the
 * ReportFormPolicy level it belongs to. getName supplies the key Report.toJson writes, and
 * getByName maps a key back to its constant when a Report is built from JSON.
 */
package com.lorvonix.lib.crashhandler.model;

import com.lorvonix.lib.crashhandler.ReportFormPolicy;

public enum ReportItemType
{
    REPORT_ID(ReportFormPolicy.BASIC, "report_id"), // 报告ID
    ANDROID_VERSION(ReportFormPolicy.BASIC, "android_version"), // Android版本号
    BUILD_DETAILS(ReportFormPolicy.FULL, "device_build_details"), // 设备Build详情，系统Build信息
    APPLICATION_LOG(ReportFormPolicy.ABUNDANT, "app_log"), // APP打印的日志
    ENVIRONMENT(ReportFormPolicy.FULL, "environment"), // 环境，读取的是系统Environment
    CRASH_CONFIGURATION(ReportFormPolicy.FULL, "crash_configuration"), // Configuration
    SETTINGS_GLOBAL(ReportFormPolicy.FULL, "global_settings"), // 系统设置 Global项
    BRAND(ReportFormPolicy.ABUNDANT, "phone_brand"), // 手机品牌
    AVAILABLE_MEM_SIZE(ReportFormPolicy.ABUNDANT, "device_available_mem_size"), // 可用内存
    DEVICE_FEATURES(ReportFormPolicy.ABUNDANT, "device_features"), // 设备特征
    DEVICE_ID(ReportFormPolicy.BASIC, "device_id"), // 设备ID
    DISPLAY(ReportFormPolicy.ABUNDANT, "display"), // 分辨率等
    PHONE_MODEL(ReportFormPolicy.ABUNDANT, "phone_model_name"), // 手机型号
    PRODUCT(ReportFormPolicy.ABUNDANT, "phone_product_name"), // 手机名称
    TOTAL_MEM_SIZE(ReportFormPolicy.FULL, "total_mem_size"), // 总内存
    APPLICATION_ID(ReportFormPolicy.BASIC, "app_id"), // APP唯一ID
    BUILD_CONFIG(ReportFormPolicy.FULL, "app_build_config"), // APP build config配置
    APP_START_DATE(ReportFormPolicy.ABUNDANT, "app_start_time"), // 当前用户启动的日期
    APP_VERSION_CODE(ReportFormPolicy.BASIC, "app_version_code"), // APP版本号数字
    APP_VERSION_NAME(ReportFormPolicy.BASIC, "app_version_name"), // APP版本号字符串
    FILE_PATH(ReportFormPolicy.FULL, "file_path"), // 相关文件路径
    PACKAGE_NAME(ReportFormPolicy.BASIC, "app_package_name"), // APP包名
    CUSTOM_DATA(ReportFormPolicy.BASIC, "app_custom_data"), // APP自定义数据
    STACK_TRACE(ReportFormPolicy.BASIC, "stack_trace"), // 堆栈信息
    EXCEPTION(ReportFormPolicy.BASIC, "exception"), // 异常详情
    USER_ID(ReportFormPolicy.BASIC, "user_id"), // 用户ID
    THREAD_DETAILS(ReportFormPolicy.BASIC, "thread_details"), // 线程详情
    APP_CRASH_DATE(ReportFormPolicy.BASIC, "app_crash_time"); // 当前用户崩溃的日期

    /**
     * These fields belong to shared enum constants, so a change through the setters is seen by
     * every later lookup in the process.
     */
    String name;
    ReportFormPolicy policy;

    /**
     * Scans all constants in declaration order and returns null when no name matches.
     */
    public static ReportItemType getByName(String name)
    {
        for(ReportItemType type : values())
        {
            if(type.getName().equals(name))
            {
                return type;
            }
        }
        return null;
    }

    ReportItemType(ReportFormPolicy policy, String name)
    {
        this.name = name;
        this.policy = policy;
    }

    public String getName()
    {
        return name;
    }

    public ReportFormPolicy getPolicy()
    {
        return policy;
    }

    /**
     * Renaming changes both the key Report.toJson writes and the key getByName accepts, so JSON
     * written under the old name no longer maps back to this constant.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public void setPolicy(ReportFormPolicy policy)
    {
        this.policy = policy;
    }
}
