/*
 * Lets the user move channel names between a selected list and an other list by tapping. Every
 * move redraws both lists and rebuilds the result intent with both lists, so leaving at any time
 * returns the current state. If nothing is tapped, no result is set and the caller gets
 * RESULT_CANCELED.
 */
package com.seltatro.tongnan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import com.seltatro.tongnan.R;

/**
 * 频道编辑：点选把栏目在“我的频道”和“更多频道”间移动，返回时带回两个名单
 */
public class ChannelActivity extends BaseActivity {
    private ListView lv_channel_selected, lv_channel_other;
    private ArrayList<String> selected, other;
    private ArrayAdapter<String> selectedAdapter, otherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        setTitle("频道管理");
        setLeftClick();
        // 复制一份再改，不动调用方交来的名单
        selected = new ArrayList<>();
        other = new ArrayList<>();
        // A missing extra leaves that list empty.
        if (getIntent().getStringArrayListExtra("iteminformation") != null) {
            selected.addAll(getIntent().getStringArrayListExtra("iteminformation"));
        }
        if (getIntent().getStringArrayListExtra("iteminformationother") != null) {
            other.addAll(getIntent().getStringArrayListExtra("iteminformationother"));
        }
        selectedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, selected);
        otherAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, other);
        lv_channel_selected.setAdapter(selectedAdapter);
        lv_channel_other.setAdapter(otherAdapter);
        lv_channel_selected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 至少留一个频道
                if (selected.size() > 1) {
                    other.add(selected.remove(position));
                    refresh();
                }
            }
        });
        lv_channel_other.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No lower limit here: other may become empty, and the tapped name is appended to
                // the end of selected.
                selected.add(other.remove(position));
                refresh();
            }
        });
    }

    /**
     * Called after every move. The adapters wrap these same lists, so notifying is enough to
     * redraw. The result intent is replaced each time, so the last call decides what the caller
     * receives.
     */
    private void refresh() {
        selectedAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putStringArrayListExtra("iteminformation", selected);
        data.putStringArrayListExtra("iteminformationother", other);
        setResult(RESULT_OK, data);
    }
}
