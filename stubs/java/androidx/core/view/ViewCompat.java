// Stand-in for androidx.core's ViewCompat, as far as utilcode's ToastUtils uses it (the app itself uses the support library).
package androidx.core.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
