// Stand-in for TDialog (a DialogFragment built from a layout, with bind and click callbacks).
package com.timmy.tdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {

    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity;
    private boolean cancelableOutside = true;
    private int animationRes;
    private int[] clickIds = new int[0];
    private DialogInterface.OnKeyListener onKeyListener;
    private OnBindViewListener onBindViewListener;
    private OnViewClickListener onViewClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        final BindViewHolder holder = new BindViewHolder(view);
        for (int id : clickIds) {
            View clickable = view.findViewById(id);
            if (clickable != null) {
                clickable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        if (onBindViewListener != null) {
            onBindViewListener.bindView(holder);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.setOnKeyListener(onKeyListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (gravity != 0) {
                window.setGravity(gravity);
            }
            if (animationRes != 0) {
                window.setWindowAnimations(animationRes);
            }
        }
    }

    public TDialog show() {
        fragmentManager.beginTransaction().add(this, "TDialog").commitAllowingStateLoss();
        return this;
    }

    /**
     * This builder has no height, dim, tag or dismiss-listener settings, which the library's
     * builder offers, so the height here always wraps its content.
     */
    public static class Builder {

        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /** Width as a share of the screen width. */
        public Builder setScreenWidthAspect(Context context, float widthAspect) {
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            dialog.animationRes = animationRes;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            dialog.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.onBindViewListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
