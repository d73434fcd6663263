/*
 * Lists the place names given by the caller below a fixed first row, 不显示位置, and returns the tapped
 * choice under "location". Tapping the first row returns NO_LOCATION rather than its own label.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.tongnan.R;

import java.util.ArrayList;

/**
 * 选择位置：列出 extra "listlocation" 里的地点，选中的放在 "location" 里 RESULT_OK 返回。
 * 第一行“不显示位置”返回位置栏的提示文字，调用方据此收起位置
 */
public class MyLocationActivity extends BaseActivity {

    /**
     * Equals the location bar's hint text, which the caller compares against.
     */
    private static final String NO_LOCATION = "点击获取位置";

    private ImageView iv_back;
    private TextView tv_top_title;
    private ListView lv_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        tv_top_title.setText("所在位置");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ArrayList<String> locations = new ArrayList<String>();
        locations.add("不显示位置");
        ArrayList<String> listlocation = getIntent().getStringArrayListExtra("listlocation");
        // A missing list leaves only the fixed row. Null entries are skipped so the adapter never
        // holds a null.
        if (listlocation != null) {
            for (String location : listlocation) {
                if (location != null) {
                    locations.add(location);
                }
            }
        }
        lv_location.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, locations));
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Row 0 is the fixed row. Example: with listlocation ["A","B"], tapping row 2
                // returns "B", and tapping row 0 returns 点击获取位置.
                intent.putExtra("location", position == 0 ? NO_LOCATION : locations.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
