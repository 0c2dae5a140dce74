package com.velvatec.android.app.ui_v2_0;

import android.support.v4.app.FragmentActivity;

/**
 * 所有activity的基类
 */
public class BaseFragmentActiviy extends FragmentActivity {

}
