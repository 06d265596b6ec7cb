// Stand-in for the Umeng update SDK dialog button listener. Status: 5 update, 7 not now.
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
