// Stand-in for the outside privacy-dialog module's DisAgreeDialog (says consent is needed; shows itself).
package com.teltavia.privacypolicydialog;

import android.app.AlertDialog;
import android.content.Context;

public class DisAgreeDialog {

    public DisAgreeDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("您需要同意《用户协议》和《隐私政策》才能使用本应用。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
