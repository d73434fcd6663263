/*
 * Shows one menu entry's web page inside an X5Fragment child, with the entry's name as the title.
 * newInstance stores the MenuClass as a serializable argument, and onCreateView reads it back
 * before loadData runs. The URL is the entry's columnsUrl when set; otherwise two fixed menu names
 * get a hard-coded or empty address, and any other name gets an empty one. The header icon opens
 * the personal centre with a slide animation, onViewCreated applies the theme, and onResume
 * refreshes the login image.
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
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.webview.controller.X5Fragment;
import com.seltatro.tongnan.webview.model.IntentManager;

import java.util.Objects;

/**
 * 类  描  述：外链
 */
public class OuterChainFragment extends BaseFragement {

    private View view;

    private X5Fragment x5Fragment;

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    private ImageView iv_personal_center;

    private static final String KEY= "MENU_CLASS";

    private MenuClass menuClass;

    /**
     * The MenuClass must be Serializable, since it travels in the arguments Bundle.
     */
    public static OuterChainFragment newInstance(MenuClass menuClass) {
        Bundle args = new Bundle();
        args.putSerializable(KEY, menuClass);
        OuterChainFragment fragment = new OuterChainFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation is cached. The listener and loadData run on every call; loadData adds an
        // X5Fragment only while fl_outer_chain holds none.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_outer_chain, container, false);
        }

        iv_personal_center = (ImageView) view.findViewById(R.id.themeHomeLogoIconImg);
        // The lambda parameter shadows the view field; only the fragment's activity is used inside
        // it.
        iv_personal_center.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
            Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        menuClass = (MenuClass) getArguments().getSerializable(KEY);

        loadData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the icon reflects a login made on another screen.
        BaseTools.getInstance().setLoginImg(iv_personal_center);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeConfigsUtilsJava.getInstance().changeAllView(getView());
    }

    private void loadData(){
        TextView themeTopTitleTv = (TextView) view.findViewById(R.id.themeTopTitleTv);
        if(menuClass != null && !TextUtils.isEmpty(menuClass.getName())) {
            themeTopTitleTv.setText(menuClass.getName());
        }
        String url = "";
        if(menuClass != null && !TextUtils.isEmpty(menuClass.getColumnsUrl())){
            url = menuClass.getColumnsUrl();
        }
        else if (menuClass != null) {
            // Used only when columnsUrl is empty. The name is compared exactly, so any other name
            // keeps an empty URL.
            if ("渝快办".equals(menuClass.getName())) {
                url = "http://bianmingh5.cqliving.com:82/#/yukuaiban/yukuaiban-page?app_id=37";
            } else if ("潼掌柜".equals(menuClass.getName())) {
                url = "";
            }
        }
        // A new child fragment is built on each call, but it is used only if the container is
        // empty.
        x5Fragment = IntentManager.getX5Fragment(url, "");

        if(getActivity() != null) {
            // The child manager ties the web fragment to this fragment's own lifecycle.
            fragmentManager = getChildFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // When the container already holds a fragment, for example after the cached view is
        // reused, the newly built one is discarded. commitAllowingStateLoss avoids the
        // IllegalStateException that commit throws after the state is saved.
        if (fragmentManager.findFragmentById(R.id.fl_outer_chain) == null)
            fragmentTransaction.add(R.id.fl_outer_chain, x5Fragment).commitAllowingStateLoss();
    }
}
