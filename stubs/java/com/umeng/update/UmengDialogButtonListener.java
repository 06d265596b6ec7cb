package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK dialog listener. Status: 5 update, 7 not now.
 */
public interface UmengDialogButtonListener {
    void onClick(int status);
}
