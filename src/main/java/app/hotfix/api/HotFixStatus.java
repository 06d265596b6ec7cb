package app.hotfix.api;

public enum HotFixStatus {
    PREPARE,
    CHECK_START,
    CHECK_FINISH_SUCCESS,
    CHECK_FINISH_FAILED,

    /**
     * check hot-fix config success, but no hot-fix to download
     */
    NO_PATCH,

    /**
     * start download hot-fix file from server
     */
    DOWNLOAD_START,
    DOWNLOAD_PROGRESS,
    DOWNLOAD_FINISH_SUCCESS,
    DOWNLOAD_FINISH_FAILED,

    /**
     * check hot-fix files md5 to determine whether hot-fix files
     * is correct or not;
     */
    MD5_CHECK_START,
    MD5_CHECK_FINISH_SUCCESS,
    MD5_CHECK_FINISH_FAILED,

    /**
     * clear old hot-fix files from app files directory
     */
    CLEAR_OLD_PATCH_START,
    CLEAR_OLD_PATCH_FINISH,

    /**
     * load new hot-fix files to process
     */
    LOAD_NEW_PATCH_START,
    LOAD_NEW_PATCH_FINISH_SUCCESS,
    LOAD_NEW_PATCH_FINISH_FAILED,
    INSTALL_APK_START,

    BREAK,

    /**
     * hot-fix process occur error
     */
    ERROR,

    /**
     * all hot-fix process run complete
     */
    COMPLETE
}
