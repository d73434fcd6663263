// Stand-in for the outside privacy-dialog module's TripartiteAuthorityDialog (asks for third-party consent; shows itself).
package com.teltavia.privacypolicydialog;

import android.content.Context;

public class TripartiteAuthorityDialog {

    public TripartiteAuthorityDialog(Context context, ButtonClick click) {
        ChoiceDialogs.show(context, "第三方授权",
                "本应用的定位、分享和推送使用第三方服务，是否同意授权？", "不同意", "同意", click);
    }
}
