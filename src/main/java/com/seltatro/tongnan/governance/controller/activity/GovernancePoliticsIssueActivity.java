package com.seltatro.tongnan.governance.controller.activity;

import com.seltatro.tongnan.activity.PoliticsIssueActivity;

/**
 * 问政首页“我要问政”打开的提问页，与 PoliticsIssueActivity 是同一个页面
 */
public class GovernancePoliticsIssueActivity extends PoliticsIssueActivity {
}
