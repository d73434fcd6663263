// Stand-in for the QR scanner's CaptureActivity (no camera: returns the content a test sets, else cancels).
package com.google.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static String testContent;

    /** For tests only: the content the next scans return under "codedContent"; null cancels them. */
    public static void setTestContent(String content) {
        testContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (testContent != null) {
            Intent data = new Intent();
            data.putExtra("codedContent", testContent);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
