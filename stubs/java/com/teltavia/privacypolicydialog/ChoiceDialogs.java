// Stand-in helper for the outside privacy-dialog module: one two-button dialog that answers a ButtonClick.
package com.teltavia.privacypolicydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class ChoiceDialogs {

    private ChoiceDialogs() {
    }

    /** Shows a dialog that cannot be dismissed without a choice; agree is the right-hand button. */
    static void show(Context context, String title, String message, String disagreeText, String agreeText,
                     final ButtonClick click) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    click.onAgreeClick(alert.getButton(which));
                } else {
                    click.onDisAgreeClick(alert.getButton(which));
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(disagreeText, listener)
                .setPositiveButton(agreeText, listener)
                .show();
    }
}
