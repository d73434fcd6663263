// Stand-in for the outside privacy-dialog module's PromptDialog (a titled two-button prompt; shows itself).
package com.teltavia.privacypolicydialog;

import android.content.Context;

public class PromptDialog {

    /** leftText answers onDisAgreeClick, rightText onAgreeClick. */
    public PromptDialog(Context context, String title, String content, String leftText, String rightText,
                        ButtonClick click) {
        ChoiceDialogs.show(context, title, content, leftText, rightText, click);
    }
}
