package com.seltatro.tongnan.governance.controller.activity;

import com.seltatro.tongnan.activity.MyPoliticsPlfActivity;

/**
 * 问政首页“我的”打开的我的问政，与 MyPoliticsPlfActivity 是同一个页面
 */
public class GovernanceMyPoliticsActivity extends MyPoliticsPlfActivity {
}
