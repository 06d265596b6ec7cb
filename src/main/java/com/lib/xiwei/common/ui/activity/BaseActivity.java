package com.lib.xiwei.common.ui.activity;

/**
 * 应该直接继承BaseFragmentActivity
 */
@Deprecated
public class BaseActivity extends BaseFragmentActivity {

}
