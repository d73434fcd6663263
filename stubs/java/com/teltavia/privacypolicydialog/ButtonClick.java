// Stand-in for the outside privacy-dialog module's ButtonClick (agree / disagree answers of its dialogs).
package com.teltavia.privacypolicydialog;

import android.view.View;

public interface ButtonClick {

    void onAgreeClick(View view);

    void onDisAgreeClick(View view);
}
