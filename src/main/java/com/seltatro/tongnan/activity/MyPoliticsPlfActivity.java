/*
 * Hosts the personal politics list fragment below a search bar. Whatever object is passed to
 * setFragmentDataInterface receives the trimmed query and a change flag when search is tapped. A
 * RESULT_OK under request code 291 sets only the change flag. Until an interface is set, search
 * taps and results are ignored.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.fragement.MyPolictsFragment;
import com.seltatro.tongnan.interfacer.FmToAcDataInterface;

/**
 * 我的问政：MyPolictsFragment 的宿主。搜索框的文字经 FmToAcDataInterface 交给列表；
 * 从列表打开的详情（请求码 291）或编辑页返回 RESULT_OK 后列表重载
 */
public class MyPoliticsPlfActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public so the code that starts pages from the list can use the same value that
     * onActivityResult checks.
     */
    public final int WANTPOLIT_BACK_SUCESS = 291;

    private ImageView iv_back;
    private TextView tv_top_title;
    private EditText et_politics_search;
    private TextView tv_politics_search;
    private FmToAcDataInterface fragmentDataInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_politics_plf);
        // 按 id 取控件：GovernanceMyPoliticsActivity 继承本类，initComponents 只绑定运行时类自己声明的字段
        iv_back = viewById(R.id.iv_back);
        tv_top_title = viewById(R.id.tv_top_title);
        et_politics_search = viewById(R.id.et_politics_search);
        tv_politics_search = viewById(R.id.tv_politics_search);
        tv_top_title.setText("我的问政");
        iv_back.setOnClickListener(this);
        tv_politics_search.setOnClickListener(this);
        // Only on first creation; after recreation the fragment manager already restores
        // MyPolictsFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_my_politics, new MyPolictsFragment()).commit();
        }
    }

    public void setFragmentDataInterface(FmToAcDataInterface fragmentDataInterface) {
        this.fragmentDataInterface = fragmentDataInterface;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_politics_search:
                if (fragmentDataInterface != null) {
                    // The query is sent before isChange(true); an empty box sends "".
                    fragmentDataInterface.transmitData(et_politics_search.getText().toString().trim());
                    fragmentDataInterface.isChange(true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled page or any other request code leaves the
        // list as it is.
        if (resultCode == RESULT_OK && requestCode == WANTPOLIT_BACK_SUCESS && fragmentDataInterface != null) {
            fragmentDataInterface.isChange(true);
        }
    }
}
