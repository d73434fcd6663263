// Stand-in for androidx.core's ContextCompat, as far as utilcode's ToastUtils uses it (the app itself uses the support library).
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
