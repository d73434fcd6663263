/*
 * Relay screen that shows a waiting layout while it works: it obtains storage read permission,
 * opens the album picker for a result, and merges the picked paths into the originally selected
 * ones before returning. A denied permission or a cancelled pick ends it with RESULT_CANCELED, so
 * the caller gets RESULT_OK only together with a result list.
 */
package com.seltatro.tongnan.conversation.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.ReadLocalImageActivity;

import java.util.ArrayList;

/**
 * MultiImageSelector 打开的选图页：读存储的权限有了后交给相册页 ReadLocalImageActivity（张数上限为 "picNum"），
 * 把它返回的 "selectorpicture" 接在已选图片后，作为 "select_result" 返回
 */
public class MultiImageSelectorActivity extends BaseActivity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * These request codes belong to this activity alone, so they only need to differ from each
     * other.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_result);
        // This runs only on a fresh start; after recreation the picker or the permission prompt is
        // already running, and its result still arrives here.
        if (savedInstanceState == null) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pick();
            } else {
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            }
        }
    }

    private void pick() {
        // Defaults to 9 if the caller gave no count.
        int count = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
        // -1 为不限张数
        intent.putExtra("picNum", count < 0 ? Integer.MAX_VALUE : count);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pick();
            } else {
                showToast("没有读取相册的权限");
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // Null data or a missing list counts as a cancelled pick.
        ArrayList<String> picked = data == null ? null : data.getStringArrayListExtra("selectorpicture");
        if (resultCode == RESULT_OK && picked != null) {
            ArrayList<String> result = new ArrayList<String>();
            ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
            if (origin != null) {
                result.addAll(origin);
            }
            // The originals keep their order at the front, and new picks follow in pick order; a
            // path already present is skipped. Example: origin [a, b] and picked [b, c] give [a,
            // b, c].
            for (String path : picked) {
                if (!result.contains(path)) {
                    result.add(path);
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
