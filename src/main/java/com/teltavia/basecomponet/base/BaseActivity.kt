package com.teltavia.basecomponet.base

import android.support.v7.app.AppCompatActivity

/**
 * 组件页面的基类
 */
open class BaseActivity : AppCompatActivity()
