// Stand-in for the outside privacy-dialog module's PrivacyPolicyDialog (asks for consent; shows itself).
package com.teltavia.privacypolicydialog;

import android.content.Context;

public class PrivacyPolicyDialog {

    public PrivacyPolicyDialog(Context context, ButtonClick click) {
        ChoiceDialogs.show(context, "用户协议和隐私政策",
                "请您阅读并同意《用户协议》和《隐私政策》后使用本应用。", "不同意", "同意", click);
    }
}
