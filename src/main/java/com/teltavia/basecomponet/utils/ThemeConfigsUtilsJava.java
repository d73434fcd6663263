/*
 * Reads theme settings saved as JSON in shared preferences, caches them in one process-wide
 * instance and applies them to views. getThemeConfigEntity parses the stored JSON once and falls
 * back to an empty config, so every later read returns the same object. parseColor turns each
 * stored color string into an int, or the caller's default when missing or invalid. changeAllView
 * walks a view tree and colors views according to their resource entry names.
 */
package com.teltavia.basecomponet.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teltavia.basecomponet.config.Configs;

/**
 * 主题配置：底部导航的图标和颜色、顶部栏的颜色。没有主题（SP 里没有 themeConfigs）时用调用方给的默认值
 */
public class ThemeConfigsUtilsJava {

    /**
     * The key under which the theme JSON is stored in the preferences file named by
     * Configs.getSpName().
     */
    private static final String SP_KEY_THEME = "themeConfigs";

    private static ThemeConfigsUtilsJava instance;

    /**
     * Cached after the first read, and nothing in this class resets it, so a theme saved later is
     * not read again.
     */
    private ThemeConfigEntity themeConfigEntity;

    private boolean userHeadIconWithTheme;

    /**
     * Synchronized, so two threads calling at once still get a single instance.
     */
    public static synchronized ThemeConfigsUtilsJava getInstance() {
        if (instance == null) {
            instance = new ThemeConfigsUtilsJava();
        }
        return instance;
    }

    public ThemeConfigEntity getThemeConfigEntity() {
        if (themeConfigEntity == null) {
            // An absent key returns the given default, so no theme and an empty theme both lead to
            // a new empty config.
            String json = SPUtils.getInstance(Configs.getSpName()).getString(SP_KEY_THEME, "");
            ThemeConfigEntity entity = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    entity = GsonUtils.fromJson(json, ThemeConfigEntity.class);
                } catch (Exception e) {
                    // Broken JSON is printed and treated as no theme rather than failing the
                    // caller.
                    e.printStackTrace();
                }
            }
            // Never null after this, so callers need no null check; a stored JSON null also ends
            // up as an empty config.
            themeConfigEntity = entity == null ? new ThemeConfigEntity() : entity;
        }
        return themeConfigEntity;
    }

    /** 个人头像是否也用主题图标 */
    public ThemeConfigsUtilsJava setUserHeadIconWithTheme(boolean withTheme) {
        // Returns this so the call can be chained after getInstance().
        this.userHeadIconWithTheme = withTheme;
        return this;
    }

    /**
     * 底部导航文字的选中色、未选中色和背景色，依次在下标 0、1、2；主题里没有的用传入的值
     */
    public int[] initBottomTvColor(int colorPressed, int colorNormal, int colorBg) {
        ThemeConfigEntity entity = getThemeConfigEntity();
        // Each slot falls back on its own: a theme with only the checked color "#FF0000" yields
        // {0xFFFF0000, colorNormal, colorBg}.
        return new int[]{
                parseColor(entity.getThemeBottomCheckedColor(), colorPressed),
                parseColor(entity.getThemeBottomUncheckedColor(), colorNormal),
                parseColor(entity.getThemeBottomBgColor(), colorBg)};
    }

    /**
     * 底部导航图标：url 为空时用本地图 defaultRes，否则加载 url（失败时也显示 defaultRes）
     */
    public void initBottomTheme(ImageView imageView, String url, int defaultRes, boolean isChecked) {
        if (imageView == null) {
            return;
        }
        // An empty url shows the bundled icon directly, without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
        } else {
            // The default resource also covers the loading period and any load failure, so the
            // slot is never blank.
            Glide.with(imageView).load(url)
                    .apply(RequestOptions.placeholderOf(defaultRes).error(defaultRes))
                    .into(imageView);
        }
        // Applied in both branches, so the view's selected state always matches isChecked.
        imageView.setSelected(isChecked);
    }

    /**
     * 给页面里 id 以 theme 开头的控件上主题：…TopBarParent 设背景色，…TitleTv 设文字颜色
     */
    public void changeAllView(View view) {
        if (view == null) {
            return;
        }
        ThemeConfigEntity entity = getThemeConfigEntity();
        // Views without an id skip the name lookup, but their children are still visited.
        if (view.getId() != View.NO_ID) {
            String name = entryName(view);
            // Example: an entry named themeHomeTopBarParent gets the background color,
            // themeHomeTitleTv gets the text color if it is a TextView, and homeTitleTv is left
            // alone.
            if (name != null && name.startsWith("theme")) {
                // Only a non-empty theme color is applied, so views keep their layout colors when
                // the theme lacks one; an unparsable background color becomes TRANSPARENT, and an
                // unparsable text color becomes BLACK.
                if (name.endsWith("TopBarParent") && !TextUtils.isEmpty(entity.getThemeTopBarBgColor())) {
                    view.setBackgroundColor(parseColor(entity.getThemeTopBarBgColor(), Color.TRANSPARENT));
                } else if (name.endsWith("TitleTv") && view instanceof TextView && !TextUtils.isEmpty(entity.getThemeTitleTextColor())) {
                    ((TextView) view).setTextColor(parseColor(entity.getThemeTitleTextColor(), Color.BLACK));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses depth first over the whole subtree, calling getThemeConfigEntity once
                // per view, which returns the cached config after the first call.
                changeAllView(group.getChildAt(i));
            }
        }
    }

    /**
     * Ids absent from these resources, such as generated ids, make the lookup throw; null is
     * returned instead, and the view is skipped.
     */
    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empty or unparsable strings give the default; Color.parseColor accepts "#RRGGBB",
     * "#AARRGGBB" and color names.
     */
    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * 主题配置，颜色为 "#RRGGBB"
     */
    public static class ThemeConfigEntity {
        /**
         * Has getters only, so its values come solely from the stored JSON through Gson.
         */
        private String themeBottomCenterUncheckedIconTriplex;
        private String themeBottomCheckedColor;
        private String themeBottomUncheckedColor;
        private String themeBottomBgColor;
        private String themeTopBarBgColor;
        private String themeTitleTextColor;

        public String getThemeBottomCenterUncheckedIconTriplex() {
            return themeBottomCenterUncheckedIconTriplex;
        }

        public String getThemeBottomCheckedColor() {
            return themeBottomCheckedColor;
        }

        public String getThemeBottomUncheckedColor() {
            return themeBottomUncheckedColor;
        }

        public String getThemeBottomBgColor() {
            return themeBottomBgColor;
        }

        public String getThemeTopBarBgColor() {
            return themeTopBarBgColor;
        }

        public String getThemeTitleTextColor() {
            return themeTitleTextColor;
        }
    }
}
