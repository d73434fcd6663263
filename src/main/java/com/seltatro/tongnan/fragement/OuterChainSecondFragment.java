/*
 * Shows a menu entry's external page inside an embedded web fragment, under a title bar.
 * newInstance stores the MenuClass in the fragment arguments, and onCreateView reads it back
 * before calling loadData. loadData sets the title and adds the web fragment to the child
 * container once. onViewCreated then applies the theme to the whole view tree.
 */
package com.seltatro.tongnan.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.firstpage.PersonalCenterActivity;
import com.seltatro.tongnan.dataclass.MenuClass;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.IntentManager;

import java.util.Objects;

//外链页面
public class OuterChainSecondFragment extends BaseFragement {
    /**
     * Bundle key written by newInstance and read back in onCreateView; both must use the same key.
     */
    private static final String KEY = "MENU_CLASS";

    private MenuClass menuClass;
    /**
     * Set the first time loadData runs and never cleared, so it marks that the web fragment has
     * already been added.
     */
    private X5Fragment  x5Fragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    public static OuterChainSecondFragment newInstance(MenuClass menuClass) {
        Bundle args = new Bundle();
        args.putSerializable(KEY, menuClass);
        OuterChainSecondFragment fragment = new OuterChainSecondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cached across onCreateView calls so the layout is inflated only once; loadData looks up the
     * title view inside this instance.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_outer_chain_second, container, false);
        }

        ImageView themeHomeLogoIconImg = view.findViewById(R.id.themeHomeLogoIconImg);
        themeHomeLogoIconImg.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
            // The slide pair runs as the personal center opens; requireNonNull throws if the
            // fragment is no longer attached to an activity.
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        });
        // Must be read before loadData, which uses menuClass for both the title and the URL; it is
        // null when the arguments lack the key.
        menuClass = (MenuClass) getArguments().getSerializable(KEY);
        loadData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeConfigsUtilsJava.getInstance().changeAllView(getView());
    }

    private void loadData() {
        TextView themeTopTitleTv = view.findViewById(R.id.themeTopTitleTv);

        if (menuClass != null && !TextUtils.isEmpty(menuClass.getName())) {
            themeTopTitleTv.setText(menuClass.getName());
        }

        // The title is refreshed on every call, but an existing web fragment is kept, so a
        // recreated view does not stack a second page.
        if (x5Fragment != null) {
            return;
        }

        // The columns URL wins when present; otherwise a fixed address is chosen by menu name;
        // with no match the empty string is passed on.
        String url = "";
        if (menuClass != null && !TextUtils.isEmpty(menuClass.getColumnsUrl())) {
            url = menuClass.getColumnsUrl();
        } else if (menuClass != null && "渝快办".equals(menuClass.getName())) {
            url = "http://h5.service.example:82/#/yukuaiban/yukuaiban-page?app_id=37";
        } else if (menuClass != null && "潼掌柜".equals(menuClass.getName())) {
        }

        x5Fragment  = IntentManager.getX5Fragment(url, "");
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the add proceed even after the host has saved its state, at
        // the cost that the add may be dropped on restore.
        fragmentTransaction.add(R.id.fl_outer_chain_second,x5Fragment).commitAllowingStateLoss();

    }

}
