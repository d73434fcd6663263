/*
 * Binds a list of news entries to ListView rows, picking one of seven row layouts per entry and
 * opening a detail screen when a row is tapped. getItemViewType derives the layout from the column
 * name, the template code and each entry's listViewType or sourceType. getView then reuses or
 * inflates the row for that type and fills it, including the live badge, which
 * resetdirectSeedingStatus clears before setdirectSeedingStatus or setdirectSeedingStatusVideo
 * styles it. Checkbox taps mark entries through isCheckState and collect favoriteId values, which
 * getIdsList hands out and setIdsList clears. Row taps go through JumpEvent, which bumps the view
 * count, writes preferences, shares the list through a static field and starts the matching
 * activity.
 */
package com.seltatro.tongnan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseActivity;
import com.seltatro.tongnan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.seltatro.tongnan.activity.SatinDetailActivity;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.SatinDataClass;
import com.seltatro.tongnan.fragement.NewListFragement;
import com.seltatro.tongnan.util.GlideUtil.GlideImageLoader;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * Keeps the caller's entry list by reference, so its per-entry edits (isCheckState, viewCount)
 * change objects the caller also holds. Every row listener reads the list again at click time,
 * using the position captured when the row was bound.
 */
public class NewsListAdapter extends BaseAdapter {

    /**
     * Request code passed to startActivityForResult when JumpEvent opens the topic detail screen.
     * It is public and static, so code outside the adapter can read it without an instance to
     * match the returned result.
     */
    public static final int BACKSUCCEED = 0X123;
    /**
     * Stored by reference in both constructors, never copied. getCount reads its size on every
     * call, so whoever adds or removes entries must call notifyDataSetChanged. JumpEvent also
     * publishes this same reference to NewListFragement.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
    /**
     * Used to inflate layouts, read preferences and settings, and start activities. JumpEvent
     * casts it to Activity on the topic-detail path, so it must be an Activity whenever entries
     * with detailViewType "3" can be tapped.
     */
    private Context mContext;
    /**
     * Taken from the zhutiId constructor argument. JumpEvent forwards it as the "columnsId" extra
     * of the topic detail screen and through setColumnsId to the web view parameters.
     */
    private String columnsId;
    /**
     * Read once in the constructor from ScreenUtils. Every row width and picture size in getView
     * is computed from it, so a later change of screen width only takes effect in a newly built
     * adapter.
     */
    private int screenWidth;
    /**
     * When equal to "NEWS_NORMAL_NOTOP_PLF", getItemViewType sends every entry that has a
     * listViewType to the large-picture list or vision row. The large-picture row then shows the
     * multi-picture badge whatever the entry's contextType is.
     */
    private String templetCode;
    /**
     * Filled only by checkbox taps in getView. A check appends the row's favoriteId, an uncheck
     * removes one equal value, and setIdsList empties it.
     */
    private ArrayList<String> mFavoriteIdList; //用于存储收藏id的集合
    //记录勾选过的条目位置
    private ArrayList<Integer> mFavoriteIdRecordList;

    /**
     * The values double as ListView recycling keys, so they must stay between 0 and
     * getViewTypeCount() - 1. A new layout needs a new constant, a case in both switches of
     * getView and a larger count.
     */
    private final int TYPE_ITEM0 = 0;//新闻
    private final int TYPE_ITEM1 = 1;//一图
    private final int TYPE_ITEM2 = 2;//大图
    private final int TYPE_ITEM3 = 3;//三图
    private final int TYPE_ITEM4 = 4;//大图列表
    private final int TYPE_ITEM5 = 5;//源生栏目
    private final int TYPE_ITEM6 = 6;//视觉
    /**
     * getItemViewType compares this with "MyCollection", "NewsSearchActivity", "源生专题" and "视觉"; an
     * empty or other value leaves the decision to the template code and listViewType.
     */
    private String columnitem;
    /**
     * Only read for entries that are not live. There it hides the date in the no-picture,
     * one-picture, large-picture and three-picture rows; the large-picture list row ignores it.
     */
    private boolean isHomePageHotNews = false;//是否是首页热门推荐，首页展示与其他页面ui有所区别

    /**
     * Leaves isHomePageHotNews false. Both constructors start with empty checkbox collections and
     * read the screen width once.
     */
    public NewsListAdapter(Context context,ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, String columnitem,String zhutiId,String templetCode) {
        mContext = context;
        this.mListArticleListInfo = mListArticleListInfo;
        this.columnitem=columnitem;
        this.columnsId  = zhutiId;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        this.templetCode = templetCode;
        mFavoriteIdList = new ArrayList<String>();
        mFavoriteIdRecordList = new ArrayList();
    }

    /**
     * 首页热门 展示有所变化
     */
    public NewsListAdapter(Context context,ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo, String columnitem,String zhutiId,String templetCode,boolean isHomePageHotNews) {
        // Same setup as the first constructor, except that isHomePageHotNews comes from the last
        // argument.
        mContext = context;
        this.mListArticleListInfo = mListArticleListInfo;
        this.columnitem=columnitem;
        this.columnsId  = zhutiId;
        this.isHomePageHotNews = isHomePageHotNews;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        this.templetCode = templetCode;
        mFavoriteIdList = new ArrayList<String>();
        mFavoriteIdRecordList = new ArrayList();
    }

    @Override
    public int getCount() {
        // The list must not be null: ListView calls this while laying out, before any row is
        // bound.
        return mListArticleListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListArticleListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when entries are inserted or removed;
        // BaseAdapter keeps hasStableIds false.
        return position;
    }


    /**
     * The result must match how getView reads the holder from a recycled row. The first test runs
     * for the collection screen; after it comes a null or blank listViewType, then the template
     * code, then the screen-specific "4", then parsing. A final switch folds everything onto the
     * seven constants.
     */
    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_ITEM0, so any path that assigns nothing, such as a NumberFormatException
        // from parseInt, ends as the no-picture row.
        int Itemtype = 0;
        // On the collection screen sourceType decides alone. Any non-empty value other than "1"
        // skips listViewType: "5" gives the satin row and every other value the three-picture row.
        // For example, sourceType "3" with listViewType "4" gives TYPE_ITEM3.
        if (!TextUtils.isEmpty(columnitem) && columnitem.equals("MyCollection")  &&
                (!TextUtils.isEmpty(mListArticleListInfo.get(position).sourceType) && !mListArticleListInfo.get(position).sourceType.equals("1"))) {
            if(mListArticleListInfo.get(position).sourceType.equals("5")){
                Itemtype = TYPE_ITEM5;
            } else {
                Itemtype = TYPE_ITEM3;
            }
        } else {
            // Entries without a listViewType fall back to the no-picture row before the template
            // code is even consulted.
            if (mListArticleListInfo.get(position) == null || TextUtils.isEmpty(mListArticleListInfo.get(position).listViewType)) {
                Itemtype = TYPE_ITEM0;
            } else {
                try {
                    // The template check comes before the entry's own value. Under
                    // "NEWS_NORMAL_NOTOP_PLF" every entry with any listViewType becomes
                    // TYPE_ITEM4, or TYPE_ITEM6 when columnitem is "视觉", whatever listViewType
                    // says.
                    if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                        if ("视觉".equals(columnitem)) {
                            Itemtype = TYPE_ITEM6;
                        } else {
                            Itemtype = TYPE_ITEM4;
                        }
                    }
                    else if (!TextUtils.isEmpty(columnitem) && (columnitem.equals("MyCollection") || columnitem.equals("NewsSearchActivity") || columnitem.equals("源生专题")) && "4".equals(mListArticleListInfo.get(position).listViewType)) {
                        // On the collection, search and 源生专题 screens, listViewType "4" maps to the
                        // large-picture row (2) instead of the large-picture list row (4). Any
                        // other value on those screens falls through to the parse below.
                        Itemtype = TYPE_ITEM2;
                    } else {
                        // Any other string is read as the type number itself: "3" gives
                        // TYPE_ITEM3, while "abc" throws and leaves the initial 0.
                        Itemtype = Integer.parseInt(mListArticleListInfo.get(position).listViewType);
                    }
                } catch (NumberFormatException e) {
                    // Swallowed on purpose, so an unparsable listViewType only produces a stack
                    // trace and the no-picture row.
                    e.printStackTrace();
                }
            }
        }
        // Folds the number onto the seven constants. Out-of-range values such as "9" or "-1" reach
        // default and become TYPE_ITEM0, so getView only ever receives a type it has a case for.
        switch (Itemtype) {
            case 0:
                Itemtype = TYPE_ITEM0;
                break;
            case 1: {
                Itemtype = TYPE_ITEM1;
            }
            break;
            case 2: {
                Itemtype = TYPE_ITEM2;
            }
            break;
            case 3: {
                Itemtype = TYPE_ITEM3;
            }
            break;
            case 4: {
                Itemtype = TYPE_ITEM4;
            }
            break;
            case 5: {
                Itemtype = TYPE_ITEM5;
            }
            break;
            case 6: {
                Itemtype = TYPE_ITEM6;
            }
            break;
            default:
                //未知样式按无图显示
                Itemtype = TYPE_ITEM0;
                break;
        }
        return Itemtype;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type and requires each type to be below this count;
        // seven covers TYPE_ITEM0 to TYPE_ITEM6.
        return 7;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Two passes over the same type: the first switch gets or creates the holder for the row,
        // and the second fills it and attaches listeners.
        int type = getItemViewType(position);

        // Each case assigns all six finals exactly once, which satisfies definite assignment. Only
        // the holder for the current type is non-null, and the second switch reads only that one.
        final ViewHolderNo no;
        final ViewHolderOne one;
        final ViewHolderBig big;
        final ViewHolderthree holderthree;
        final ViewHolderSatin satin;
        final ViewVisionHolder holder;
        View view = null;

        switch (type) {
            case TYPE_ITEM0:
                one = null;
                big = null;
                holderthree = null;
                satin = null;
                holder = null;
                // Without a view to recycle, the layout is inflated, the new holder is stored as
                // the view's tag and both are passed to BaseActivity.initComponents before any
                // holder field is read. Otherwise the holder comes back from the tag; that cast
                // relies on ListView returning only views created for the same view type.
                if (convertView == null) {
                    no = new ViewHolderNo();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_nopicture, null);
                    view.setTag(no);
                    BaseActivity.initComponents(mContext, view, no);
                } else {
                    no = (ViewHolderNo) convertView.getTag();
                    view = convertView;
                }
                break;
            case TYPE_ITEM1:
                no = null;
                big = null;
                holderthree = null;
                satin = null;
                holder = null;
                if (convertView == null) {
                    one = new ViewHolderOne();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_onepicture, null);
                    view.setTag(one);
                    BaseActivity.initComponents(mContext, view, one);
                } else {
                    one = (ViewHolderOne) convertView.getTag();
                    view = convertView;
                }
                break;
            case TYPE_ITEM2:
                no = null;
                one = null;
                satin = null;
                holderthree = null;
                holder = null;
                if (convertView == null) {
                    big = new ViewHolderBig();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_bigpicture, null);
                    view.setTag(big);
                    BaseActivity.initComponents(mContext, view, big);
                } else {
                    big = (ViewHolderBig) convertView.getTag();
                    view = convertView;
                }
                break;
            case TYPE_ITEM3:
                no = null;
                one = null;
                big = null;
                satin = null;
                holder = null;
                if (convertView == null) {
                    holderthree = new ViewHolderthree();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_threepicture, null);
                    view.setTag(holderthree);
                    BaseActivity.initComponents(mContext, view, holderthree);
                } else {
                    holderthree = (ViewHolderthree) convertView.getTag();
                    view = convertView;
                }
                break;
            case TYPE_ITEM4:
                no = null;
                one = null;
                holderthree = null;
                satin = null;
                holder = null;
                // Inflates a different layout from TYPE_ITEM2 but uses the same ViewHolderBig
                // class. Because the two types differ, a view built for one is never handed back
                // for the other.
                if (convertView == null) {
                    big = new ViewHolderBig();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_bigpicturelist, null);
                    view.setTag(big);
                    BaseActivity.initComponents(mContext, view, big);
                } else {
                    big = (ViewHolderBig) convertView.getTag();
                    view = convertView;
                }
                break;
            case TYPE_ITEM5:
                no = null;
                one = null;
                big = null;
                holderthree = null;
                holder = null;
                if (convertView == null) {
                    satin = new ViewHolderSatin();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_satin, null);
                    view.setTag(satin);
                    BaseActivity.initComponents(mContext, view, satin);
                } else {
                    satin = (ViewHolderSatin) convertView.getTag();
                    view = convertView;
                }
                break;

            case TYPE_ITEM6:
                no = null;
                one = null;
                big = null;
                holderthree = null;
                satin = null;
                if (convertView == null) {
                    holder = new ViewVisionHolder();
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.list_item_vision, null);
                    view.setTag(holder);
                    BaseActivity.initComponents(mContext,view,holder);
                } else {
                    holder = (ViewVisionHolder)convertView.getTag();
                    view = convertView;
                }
                break;
            default:
                no = new ViewHolderNo();
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_nopicture, null);
                view.setTag(no);
                BaseActivity.initComponents(mContext, view, no);
                one = null;
                big = null;
                holderthree = null;
                satin = null;
                holder = null;
                break;
        }

        switch (type) {
            case TYPE_ITEM0:
                // A blank viewCount shows "0" rather than leaving the previous row's count on a
                // recycled view.
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    no.tvnoviewCount.setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    no.tvnoviewCount.setText("0");
                }
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    no.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    no.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    no.tvinfosource.setVisibility(View.GONE);
                }
                // type "4" marks a live entry. The comment row and date are hidden and the live
                // strip shown, and resetdirectSeedingStatus clears any icons and colour left from
                // a recycled row before a status is applied.
                if(mListArticleListInfo != null && mListArticleListInfo.size()>position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
                    no.llCommentViews.setVisibility(View.GONE);
                    no.tvnopictureonlineDate.setVisibility(View.GONE);
                    no.llDirectSeedingView.setVisibility(View.VISIBLE);
                    no.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(no.tvDirectSeedingStatus);
                    // liveType "1" styles through setdirectSeedingStatus and liveType "2" through
                    // setdirectSeedingStatusVideo. Statuses "0", "1" and "2" set the label text
                    // and style, while "-1" puts the normal comment and date views back. An empty
                    // liveStatus or another liveType leaves the strip visible with the reset
                    // style. For example, liveType "2" with liveStatus "2" shows "回看" with the
                    // video look-back icons.
                    if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus) ){
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                no.tvDirectSeedingStatus.setText("直播未开始"+"  ");
                                setdirectSeedingStatus(no.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                no.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                no.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatus(no.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                no.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                no.tvDirectSeedingStatus.setText("直播结束"+"  ");
                                setdirectSeedingStatus(no.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                no.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                // Status "-1" undoes the visibility changes made at the start of
                                // the live branch, so the row looks like an ordinary entry.
                                no.llCommentViews.setVisibility(View.VISIBLE);
                                no.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                                no.llDirectSeedingView.setVisibility(View.GONE);
                                no.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                no.tvDirectSeedingStatus.setText("预告中"+"  ");
                                setdirectSeedingStatusVideo(no.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                no.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                no.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatusVideo(no.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                no.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                no.tvDirectSeedingStatus.setText("回看"+"  ");
                                setdirectSeedingStatusVideo(no.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                no.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                no.llCommentViews.setVisibility(View.VISIBLE);
                                no.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                                no.llDirectSeedingView.setVisibility(View.GONE);
                                no.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                    // For non-live entries every live-related visibility is still set explicitly,
                    // because a recycled view may come from a live row with the strip shown.
                    no.llCommentViews.setVisibility(View.VISIBLE);
                    if (isHomePageHotNews){
                        no.tvnopictureonlineDate.setVisibility(View.GONE);
                    } else{
                        no.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                    }
                    no.llDirectSeedingView.setVisibility(View.GONE);
                    no.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                // The date text is filled even when the date view was hidden above; only its
                // visibility depends on liveness and isHomePageHotNews.
                no.tvnopicturetitle.setText(mListArticleListInfo.get(position).title);
                no.tvnopicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
                no.tvnopictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
                //无图适配
                RelativeLayout.LayoutParams llonepictureviewLP = (RelativeLayout.LayoutParams) no.llonepictureview
                        .getLayoutParams();
                // The cast above requires llonepictureview to sit directly in a RelativeLayout in
                // item_nopicture, or it throws ClassCastException. Its width is forced to the full
                // screen, for example 1080 px on a 1080-px screen.
                llonepictureviewLP.width = screenWidth;
                no.llonepictureview.setLayoutParams(llonepictureviewLP);

                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem","").toString()) && SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
                    // 显示删除checkBox
                    no.cbisdelete.setVisibility(View.VISIBLE);
                }else {
                    // Outside delete mode, where preference "isdeleteitem" is not "1", the box is
                    // unchecked and hidden. The isCheckState step below may still re-check it
                    // while it stays hidden.
                    no.cbisdelete.setChecked(false);
                    no.cbisdelete.setVisibility(View.GONE);
                }
                // Called on every bind, because setLabelText sets the label's visibility in both
                // of its branches and so overrides whatever the recycled view showed.
                setLabelText(mListArticleListInfo.get(position).infoLabel,no.tvinfoLabel);

                //点击条目跳转详情
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is replaced at every bind because the view may be reused
                        // for another position; the captured final position makes a tap act on the
                        // entry now shown.
                        JumpEvent(position);
                    }
                });
                //根据isCheckState字段动态显示是否勾选
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    // The entry's isCheckState, not the recycled view, decides the box state, so a
                    // checkmark never carries over from another entry.
                    no.cbisdelete.setChecked(true);
                }else {
                    no.cbisdelete.setChecked(false);
                }
                // 得到cbisdelete的状态 进行判断
                final CheckBox mBoxno  = no.cbisdelete;
                // Because this is a click listener, the setChecked calls made while binding do not
                // trigger it; only user taps change the collections. A check appends favoriteId
                // and position and sets isCheckState "1". An uncheck removes the favoriteId and
                // clears isCheckState but leaves the position in mFavoriteIdRecordList.
                no.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中的状态
                        if (mBoxno.isChecked()) {
                            // 点击新闻列表中的一条新闻 关联id放到数组中
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            //记录勾选条目的位置
                            mFavoriteIdRecordList.add(position);

                            // 改变bean的isCheckState为1，选中
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            // 非选中状态
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            // 清空bean的isCheckState，不选中
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                break;
            case TYPE_ITEM1:
                //一图适配
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) one.ivonpictureimages
                        .getLayoutParams();
                // The thumbnail is a quarter of the screen wide with a 4:3 ratio in integer
                // arithmetic: on a 1080-px screen that gives 270 px wide and 270 * 3 / 4 = 202 px
                // high. The cast requires the image's parent in item_onepicture to be a
                // LinearLayout.
                lp.width = screenWidth / 4;
               lp.height = (screenWidth / 4) * 3 / 4;//小图
                one.ivonpictureimages.setLayoutParams(lp);

                RelativeLayout.LayoutParams llonepictureviewLP1 = (RelativeLayout.LayoutParams) one.llonepictureview
                        .getLayoutParams();
                llonepictureviewLP1.width = screenWidth;
                one.llonepictureview.setLayoutParams(llonepictureviewLP1);

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    one.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    one.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    one.tvinfosource.setVisibility(View.GONE);
                }
                // Same live and non-live switching as the no-picture row, using this holder's date
                // view tvonpictureonlineDate.
                if(mListArticleListInfo != null && mListArticleListInfo.size()>position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
                    one.llCommentViews.setVisibility(View.GONE);
                    one.tvonpictureonlineDate.setVisibility(View.GONE);
                    one.llDirectSeedingView.setVisibility(View.VISIBLE);
                    one.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(one.tvDirectSeedingStatus);
                    if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus) ){
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                one.tvDirectSeedingStatus.setText("直播未开始"+"  ");
                                setdirectSeedingStatus(one.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                // Only this row overrides, for status "0", the text colour just
                                // set by setdirectSeedingStatus with a fixed ARGB value.
                                one.tvDirectSeedingStatus.setTextColor(0xff32cdf4);
                                one.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                one.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatus(one.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                one.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                one.tvDirectSeedingStatus.setText("直播结束"+"  ");
                                setdirectSeedingStatus(one.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                one.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                one.llCommentViews.setVisibility(View.VISIBLE);
                                one.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                                one.llDirectSeedingView.setVisibility(View.GONE);
                                one.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                one.tvDirectSeedingStatus.setText("预告中"+"  ");
                                setdirectSeedingStatusVideo(one.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                one.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                one.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatusVideo(one.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                one.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                one.tvDirectSeedingStatus.setText("回看"+"  ");
                                setdirectSeedingStatusVideo(one.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                one.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                one.llCommentViews.setVisibility(View.VISIBLE);
                                one.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                                one.llDirectSeedingView.setVisibility(View.GONE);
                                one.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                    one.llCommentViews.setVisibility(View.VISIBLE);
                    if (isHomePageHotNews){
                        one.tvonpictureonlineDate.setVisibility(View.GONE);
                    } else{
                        one.tvonpictureonlineDate.setVisibility(View.VISIBLE);
                    }
                    one.llDirectSeedingView.setVisibility(View.GONE);
                    one.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    ImageLoader.getInstance().displayImage(
                            "drawable://" + R.drawable.icon_placeholder, one.ivonpictureimages);
                } else {
                    try {
                        // Reads settings row id 1 on every bind. Images are loaded only when
                        // getIsNoPic() returns 0.
                        if(new SettingDao(mContext).queryForId(1).getIsNoPic()==0) {
                            ImageLoader.getInstance()
                                    .displayImage(
                                            mListArticleListInfo.get(position).images,
                                            one.ivonpictureimages);
                        } else {
                            // In no-picture mode any pending load for this view is cancelled and
                            // the drawable cleared, so a recycled row neither keeps an earlier
                            // picture nor receives a late one.
                            ImageLoader.getInstance().cancelDisplayTask(one.ivonpictureimages);
                            one.ivonpictureimages.setImageDrawable(null);
                        }
                    } catch (Exception e) {
                        // Any exception from the settings lookup or the loader is printed, and the
                        // image view is left as it was.
                        e.printStackTrace();
                    }
                }
                //标签设置
                setLabelText(mListArticleListInfo.get(position).infoLabel,one.tvinfoLabel);

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    one.tvoneviewCount.setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    one.tvoneviewCount.setText("0");
                }

                one.tvonpicturetitle.setText(mListArticleListInfo.get(position).title);
                one.tvonpicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
                one.tvonpictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
                //是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem","").toString()) && SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
                    // 显示删除checkBox
                    one.cbisdelete.setVisibility(View.VISIBLE);
                }else {
                    one.cbisdelete.setChecked(false);
                    one.cbisdelete.setVisibility(View.GONE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });
                //根据isCheckState字段动态显示是否勾选
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    one.cbisdelete.setChecked(true);
                }else {
                    one.cbisdelete.setChecked(false);
                }
                // 得到cbisdeleteone的状态 进行判断
                final CheckBox mBox  = one.cbisdelete;
                one.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中的状态
                        if (mBox.isChecked()) {
                            // 点击新闻列表中的一条新闻 关联id放到数组中
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            //记录勾选条目的位置
                            mFavoriteIdRecordList.add(position);
                            // 改变bean的isCheckState为1，选中
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            // 非选中状态
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            // 清空bean的isCheckState，不选中
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                break;
            case TYPE_ITEM2:
                //大图样式适配
                FrameLayout.LayoutParams lpbig = (FrameLayout.LayoutParams) big.ivbigpicture
                        .getLayoutParams();
                // The picture is three sevenths of the screen width tall in integer arithmetic:
                // 1080 * 3 / 7 = 462 px. The cast requires the picture's parent in item_bigpicture
                // to be a FrameLayout.
                lpbig.height = (screenWidth * 3) / 7;//大图
                big.ivbigpicture.setLayoutParams(lpbig);
                RelativeLayout.LayoutParams llonepictureviewLP2 = (RelativeLayout.LayoutParams) big.llonepictureview
                        .getLayoutParams();
                llonepictureviewLP2.width = screenWidth;
                big.llonepictureview.setLayoutParams(llonepictureviewLP2);

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    big.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    big.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    big.tvinfosource.setVisibility(View.GONE);
                }
                if(mListArticleListInfo != null && mListArticleListInfo.size()>position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
                    big.llCommentViews.setVisibility(View.GONE);
                    big.tvbigtime.setVisibility(View.GONE);
                    big.llDirectSeedingView.setVisibility(View.VISIBLE);
                    big.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(big.tvDirectSeedingStatus);
                    if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus) ){
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                big.tvDirectSeedingStatus.setText("直播未开始"+"  ");
                                setdirectSeedingStatus(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                big.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatus(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                big.tvDirectSeedingStatus.setText("直播结束"+"  ");
                                setdirectSeedingStatus(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                big.llCommentViews.setVisibility(View.VISIBLE);
                                big.tvbigtime.setVisibility(View.VISIBLE);
                                big.llDirectSeedingView.setVisibility(View.GONE);
                                big.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                big.tvDirectSeedingStatus.setText("预告中"+"  ");
                                setdirectSeedingStatusVideo(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                big.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatusVideo(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                big.tvDirectSeedingStatus.setText("回看"+"  ");
                                setdirectSeedingStatusVideo(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                big.llCommentViews.setVisibility(View.VISIBLE);
                                big.tvbigtime.setVisibility(View.VISIBLE);
                                big.llDirectSeedingView.setVisibility(View.GONE);
                                big.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                    big.llCommentViews.setVisibility(View.VISIBLE);
                    if (isHomePageHotNews){
                        big.tvbigtime.setVisibility(View.GONE);
                    } else{
                        big.tvbigtime.setVisibility(View.VISIBLE);
                    }
                    big.llDirectSeedingView.setVisibility(View.GONE);
                    big.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                // The multi-picture badge applies to contextType "1" entries, or to every entry
                // under the template. Only the literal "0" hides it; any other value is shown with
                // a suffix, so "12" reads "12图".
                if ("1".equals(mListArticleListInfo.get(position).contextType)||"NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                    //大于0则显示图标
                    if("0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                        big.multpicture.setVisibility(View.GONE);
                        big.img_num.setVisibility(View.GONE);
                    } else {
                        big.img_num.setText(mListArticleListInfo.get(position).multipleImgCount+"图");
                        big.multpicture.setVisibility(View.VISIBLE);
                        big.img_num.setVisibility(View.VISIBLE);
                    }
                } else {
                    big.multpicture.setVisibility(View.GONE);
                    big.img_num.setVisibility(View.GONE);
                }
                //视频标识
                if("5".equals(mListArticleListInfo.get(position).contextType)){
                    // contextType "5" always shows the play mark, and "2" shows it only when the
                    // title contains "视频". Every other case uses INVISIBLE, which keeps the icon's
                    // space, whereas the large-picture list row uses GONE.
                    big.news_more_play.setVisibility(View.VISIBLE);
                }else if("2".equals(mListArticleListInfo.get(position).contextType)){
                    // Reads title without a null check, so contextType "2" entries need a non-null
                    // title here.
                    if(mListArticleListInfo.get(position).title.contains("视频")){
                        big.news_more_play.setVisibility(View.VISIBLE);
                    }else{
                        big.news_more_play.setVisibility(View.INVISIBLE);
                    }
                } else {
                    big.news_more_play.setVisibility(View.INVISIBLE);
                }

                if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                    big.tvinfoLabel.setVisibility(View.INVISIBLE);
                }
                // When no image is given, a larger default drawable fills the tall picture instead
                // of the small placeholder used by the thumbnail rows.
                if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    ImageLoader.getInstance().displayImage(
                            "drawable://" + R.drawable.default_img_big, big.ivbigpicture);
                } else {
                    try {
                        if(new SettingDao(mContext).queryForId(1).getIsNoPic()==0) {
                            String images = mListArticleListInfo.get(position).images;
                            // A comma-separated images value shows only its first part:
                            // "a.jpg,b.jpg" loads "a.jpg".
                            if (images.indexOf(",") != -1) {
                                String[] sourceStrArray = images.split(",");
                                // Needed because "," splits to an empty array (Java drops trailing
                                // empty strings). In that case nothing is loaded and the view
                                // keeps its previous content.
                                if (sourceStrArray.length > 0) {
                                    ImageLoader.getInstance().displayImage(
                                            sourceStrArray[0], big.ivbigpicture);
                                }
                            } else {
                                ImageLoader.getInstance().displayImage(
                                        mListArticleListInfo.get(position).images,
                                        big.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().cancelDisplayTask(big.ivbigpicture);
                            big.ivbigpicture.setImageDrawable(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //标签设置
                setLabelText(mListArticleListInfo.get(position).infoLabel,big.tvinfoLabel);

                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    big.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    big.tvbigviewCount.setText("0");
                }
                big.tvbigtitle.setText(mListArticleListInfo.get(position).title);
                big.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
                big.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);
                //是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem","").toString()) && SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
                    // 显示删除checkBox
                    big.cbisdelete.setVisibility(View.VISIBLE);
                }else {
                    big.cbisdelete.setChecked(false);
                    big.cbisdelete.setVisibility(View.GONE);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });
                //根据isCheckState字段动态显示是否勾选
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    big.cbisdelete.setChecked(true);
                }else {
                    big.cbisdelete.setChecked(false);
                }
                // 得到cbisdeletebig的状态 进行判断
                final CheckBox mBoxbig  = big.cbisdelete;
                big.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中的状态
                        if (mBoxbig.isChecked()) {
                            // 点击新闻列表中的一条新闻 关联id放到数组中
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            //记录勾选条目的位置
                            mFavoriteIdRecordList.add(position);
                            // 改变bean的isCheckState为1，选中
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            // 非选中状态
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            // 清空bean的isCheckState，不选中
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                break;
            case TYPE_ITEM3:
                // The three-picture row uses the same live and non-live switching, with
                // tvthreepictureonlineDate as the date view.
                if(mListArticleListInfo != null && mListArticleListInfo.size()>position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
                    holderthree.llCommentViews.setVisibility(View.GONE);
                    holderthree.tvthreepictureonlineDate.setVisibility(View.GONE);
                    holderthree.llDirectSeedingView.setVisibility(View.VISIBLE);
                    holderthree.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(holderthree.tvDirectSeedingStatus);
                    if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus) ){
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                holderthree.tvDirectSeedingStatus.setText("直播未开始"+"  ");
                                setdirectSeedingStatus(holderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                holderthree.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                holderthree.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatus(holderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                holderthree.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                holderthree.tvDirectSeedingStatus.setText("直播结束"+"  ");
                                setdirectSeedingStatus(holderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                holderthree.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                holderthree.llCommentViews.setVisibility(View.VISIBLE);
                                holderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                                holderthree.llDirectSeedingView.setVisibility(View.GONE);
                                holderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                holderthree.tvDirectSeedingStatus.setText("预告中"+"  ");
                                setdirectSeedingStatusVideo(holderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                holderthree.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                holderthree.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatusVideo(holderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                holderthree.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                holderthree.tvDirectSeedingStatus.setText("回看"+"  ");
                                setdirectSeedingStatusVideo(holderthree.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                holderthree.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                holderthree.llCommentViews.setVisibility(View.VISIBLE);
                                holderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                                holderthree.llDirectSeedingView.setVisibility(View.GONE);
                                holderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                    holderthree.llCommentViews.setVisibility(View.VISIBLE);
                    if (isHomePageHotNews){
                        holderthree.tvthreepictureonlineDate.setVisibility(View.GONE);
                    } else{
                        holderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                    }
                    holderthree.llDirectSeedingView.setVisibility(View.GONE);
                    holderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                }

                // Text fields are set after the visibility switching; the date text is written
                // even when hidden.
                holderthree.tvthreepicturetitle.setText(mListArticleListInfo.get(position).title);
                holderthree.tvthreepicturereplyCount.setText(mListArticleListInfo.get(position).replyCount);
                holderthree.tvthreepictureonlineDate.setText(mListArticleListInfo.get(position).onlineDate);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
                    holderthree.tvinfosource.setText(mListArticleListInfo.get(position).infoSource);
                    holderthree.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    holderthree.tvinfosource.setVisibility(View.GONE);
                }
                //是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem","").toString()) && SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
                    // 显示删除checkBox
                    holderthree.cbisdelete.setVisibility(View.VISIBLE);
                }else {
                    holderthree.cbisdelete.setChecked(false);
                    holderthree.cbisdelete.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    holderthree.tvthreeviewCount.setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    holderthree.tvthreeviewCount.setText("0");
                }

                //标签设置
                setLabelText(mListArticleListInfo.get(position).infoLabel,holderthree.tvinfoLabel);
                // Declared in the switch block, so it stays in scope for later cases; TYPE_ITEM4
                // reuses it after assigning it first. It stays null when images is empty, which
                // sends every slot to the placeholder below.
                String[] sourceStrArray = null;
                if(!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    sourceStrArray = mListArticleListInfo.get(position).images.split(",");
                }
                try {
                    // The three slots are filled only when the setting allows images. Otherwise
                    // all three are cleared, so a reused row shows no earlier pictures.
                    if(new SettingDao(mContext).queryForId(1).getIsNoPic()==0) {
                        // Slots are filled left to right, and every slot receives either a URL or
                        // the placeholder, so no slot keeps a picture from a recycled row. For
                        // example, "a,b" fills slots one and two and puts the placeholder in
                        // three, while "," splits to nothing and all three get the placeholder.
                        if (sourceStrArray != null && sourceStrArray.length > 2) {
                            ImageLoader.getInstance().displayImage(sourceStrArray[0],
                                    holderthree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage(sourceStrArray[1],
                                    holderthree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage(sourceStrArray[2],
                                    holderthree.tvthreepicturethree);
                        } else if(sourceStrArray != null && sourceStrArray.length >1){
                            ImageLoader.getInstance().displayImage(sourceStrArray[0],
                                    holderthree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage(sourceStrArray[1],
                                    holderthree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder,
                                    holderthree.tvthreepicturethree);
                        } else if(sourceStrArray != null && sourceStrArray.length >0){
                            ImageLoader.getInstance().displayImage(sourceStrArray[0],
                                    holderthree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder,
                                    holderthree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder,
                                    holderthree.tvthreepicturethree);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder,
                                    holderthree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder,
                                    holderthree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder,
                                    holderthree.tvthreepicturethree);
                        }
                    } else {
                        ImageLoader.getInstance().cancelDisplayTask(holderthree.tvthreepictureone);
                        ImageLoader.getInstance().cancelDisplayTask(holderthree.tvthreepicturetwo);
                        ImageLoader.getInstance().cancelDisplayTask(holderthree.tvthreepicturethree);
                        holderthree.tvthreepictureone.setImageDrawable(null);
                        holderthree.tvthreepicturetwo.setImageDrawable(null);
                        holderthree.tvthreepicturethree.setImageDrawable(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });
                //根据isCheckState字段动态显示是否勾选
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    holderthree.cbisdelete.setChecked(true);
                }else {
                    holderthree.cbisdelete.setChecked(false);
                }
                // 得到cbisdeletethree的状态 进行判断
                final CheckBox mBoxthree  = holderthree.cbisdelete;
                holderthree.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中的状态
                        if (mBoxthree.isChecked()) {
                            // 点击新闻列表中的一条新闻 关联id放到数组中
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            //记录勾选条目的位置
                            mFavoriteIdRecordList.add(position);
                            // 改变bean的isCheckState为1，选中
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            // 非选中状态
                            mListArticleListInfo.get(position).setIsCheckState("");
                            // The order of the two steps makes no difference: the entry and the id
                            // list are updated independently.
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        }
                    }
                });
                break;
            case TYPE_ITEM4:
                //大图样式
                FrameLayout.LayoutParams lpbiglist = (FrameLayout.LayoutParams) big.ivbigpicture
                        .getLayoutParams();
                // Same 3/7 height rule as TYPE_ITEM2 (462 px on a 1080-px screen); the cast
                // requires a FrameLayout parent in item_bigpicturelist.
                lpbiglist.height = (screenWidth * 3) / 7;//大图
                big.ivbigpicture.setLayoutParams(lpbiglist);

                RelativeLayout.LayoutParams llonepictureviewLP2list = (RelativeLayout.LayoutParams) big.llonepictureview
                        .getLayoutParams();
                llonepictureviewLP2list.width = screenWidth;
                big.llonepictureview.setLayoutParams(llonepictureviewLP2list);

                //是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem","").toString()) && SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
                    // 显示删除checkBox
                    big.cbisdelete.setVisibility(View.VISIBLE);
                }else {
                    big.cbisdelete.setChecked(false);
                    big.cbisdelete.setVisibility(View.GONE);
                }
                // Unlike TYPE_ITEM2, the badge here depends only on contextType "1"; the template
                // code has no effect on it.
                if ("1".equals(mListArticleListInfo.get(position).contextType)) {
                    //大于0则显示图标
                    if("0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                        big.multpicture.setVisibility(View.GONE);
                        big.img_num.setVisibility(View.GONE);
                    } else {
                        big.multpicture.setVisibility(View.VISIBLE);
                        big.img_num.setVisibility(View.VISIBLE);
                        big.img_num.setText(mListArticleListInfo.get(position).multipleImgCount+"图");
                    }
                } else {
                    big.multpicture.setVisibility(View.GONE);
                    big.img_num.setVisibility(View.GONE);
                }
                // In this layout the live strip replaces both comment groups, llCommentViews and
                // llCommentViewsRight, instead of the date. The non-live branch below ignores
                // isHomePageHotNews.
                if(mListArticleListInfo != null && mListArticleListInfo.size()>position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
                    big.llCommentViews.setVisibility(View.GONE);
                    big.llCommentViewsRight.setVisibility(View.GONE);
                    big.llDirectSeedingView.setVisibility(View.VISIBLE);
                    big.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(big.tvDirectSeedingStatus);
                    if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus) ){
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                big.tvDirectSeedingStatus.setText("直播未开始"+"  ");
                                setdirectSeedingStatus(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                big.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatus(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                big.tvDirectSeedingStatus.setText("直播结束"+"  ");
                                setdirectSeedingStatus(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                big.llCommentViews.setVisibility(View.VISIBLE);
                                big.llCommentViewsRight.setVisibility(View.VISIBLE);
                                big.llDirectSeedingView.setVisibility(View.GONE);
                                big.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if(mListArticleListInfo.get(position).liveStatus.equals("0")){
                                big.tvDirectSeedingStatus.setText("预告中"+"  ");
                                setdirectSeedingStatusVideo(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            } else if(mListArticleListInfo.get(position).liveStatus.equals("1")){
                                big.tvDirectSeedingStatus.setText("正在直播"+"  ");
                                setdirectSeedingStatusVideo(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("2")){
                                big.tvDirectSeedingStatus.setText("回看"+"  ");
                                setdirectSeedingStatusVideo(big.tvDirectSeedingStatus,mListArticleListInfo.get(position).liveStatus);
                                big.tvdirectSeedingMsg.setText("");
                            }else if(mListArticleListInfo.get(position).liveStatus.equals("-1")){
                                big.llCommentViews.setVisibility(View.VISIBLE);
                                big.llCommentViewsRight.setVisibility(View.VISIBLE);
                                big.llDirectSeedingView.setVisibility(View.GONE);
                                big.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                }else{
                    big.llCommentViews.setVisibility(View.VISIBLE);
                    big.llCommentViewsRight.setVisibility(View.VISIBLE);
                    big.llDirectSeedingView.setVisibility(View.GONE);
                    big.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
                //视频标识
                if("5".equals(mListArticleListInfo.get(position).contextType)){
                    // Only contextType "5" shows the play mark here. Other entries use GONE, so
                    // the icon takes no space.
                    big.news_more_play.setVisibility(View.VISIBLE);
                }else{
                    big.news_more_play.setVisibility(View.GONE);
                }
                if ("NEWS_NORMAL_NOTOP_PLF".equals(templetCode)) {
                    big.tvinfoLabel.setVisibility(View.INVISIBLE);
                }
                if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
                    ImageLoader.getInstance().displayImage(
                            "drawable://" + R.drawable.default_img_big, big.ivbigpicture);
                } else {
                    try {
                        if(new SettingDao(mContext).queryForId(1).getIsNoPic()==0) {
                            String images = mListArticleListInfo.get(position).images;
                            if (images.indexOf(",") != -1) {
                                // Assigns the array declared in the three-picture case; nothing
                                // from an earlier call is carried over, since each call enters
                                // only one case.
                                sourceStrArray = images.split(",");
                                if (sourceStrArray.length > 0) {
                                    ImageLoader.getInstance().displayImage(
                                            sourceStrArray[0], big.ivbigpicture);
                                }
                            } else {
                                ImageLoader.getInstance().displayImage(
                                        mListArticleListInfo.get(position).images,
                                        big.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().cancelDisplayTask(big.ivbigpicture);
                            big.ivbigpicture.setImageDrawable(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //标签设置
                setLabelText(mListArticleListInfo.get(position).infoLabel,big.tvinfoLabel);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    big.tvbigviewCount.setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    big.tvbigviewCount.setText("0");
                }
                big.tvbigtitle.setText(mListArticleListInfo.get(position).title);
                big.tvbigcomment.setText(mListArticleListInfo.get(position).replyCount);
                big.tvbigtime.setText(mListArticleListInfo.get(position).onlineDate);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpEvent(position);
                    }
                });
                //根据isCheckState字段动态显示是否勾选
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    big.cbisdelete.setChecked(true);
                }else {
                    big.cbisdelete.setChecked(false);
                }
                // 得到cbisdeletebig的状态 进行判断
                final CheckBox mBoxbiglist  = big.cbisdelete;
                big.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中的状态
                        if (mBoxbiglist.isChecked()) {
                            // 点击新闻列表中的一条新闻 关联id放到数组中
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            //记录勾选条目的位置
                            mFavoriteIdRecordList.add(position);
                            // 改变bean的isCheckState为1，选中
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            // 非选中状态
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            // 清空bean的isCheckState，不选中
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                break;

            case TYPE_ITEM5:
                // The satin row shows synopsis as its content, hides the like/dislike area and the
                // thick divider, and has no label, picture or live strip.
                satin.item_satin_content.setText(mListArticleListInfo.get(position).synopsis);
                satin.llZanAndCaiView.setVisibility(View.GONE);
                satin.tvDivLineCrude.setVisibility(View.GONE);
                satin.tvDivLineThin.setVisibility(View.VISIBLE);
                //是否显示复选框
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem","").toString()) && SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
                    // 显示删除checkBox
                    satin.cbisdelete.setVisibility(View.VISIBLE);
                }else {
                    satin.cbisdelete.setChecked(false);
                    satin.cbisdelete.setVisibility(View.GONE);
                }
                //根据isCheckState字段动态显示是否勾选
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState) && mListArticleListInfo.get(position).isCheckState.equals("1")) {
                    satin.cbisdelete.setChecked(true);
                }else {
                    satin.cbisdelete.setChecked(false);
                }
                // 得到cbisdelete的状态 进行判断
                final CheckBox mBoxSatin  = satin.cbisdelete;
                satin.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选中的状态
                        if (mBoxSatin.isChecked()) {
                            // 点击专栏列表中的一条新闻 关联id放到数组中
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            //记录勾选条目的位置
                            mFavoriteIdRecordList.add(position);
                            // 改变bean的isCheckState为1，选中
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        } else {
                            // 非选中状态
                            mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            // 清空bean的isCheckState，不选中
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap handler bypasses JumpEvent, so no view count is bumped and no
                        // preferences are written. It copies fields into a new SatinInfo: content
                        // and synopsis both come from synopsis, and praiseCount comes from
                        // priseCount.
                        SatinDataClass.SatinInfo satinInfo = new SatinDataClass.SatinInfo();
                        satinInfo.id = mListArticleListInfo.get(position).id;
                        satinInfo.content = mListArticleListInfo.get(position).synopsis;
                        satinInfo.replyCount = mListArticleListInfo.get(position).replyCount;
                        satinInfo.praiseCount = mListArticleListInfo.get(position).priseCount;
                        satinInfo.onlineTime = mListArticleListInfo.get(position).onlineTime;
                        satinInfo.isPraised = mListArticleListInfo.get(position).isPraised;
                        satinInfo.url = mListArticleListInfo.get(position).url;
                        satinInfo.shareUrl =  mListArticleListInfo.get(position).shareUrl;
                        satinInfo.detailViewType = mListArticleListInfo.get(position).detailViewType;
                        satinInfo.sourceType = mListArticleListInfo.get(position).sourceType;
                        satinInfo.title = mListArticleListInfo.get(position).title;
                        satinInfo.synopsis = mListArticleListInfo.get(position).synopsis;
                        satinInfo.commentType = mListArticleListInfo.get(position).commentType;
                        // The detail screen receives the extra "MyCollectionActivity" and the
                        // SatinInfo as a serializable under "SatinInfo"; mContext only needs to be
                        // a Context here.
                        Intent intent = new Intent(mContext, SatinDetailActivity.class);
                        intent.putExtra("MyCollectionActivity","MyCollectionActivity");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SatinInfo", satinInfo);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                break;

            case TYPE_ITEM6:
                // The vision row has no checkbox and no live strip. For contextType "1" entries a
                // count other than "0" shows the number and its icon.
                if ("1".equals(mListArticleListInfo.get(position).contextType)) {
                    //大于0则显示图标
                    if("0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                        holder.tv_picture_count.setVisibility(View.GONE);
                        holder.iv_picture.setVisibility(View.GONE);
                    } else {
                        holder.tv_picture_count.setVisibility(View.VISIBLE);
                        // The count is shown without the "图" suffix used by the large-picture
                        // rows.
                        holder.tv_picture_count.setText(mListArticleListInfo.get(position).multipleImgCount);
                        holder.iv_picture.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.tv_picture_count.setVisibility(View.GONE);
                    holder.iv_picture.setVisibility(View.GONE);
                }
                holder.tvNewsTitle.setText(mListArticleListInfo.get(position).title);
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
                    holder.viewCountTv.setText(mListArticleListInfo.get(position).viewCount);
                } else {
                    holder.viewCountTv.setText("0");
                }

                view.setOnClickListener(v -> JumpEvent(position));
                // Unlike the other rows, this picture goes through GlideImageLoader and never
                // consults the no-picture setting.
                GlideImageLoader.getInstance().loadImage(mListArticleListInfo.get(position).images,holder.iv_item_xhl_ad_image, R.drawable.icon_default4x3);
                break;
        }
        return view;
    }

    public void intentToSpecialNewsAct() {
    }



    /**
     * 设置label
     * @param infoLabel 逗号分隔的标签，取第一个非空项
     * @param tvinfoLabel 标签视图
     */
    private void setLabelText(String infoLabel,TextView tvinfoLabel) {
        //标签
        if (!TextUtils.isEmpty(infoLabel)) {
            String s = infoLabel;
            // Takes the first non-empty comma-separated token: ",置顶,热" splits to "", "置顶", "热" and
            // yields "置顶". If every token is empty, such as ",,", the split is empty and the label
            // is shown with blank text on the blue background.
            String [] sourceStrArray = s.split(",");
            String labelStr = "";
            for (String aSourceStrArray : sourceStrArray) {
                if ("".equals(aSourceStrArray)) {
                    continue;
                }
                labelStr = aSourceStrArray;
                break;
            }
            //更换标签背景色
            if("置顶".equals(labelStr)) {
                // "置顶" is the only value given the red background; every other label gets blue.
                tvinfoLabel.setBackgroundResource(R.drawable.bg_label_red);
            } else {
                tvinfoLabel.setBackgroundResource(R.drawable.bg_label_blue);
            }
            tvinfoLabel.setText(labelStr);
            tvinfoLabel.setVisibility(View.VISIBLE);
        } else {
            tvinfoLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for TYPE_ITEM0 rows inflated from item_nopicture. getView passes it to
     * BaseActivity.initComponents with the new view before reading any field, and toggles
     * llCommentViews, the date, llDirectSeedingView and tvdirectSeedingMsg together for live
     * entries.
     */
    public static class ViewHolderNo {
        LinearLayout nopicture;
        TextView tvnopictureonlineDate;
        public CheckBox cbisdelete;
        TextView tvnopicturetitle;
        TextView tvnoviewCount;
        TextView tvnopicturereplyCount;
        /** 影音新属性样式*/
        TextView tvinfoLabel;//栏目标签
        TextView tvinfosource;//来源属性
        LinearLayout llonepictureview;
        LinearLayout llDirectSeedingView;//直播业务
        TextView tvDirectSeedingStatus;
        LinearLayout llCommentViews;
        TextView tvdirectSeedingMsg;
    }

    /**
     * Holder for TYPE_ITEM1 rows inflated from item_onepicture. ivonpictureimages is resized to a
     * quarter-width 4:3 thumbnail, and llonepictureview is stretched to the screen width.
     */
    public static class ViewHolderOne {
        LinearLayout onepicture;

        ImageView ivonpictureimages;

        TextView tvonpicturetitle;

        TextView tvonpicturereplyCount;

        TextView tvonpictureonlineDate;

        TextView tvoneviewCount;

        public CheckBox cbisdelete;

        /** 影音新属性样式*/
        TextView tvinfoLabel;//栏目标签
        TextView tvinfosource;//来源属性
        LinearLayout llonepictureview;//一图样式的子view
        LinearLayout llDirectSeedingView;//直播业务
        TextView tvDirectSeedingStatus;
        LinearLayout llCommentViews;
        TextView tvdirectSeedingMsg;
    }

    /**
     * Holder for TYPE_ITEM6 rows inflated from list_item_vision. It has no checkbox, and its
     * picture is loaded through GlideImageLoader.
     */
    public static class ViewVisionHolder{
        TextView tvNewsTitle; //标题
        TextView viewCountTv; //访问量
        TextView tv_picture_count; //图片数量
        ImageView iv_picture; //图片标签
        ImageView iv_item_xhl_ad_image; //图片
    }

    /**
     * Shared by TYPE_ITEM2 (item_bigpicture) and TYPE_ITEM4 (item_bigpicturelist). ivbigpicture's
     * layout params are cast to FrameLayout in both. llCommentViewsRight is read only for type 4,
     * while type 2 toggles tvbigtime instead.
     */
    public static class ViewHolderBig {

        ImageView ivbigpicture;

        TextView tvbigtitle;

        TextView tvbigcomment;

        TextView tvbigtime;

        public CheckBox cbisdelete;

        TextView tvbigviewCount;

        LinearLayout bigpicture;//大图相关布局

        ImageView news_more_play; //视频

        ImageView multpicture; //多图

        TextView img_num; //多图

        TextView tvinfoLabel;//栏目标签

        TextView tvinfosource;//来源

        LinearLayout llonepictureview;//图片样式的子view
        LinearLayout llDirectSeedingView;//直播业务
        TextView tvDirectSeedingStatus;
        LinearLayout llCommentViews;
        LinearLayout llCommentViewsRight;
        TextView tvdirectSeedingMsg;
    }

    /**
     * Holder for TYPE_ITEM3 rows inflated from item_threepicture. The three image slots
     * tvthreepictureone to tvthreepicturethree are filled in order from the comma-separated images
     * value.
     */
    public static class ViewHolderthree {
        //view
        LinearLayout threepicture;
        LinearLayout llonepictureview;
        //属性
        TextView tvthreepicturetitle;
        ImageView tvthreepictureone;
        ImageView tvthreepicturetwo;
        ImageView tvthreepicturethree;
        TextView tvthreepicturereplyCount;
        TextView tvthreepictureonlineDate;
        public CheckBox cbisdelete;//选择框

        TextView tvthreeviewCount;//查看量

        TextView tvinfoLabel;//栏目标签

        TextView tvinfosource;//来源属性
        LinearLayout llDirectSeedingView;//直播业务
        TextView tvDirectSeedingStatus;
        LinearLayout llCommentViews;
        TextView tvdirectSeedingMsg;
    }

    /**
     * Holder for TYPE_ITEM5 rows inflated from item_satin. getView only touches
     * item_satin_content, cbisdelete, llZanAndCaiView and the two divider views.
     */
    public static class ViewHolderSatin {
        TextView item_satin_content;
        public CheckBox cbisdelete;

        ImageView item_satin_comment; //评论图标
        TextView item_satin_comment_count;
        LinearLayout llZanAndCaiView; //赞、踩区域
        ImageView item_satin_zan;             //赞图标
        TextView item_satin_zan_count;        //赞数目
        ImageView item_satin_cai;             //踩图标
        TextView item_satin_cai_count;        //踩数目

        TextView tvDivLineCrude;
        TextView tvDivLineThin;
    }

    /**
     * Returns the adapter's own list, so later checkbox taps and setIdsList change what the caller
     * holds; read it before calling setIdsList, which empties it.
     */
    public ArrayList<String> getIdsList() {

        return mFavoriteIdList;
    }
    /**
     * Empties the id list and clears isCheckState for each recorded position still inside the
     * list; positions at or beyond the current size are skipped. mFavoriteIdRecordList keeps its
     * entries, and since notifyDataSetChanged is not called, visible checkboxes change only when
     * their rows are bound again.
     */
    public void setIdsList() {
        mFavoriteIdList.clear();
        if (mFavoriteIdRecordList!= null && mFavoriteIdRecordList.size() > 0) {
            for (int i = 0; i < mFavoriteIdRecordList.size(); i++) {
                // Repeated positions, for example from checking, unchecking and checking the same
                // row, just clear the same entry more than once.
                if (mFavoriteIdRecordList != null && mFavoriteIdRecordList.size()>i && mFavoriteIdRecordList.get(i) != null) {
                    if (mListArticleListInfo != null && mListArticleListInfo.size() > mFavoriteIdRecordList.get(i)) {
                        mListArticleListInfo.get(mFavoriteIdRecordList.get(i)).setIsCheckState("");
                    }
                }
            }
        }
    }

    /**
     * Called first in every live branch, so a status that no branch styles, such as "-1" or an
     * unknown value, leaves a plain background, a fixed text colour and no icons instead of the
     * previous entry's look.
     */
    private void resetdirectSeedingStatus(TextView tvDirectSeedingStatus) {
        // directSeedingStatus 1=正在直播,2=直播结束，0=直播预告 -1 非直播
            tvDirectSeedingStatus.setBackgroundResource(R.drawable.shape_direct_seeding_bg);
            tvDirectSeedingStatus.setTextColor(Color.parseColor("#b3b3b3"));
            tvDirectSeedingStatus.setCompoundDrawables(null, null, null, null);

    }

    private void setdirectSeedingStatus(TextView tvdirectSeedingMsg) {
            Drawable drawable ;
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            drawable= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding,null);
        }
        else{
            drawable= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding);
        }
        //不设置边界则图标不会绘制
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        tvdirectSeedingMsg.setCompoundDrawables(null,null,drawable,null);

        tvdirectSeedingMsg.setBackgroundResource(R.drawable.shape_direct_seeding_press);
        tvdirectSeedingMsg.setCompoundDrawablePadding(5);
        tvdirectSeedingMsg.setTextColor(Color.parseColor("#ffffff"));

    }
    /**
     * Handles taps for every row type except the satin row. It mutates the entry, writes
     * preferences and shares the list before starting one of three screens, chosen by
     * detailViewType and then by videoFormat.
     */
    private void JumpEvent(int position) {
        if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
            try {
                // A numeric count is raised by one: "12" becomes "13", and the value 2147483647
                // wraps to -2147483648. A non-numeric count such as "1.2k" throws, is ignored and
                // stays unchanged. notifyDataSetChanged redraws the row with the new count.
                mListArticleListInfo.get(position).setViewCount("" + (Integer.parseInt(mListArticleListInfo.get(position).viewCount) + 1));
                notifyDataSetChanged();
            } catch (Exception e) {

            }

        }
        // Both preferences are written before any screen starts: a true flag and the tapped
        // position.
        SPreferencesmyy.setData(mContext, "ischangereplycount", true);
        SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
        // Assigns the same list instance, not a copy, so edits made through that static field also
        // change this adapter's entries.
        NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
        // detailViewType "3" opens the topic detail screen with columnsId and the whole entry as a
        // serializable under "newscontent".
        if (mListArticleListInfo != null
                && mListArticleListInfo.size() > position
                && mListArticleListInfo.get(position) != null
                && !TextUtils.isEmpty(mListArticleListInfo.get(position).detailViewType)
                && (mListArticleListInfo.get(position).detailViewType
                .equals("3"))) {
            Intent intent = new Intent(mContext,
                    NewDetailZhuanTiActivity_AndroidCreate.class);
            intent.putExtra("columnsId",columnsId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("newscontent", mListArticleListInfo.get(position));
            //视频类型隐藏评论
            if ("2".equals(mListArticleListInfo.get(position).type)) {
                // isHideComment is put only for type "2" entries; otherwise the key is absent from
                // the bundle.
                bundle.putBoolean("isHideComment", true);
            }
            // The following startActivityForResult call casts mContext to Activity and throws
            // ClassCastException for any other Context.
            intent.putExtras(bundle);
            ((Activity)mContext).startActivityForResult(intent, BACKSUCCEED);
        } else {
            //短视频跳转
            if (!(ObjectUtils.isEmpty(mListArticleListInfo.get(position).getVideoFormat()) )
                    && "2".equals(mListArticleListInfo.get(position).getVideoFormat())) {
                // videoFormat "2" entries are converted by a Gson round trip. Fields whose JSON
                // names match NewsEntity are copied, and the rest are dropped by Gson's default
                // handling of unknown fields.
                String gsonNewsEntity = GsonUtils.toJson(mListArticleListInfo.get(position));
                NewsEntity newsEntity = GsonUtils.fromJson(gsonNewsEntity, NewsEntity.class);
                TikTokDetailActivity.start(mContext, newsEntity, 2);
            }
            else {
                // Every other entry opens the web view with top and bottom bars shown and
                // columnsId set. Flags not set here stay as the new WebViewIntentParam holds them.
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setHideBottom(false);
                webViewIntentParam.setColumnsId(columnsId);
                if(!TextUtils.isEmpty(mListArticleListInfo.get(position).type)){
                    if((mListArticleListInfo.get(position).type.equals("4") || mListArticleListInfo.get(position).type.equals("2"))){
                        // Only live (type "4") and type "2" entries set hideTopMore to false.
                        webViewIntentParam.setHideTopMore(false);
                    }
                }
                if (!TextUtils.isEmpty(mListArticleListInfo.get(position).contextType) && mListArticleListInfo.get(position).contextType.equals("7")) {
                    // contextType "7" shows the collect and like actions and hides the comment
                    // action.
                    webViewIntentParam.setHideBottomCollect(false);
                    webViewIntentParam.setHideBottomZan(false);
                    webViewIntentParam.setHideBottomComment(true);
                }
                IntentManager.intentToX5WebView(mContext, webViewIntentParam, mListArticleListInfo.get(position));
            }
        }
    }

    /**
     * Callers pass the status label as tvdirectSeedingMsg. Statuses "0", "1" and "2" each set a
     * left icon (drawablepress), a right icon (drawable), the shared pressed background, 12 px
     * padding and their own text colour. Null or any other value leaves the reset style.
     */
    private void setdirectSeedingStatus(TextView tvdirectSeedingMsg, String directSeedingStatus) {
        if (directSeedingStatus != null) {
            if ("0".equals(directSeedingStatus)) {
                Drawable drawable;
                Drawable drawablepress;
                // The two-argument getDrawable with a Theme exists from API 21; older devices use
                // the one-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    drawable= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer,null);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer,null);
                }
                else{
                    drawable= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer);
                }

                // setCompoundDrawables draws a drawable only within its bounds, unlike
                // setCompoundDrawablesWithIntrinsicBounds, so each icon's bounds are first set to
                // its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawablepress.setBounds(0, 0, drawablepress.getMinimumWidth(), drawablepress.getMinimumHeight());
                tvdirectSeedingMsg.setCompoundDrawables(drawablepress, null,drawable, null);
                tvdirectSeedingMsg.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvdirectSeedingMsg.setCompoundDrawablePadding(12);
                tvdirectSeedingMsg.setTextColor(Color.parseColor("#01c1f1"));
            } else if ("1".equals(directSeedingStatus)) {
                Drawable drawable;
                Drawable drawablepress;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_now,null);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now,null);
                }
                else{
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_now);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawablepress.setBounds(0, 0, drawablepress.getMinimumWidth(), drawablepress.getMinimumHeight());
                tvdirectSeedingMsg.setCompoundDrawables(drawablepress, null,drawable, null);
                tvdirectSeedingMsg.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvdirectSeedingMsg.setCompoundDrawablePadding(12);
                tvdirectSeedingMsg.setTextColor(Color.parseColor("#d70908"));
            }else if ("2".equals(directSeedingStatus)) {
                Drawable drawable;
                Drawable drawablepress;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_lookback,null);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback,null);
                }
                else{
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_lookback);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawablepress.setBounds(0, 0, drawablepress.getMinimumWidth(), drawablepress.getMinimumHeight());
                tvdirectSeedingMsg.setCompoundDrawables(drawablepress, null,drawable, null);
                tvdirectSeedingMsg.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvdirectSeedingMsg.setCompoundDrawablePadding(12);
                tvdirectSeedingMsg.setTextColor(Color.parseColor("#999999"));
            }
        }

    }

    /**
     * Same structure and colours as setdirectSeedingStatus; only the icon resources differ. It is
     * used for liveType "2" entries, where status "0" is labelled "预告中" and status "2" "回看".
     */
    private void setdirectSeedingStatusVideo(TextView tvdirectSeedingMsg, String directSeedingStatus) {
        if (directSeedingStatus != null) {
            if ("0".equals(directSeedingStatus)) {
                Drawable drawable;
                Drawable drawablepress;
                // Same API 21 split as in setdirectSeedingStatus; each status loads a right icon
                // and a left icon from the video set.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    drawable= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer,null);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer,null);
                }
                else{
                    drawable= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawablepress.setBounds(0, 0, drawablepress.getMinimumWidth(), drawablepress.getMinimumHeight());
                tvdirectSeedingMsg.setCompoundDrawables(drawablepress, null,drawable, null);
                tvdirectSeedingMsg.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvdirectSeedingMsg.setCompoundDrawablePadding(12);
                tvdirectSeedingMsg.setTextColor(Color.parseColor("#01c1f1"));
            } else if ("1".equals(directSeedingStatus)) {
                Drawable drawable;
                Drawable drawablepress;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_video_now,null);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now,null);
                }
                else{
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_video_now);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawablepress.setBounds(0, 0, drawablepress.getMinimumWidth(), drawablepress.getMinimumHeight());
                tvdirectSeedingMsg.setCompoundDrawables(drawablepress, null,drawable, null);
                tvdirectSeedingMsg.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvdirectSeedingMsg.setCompoundDrawablePadding(12);
                tvdirectSeedingMsg.setTextColor(Color.parseColor("#d70908"));
            }else if ("2".equals(directSeedingStatus)) {
                Drawable drawable;
                Drawable drawablepress;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_video_lookback,null);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback,null);
                }
                else{
                    drawable= mContext.getResources().getDrawable( R.drawable.icon_direct_seeding_video_lookback);
                    drawablepress= mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                drawablepress.setBounds(0, 0, drawablepress.getMinimumWidth(), drawablepress.getMinimumHeight());
                tvdirectSeedingMsg.setCompoundDrawables(drawablepress, null,drawable, null);
                tvdirectSeedingMsg.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                tvdirectSeedingMsg.setCompoundDrawablePadding(12);
                tvdirectSeedingMsg.setTextColor(Color.parseColor("#999999"));
            }
        }

    }
}
