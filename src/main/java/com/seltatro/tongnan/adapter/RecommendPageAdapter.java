/*
 * Binds a list of news entries to a ListView and picks one of seven row layouts for each entry
 * from its list-view-type string. getItemViewType turns that string into a type index. getView
 * then inflates or reuses the matching layout and holder and fills in text, labels, sizes and
 * images; network images load only when the stored no-picture setting is 0. Two row types instead
 * hold their own holders, which post a request for a fixed column and fill a horizontal strip or a
 * scrolling headline view from the reply. Taps on rows and on headlines go through JumpEvent,
 * which opens either a video detail screen or a web view.
 */
package com.seltatro.tongnan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.seltatro.tongnan.activity.NewsListActivity;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dataclass.DataClass;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.NewListItemDataClass;
import com.seltatro.tongnan.dataclass.NewRecommendData;
import com.seltatro.tongnan.interfacer.GetDataFromServerCallBackInterface;
import com.seltatro.tongnan.util.RequestBuilder;
import com.seltatro.tongnan.util.RequestDataAndGetNoteMsg;
import com.seltatro.tongnan.util.ScreenUtils;
import com.seltatro.tongnan.view.VerticalTextView;
import com.seltatro.tongnan.webview.model.IntentManager;
import com.seltatro.tongnan.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled per view type. getItemViewType must therefore return a value below
 * getViewTypeCount, and every one of its branches yields one of the constants 0 to 6.
 */
public class RecommendPageAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, open SettingDao on each image bind, build the topic holder and start
     * activities from JumpEvent and the more link.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied. getCount and getItem read it live, so a caller that changes
     * the list must call notifyDataSetChanged before the ListView asks again.
     */
    private List<NewListItemDataClass.NewListInfo> mRecommendList;

    /**
     * Sent as columnId by the headline row's request.
     */
    private static final String NEWS_EXPRESS_ID = "47007";
    /**
     * Used by the topic strip both for its own request and as the column that its more link opens.
     */
    private static final String RECOMMENDED_COLUMN_ID = "47008";

    /**
     * Measured once in the constructor. All row sizes below are derived from it and are not
     * recomputed if the width changes later.
     */
    private final int screenWidth;

    /**
     * ListView uses these values as slots in its per-type recycle bin, so they must run from 0 to
     * 6 without gaps. TYPE_ITEM7 and TYPE_ITEM8 are therefore numbered 5 and 6.
     */
    private final int TYPE_ITEM0 = 0;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;
    private final int TYPE_ITEM3 = 3;
    private final int TYPE_ITEM4 = 4;
    private final int TYPE_ITEM7 = 5;
    private final int TYPE_ITEM8 = 6;


    public RecommendPageAdapter(Context mContext, List<NewListItemDataClass.NewListInfo> mRecommendList) {
        this.mContext = mContext;
        this.mRecommendList = mRecommendList;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is the seven
        // constants above. A smaller count would let a type index fall outside the recycler's
        // range.
        return 7;
    }

    @Override
    public int getCount() {
        return mRecommendList.size();
    }

    @Override
    public NewListItemDataClass.NewListInfo getItem(int position) {
        return mRecommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows its position, not its entry, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is assigned; the others stay null and the
        // bind switch below never reads them.
        ViewHolderNo viewHolderNo = null;
        ViewHolderOne viewHolderOne = null;
        ViewHolderBig viewHolderBig = null;
        ViewHolderthree viewHolderThree = null;
        ViewHolderZhuanTi viewHolderZhuanTi = null;
        TopAlertsViewHolder topAlertsViewHolder = null;
        View view = convertView;
        // Kept final so the click lambdas below capture this exact entry object. JumpEvent may
        // change its view count in place.
        final NewListItemDataClass.NewListInfo data = mRecommendList.get(position);
        int type = getItemViewType(position);
        // A fresh row is inflated without a parent and stores its holder as the tag. A recycled
        // convertView always comes from a row of the same type, so the casts in the else branch
        // match what was stored.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = new ViewHolderNo();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                    view.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, view, viewHolderNo);
                    break;
                case TYPE_ITEM1:
                    viewHolderOne = new ViewHolderOne();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_onepicture, null);
                    view.setTag(viewHolderOne);
                    BaseActivity.initComponents(mContext, view, viewHolderOne);
                    break;
                // TYPE_ITEM2 and TYPE_ITEM4 share ViewHolderBig but inflate different layouts.
                // Keeping them as separate types stops a row of one layout from being reused for
                // the other.
                case TYPE_ITEM2:
                    viewHolderBig = new ViewHolderBig();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicture, null);
                    view.setTag(viewHolderBig);
                    BaseActivity.initComponents(mContext, view, viewHolderBig);
                    break;
                case TYPE_ITEM3:
                    viewHolderThree = new ViewHolderthree();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_threepicture, null);
                    view.setTag(viewHolderThree);
                    BaseActivity.initComponents(mContext, view, viewHolderThree);
                    break;
                case TYPE_ITEM4:
                    viewHolderBig = new ViewHolderBig();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_bigpicturelist, null);
                    view.setTag(viewHolderBig);
                    BaseActivity.initComponents(mContext, view, viewHolderBig);
                    break;
                // The topic holder's constructor finds its own views and sets up its horizontal
                // list from the inflated view.
                case TYPE_ITEM7:
                    //专题
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanti_list, null);
                    viewHolderZhuanTi = new ViewHolderZhuanTi(mContext, view);
                    view.setTag(viewHolderZhuanTi);
                    BaseActivity.initComponents(mContext, view, viewHolderZhuanTi);
                    break;
                case TYPE_ITEM8:
                    //速快
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_news_flash, null);
                    // The headline holder's constructor finds its views and registers the headline
                    // click handler.
                    topAlertsViewHolder = new TopAlertsViewHolder(view);
                    view.setTag(topAlertsViewHolder);
                    BaseActivity.initComponents(mContext, view, topAlertsViewHolder);
                    break;
                default:
                    viewHolderNo = new ViewHolderNo();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                    view.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, view, viewHolderNo);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = (ViewHolderNo) view.getTag();
                    break;
                case TYPE_ITEM1:
                    viewHolderOne = (ViewHolderOne) view.getTag();
                    break;
                case TYPE_ITEM2:
                case TYPE_ITEM4:
                    viewHolderBig = (ViewHolderBig) view.getTag();
                    break;
                case TYPE_ITEM3:
                    viewHolderThree = (ViewHolderthree) view.getTag();
                    break;
                case TYPE_ITEM7:
                    viewHolderZhuanTi = (ViewHolderZhuanTi) view.getTag();
                    break;
                case TYPE_ITEM8:
                    topAlertsViewHolder = (TopAlertsViewHolder) view.getTag();
                    break;
                default:
                    viewHolderNo = (ViewHolderNo) view.getTag();
                    break;
            }
        }
        // Binding runs for fresh and recycled rows alike, so each branch sets every view it
        // controls and leaves nothing over from a previous entry.
        switch (type) {
            case TYPE_ITEM0:
                //判断阅读量是否有数据
                if (!TextUtils.isEmpty(data.getViewCount())) {
                    viewHolderNo.tvnoviewCount.setText(data.getViewCount());
                } else {
                    viewHolderNo.tvnoviewCount.setText("0");
                }
                //判断来源是否有数据
                if (!TextUtils.isEmpty(data.getInfoSource())) {
                    viewHolderNo.tvinfosource.setText(data.getInfoSource());
                    viewHolderNo.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    viewHolderNo.tvinfosource.setVisibility(View.GONE);
                }
                viewHolderNo.tvnopicturetitle.setText(data.title);
                viewHolderNo.tvnopicturereplyCount.setText(data.replyCount);
                viewHolderNo.tvnopictureonlineDate.setText(data.onlineDate);
                // Row content is set to the full screen width on every bind.
                RelativeLayout.LayoutParams rlpOneNo = (RelativeLayout.LayoutParams)
                        viewHolderNo.llonepictureview.getLayoutParams();
                rlpOneNo.width = screenWidth;
                viewHolderNo.llonepictureview.setLayoutParams(rlpOneNo);
                // The label view shows the first non-empty label, or is hidden when there are no
                // labels.
                setLabelText(data.infoLabel, viewHolderNo.tvinfoLabel);
                //条目点击事件
                view.setOnClickListener(v -> {
                    JumpEvent(data);
                });
                break;
            case TYPE_ITEM1:
                //图片缩放填充
                LinearLayout.LayoutParams llpOne = (LinearLayout.LayoutParams)
                        viewHolderOne.ivonpictureimages.getLayoutParams();
                // The thumbnail is a quarter of the screen width at a 4:3 ratio in integer maths.
                // At 1080 px the width is 270 and the height is 1080/4*3/4 = 202.
                llpOne.width = screenWidth / 4;
                llpOne.height = screenWidth / 4 * 3 / 4;
                viewHolderOne.ivonpictureimages.setLayoutParams(llpOne);
                RelativeLayout.LayoutParams rlpone = (RelativeLayout.LayoutParams)
                        viewHolderOne.llonepictureview.getLayoutParams();
                rlpone.width = screenWidth;
                viewHolderOne.llonepictureview.setLayoutParams(rlpone);
                //判断来源是否有数据
                if (!TextUtils.isEmpty(data.infoSource)) {
                    viewHolderOne.tvinfosource.setText(data.infoSource);
                    viewHolderOne.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    viewHolderOne.tvinfosource.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(data.images)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderOne.ivonpictureimages);
                } else {
                    try {
                        //查询网络图设置
                        SettingDao settingDao = new SettingDao(mContext);
                        // The setting is read from the DAO on every bind. Any exception from the
                        // query is printed, and the image view is not set on that bind.
                        if (settingDao.queryForId(1).getIsNoPic() == 0) {
                            ImageLoader.getInstance().displayImage(data.images, viewHolderOne.ivonpictureimages);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderOne.ivonpictureimages);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setLabelText(data.infoLabel, viewHolderOne.tvinfoLabel);
                //判断阅读量是否有数据
                if (!TextUtils.isEmpty(data.viewCount)) {
                    viewHolderOne.tvoneviewCount.setText(data.viewCount);
                } else {
                    viewHolderOne.tvoneviewCount.setText("0");
                }
                viewHolderOne.tvonpicturetitle.setText(data.title);
                viewHolderOne.tvonpicturereplyCount.setText(data.replyCount);
                viewHolderOne.tvonpictureonlineDate.setText(data.onlineDate);
                //条目点击事件
                view.setOnClickListener(v -> {
                    JumpEvent(data);

                });
                break;

            case TYPE_ITEM2:
                //大图模式
                FrameLayout.LayoutParams flpbg = (FrameLayout.LayoutParams)
                        viewHolderBig.ivbigpicture.getLayoutParams();
                // The big image height is 3/7 of the screen width, for example 1080 * 3 / 7 = 462
                // px.
                flpbg.height = screenWidth * 3 / 7;
                viewHolderBig.ivbigpicture.setLayoutParams(flpbg);
                RelativeLayout.LayoutParams rlpbig = (RelativeLayout.LayoutParams)
                        viewHolderBig.llonepictureview.getLayoutParams();
                rlpbig.width = screenWidth;
                viewHolderBig.llonepictureview.setLayoutParams(rlpbig);
                //判断来源是否有数据
                if (!TextUtils.isEmpty(data.infoSource)) {
                    viewHolderBig.tvinfosource.setText(data.infoSource);
                    viewHolderBig.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.tvinfosource.setVisibility(View.GONE);
                }
                //多图
                if ("1".equals(data.contextType)) {
                    if (("0").equals(data.multipleImgCount)) {
                        //多图条目，图片数量为零
                        viewHolderBig.multpicture.setVisibility(View.GONE);
                        viewHolderBig.img_num.setVisibility(View.GONE);
                    } else {
                        //多图条目，图片数量大于零
                        viewHolderBig.multpicture.setVisibility(View.VISIBLE);
                        viewHolderBig.img_num.setVisibility(View.VISIBLE);
                        viewHolderBig.img_num.setText(data.multipleImgCount + "图");
                    }
                } else {
                    //不是多图
                    viewHolderBig.multpicture.setVisibility(View.GONE);
                    viewHolderBig.img_num.setVisibility(View.GONE);
                }

                // The play icon shows for contextType "5", or for "2" when the title contains 视频.
                // Otherwise it is INVISIBLE and keeps its space, whereas TYPE_ITEM4 uses GONE.
                if ("5".equals(data.contextType)) {
                    viewHolderBig.news_more_play.setVisibility(View.VISIBLE);
                } else if ("2".equals(data.contextType) && data.title.contains("视频")) {
                    viewHolderBig.news_more_play.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.news_more_play.setVisibility(View.INVISIBLE);
                }

                // An empty URL string uses the large default image rather than the small
                // placeholder used by the other layouts.
                if (TextUtils.isEmpty(data.images)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img_big, viewHolderBig.ivbigpicture);
                } else {
                    try {
                        //查询网络图设置
                        SettingDao settingDao = new SettingDao(mContext);
                        if (settingDao.queryForId(1).getIsNoPic() == 0) {
                            // Only the first URL of a comma-separated list is shown, so
                            // "a.jpg,b.jpg" shows a.jpg. A string of only commas splits into an
                            // empty array, and the length check then skips loading.
                            if (data.images.contains(",")) {
                                String[] picturemImages = data.images.split(",");
                                if (picturemImages.length > 0) {
                                    ImageLoader.getInstance().displayImage(picturemImages[0], viewHolderBig.ivbigpicture);
                                }
                            } else {
                                ImageLoader.getInstance().displayImage(data.images, viewHolderBig.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img_big, viewHolderBig.ivbigpicture);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                setLabelText(data.infoLabel, viewHolderBig.tvinfoLabel);
                //判断阅读量是否有数据
                if (!TextUtils.isEmpty(data.viewCount)) {
                    viewHolderBig.tvbigviewCount.setText(data.viewCount);
                } else {
                    viewHolderBig.tvbigviewCount.setText("0");
                }
                // Title, reply count and online date are set directly from the entry's fields with
                // no empty check.
                viewHolderBig.tvbigtitle.setText(data.title);
                viewHolderBig.tvbigcomment.setText(data.replyCount);
                viewHolderBig.tvbigtime.setText(data.onlineDate);
                //条目点击事件
                view.setOnClickListener(v -> {
                    JumpEvent(data);
                });
                break;
            case TYPE_ITEM3:
                //图集模式
                viewHolderThree.tvthreepicturetitle.setText(data.title);
                viewHolderThree.tvthreepicturereplyCount.setText(data.replyCount);
                viewHolderThree.tvthreepictureonlineDate.setText(data.onlineDate);
                //判断来源是否有数据
                if (!TextUtils.isEmpty(data.infoSource)) {
                    viewHolderThree.tvinfosource.setText(data.infoSource);
                    viewHolderThree.tvinfosource.setVisibility(View.VISIBLE);
                } else {
                    viewHolderThree.tvinfosource.setVisibility(View.GONE);
                }
                //判断阅读量是否有数据
                if (!TextUtils.isEmpty(data.viewCount)) {
                    viewHolderThree.tvthreeviewCount.setText(data.viewCount);
                } else {
                    viewHolderThree.tvthreeviewCount.setText("0");
                }
                // Labels are handled the same way as in the other layouts: the first non-empty
                // label, with a red or blue background.
                setLabelText(data.infoLabel, viewHolderThree.tvinfoLabel);

                // images stays null for a null or empty string, and the checks below treat that
                // like zero URLs.
                String[] images = null;
                if(!TextUtils.isEmpty(data.images)){
                    images = data.images.split(",");
                }
                try {
                    //查询网络图设置
                    SettingDao settingDao = new SettingDao(mContext);
                    // URLs are set only when the no-picture setting is 0. Otherwise all three slots
                    // get the placeholder.
                    if (settingDao.queryForId(1).getIsNoPic() == 0) {
                        // Slots fill from the left with as many URLs as there are, up to three,
                        // and the rest get the placeholder. "a,b" shows a, b and the placeholder;
                        // URLs past the third are ignored.
                        if (images != null && images.length > 2) {
                            ImageLoader.getInstance().displayImage(images[0], viewHolderThree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage(images[1], viewHolderThree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage(images[2], viewHolderThree.tvthreepicturethree);
                        } else if (images != null && images.length > 1) {
                            ImageLoader.getInstance().displayImage(images[0], viewHolderThree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage(images[1], viewHolderThree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepicturethree);
                        } else if (images != null && images.length > 0) {
                            ImageLoader.getInstance().displayImage(images[0], viewHolderThree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepicturethree);
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepictureone);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepicturetwo);
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepicturethree);
                        }
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepictureone);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepicturetwo);
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_placeholder, viewHolderThree.tvthreepicturethree);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //条目点击事件
                view.setOnClickListener(v -> {
                    JumpEvent(data);
                });
                break;
            // Binds like TYPE_ITEM2 in its own layout, with two differences: the source line is
            // not set here, and the play icon depends only on contextType "5" and is hidden with
            // GONE.
            case TYPE_ITEM4:
                FrameLayout.LayoutParams flpBig = (FrameLayout.LayoutParams)
                        viewHolderBig.ivbigpicture.getLayoutParams();
                flpBig.height = screenWidth * 3 / 7;
                viewHolderBig.ivbigpicture.setLayoutParams(flpBig);
                RelativeLayout.LayoutParams rlpOne = (RelativeLayout.LayoutParams)
                        viewHolderBig.llonepictureview.getLayoutParams();
                rlpOne.width = screenWidth;
                viewHolderBig.llonepictureview.setLayoutParams(rlpOne);
                //多图
                if ("1".equals(data.contextType)) {
                    if (("0").equals(data.multipleImgCount)) {
                        //多图条目，图片数量为零
                        viewHolderBig.multpicture.setVisibility(View.GONE);
                        viewHolderBig.img_num.setVisibility(View.GONE);
                    } else {
                        //多图条目，图片数量大于零
                        viewHolderBig.multpicture.setVisibility(View.VISIBLE);
                        viewHolderBig.img_num.setVisibility(View.VISIBLE);
                        viewHolderBig.img_num.setText(data.multipleImgCount + "图");
                    }
                } else {
                    //不是多图
                    viewHolderBig.multpicture.setVisibility(View.GONE);
                    viewHolderBig.img_num.setVisibility(View.GONE);
                }
                if ("5".equals(data.contextType)) {
                    viewHolderBig.news_more_play.setVisibility(View.VISIBLE);
                } else {
                    viewHolderBig.news_more_play.setVisibility(View.GONE);
                }

                // The no-picture setting and first-URL choice work as in TYPE_ITEM2: an empty
                // string or the no-picture setting shows the large default image.
                if (TextUtils.isEmpty(data.images)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img_big, viewHolderBig.ivbigpicture);
                } else {
                    try {
                        //查询网络图设置
                        SettingDao settingDao = new SettingDao(mContext);
                        if (settingDao.queryForId(1).getIsNoPic() == 0) {
                            if (data.images.contains(",")) {
                                String[] picturemImages = data.images.split(",");
                                if (picturemImages.length > 0) {
                                    ImageLoader.getInstance().displayImage(picturemImages[0], viewHolderBig.ivbigpicture);
                                }
                            } else {
                                ImageLoader.getInstance().displayImage(data.images, viewHolderBig.ivbigpicture);
                            }
                        } else {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_img_big, viewHolderBig.ivbigpicture);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                setLabelText(data.infoLabel, viewHolderBig.tvinfoLabel);
                //判断阅读量是否有数据
                if (!TextUtils.isEmpty(data.viewCount)) {
                    viewHolderBig.tvbigviewCount.setText(data.viewCount);
                } else {
                    viewHolderBig.tvbigviewCount.setText("0");
                }
                viewHolderBig.tvbigtitle.setText(data.title);
                viewHolderBig.tvbigcomment.setText(data.replyCount);
                viewHolderBig.tvbigtime.setText(data.onlineDate);
                //条目点击事件
                view.setOnClickListener(v -> {
                    JumpEvent(data);

                });
                break;
            // Each bind of this row posts a new network request, including rebinds caused by
            // notifyDataSetChanged. The holder's views change later, from the callback.
            case TYPE_ITEM7:
                viewHolderZhuanTi.getData(RECOMMENDED_COLUMN_ID);
                break;
            case TYPE_ITEM8:
                // The headline row works the same way: every bind requests the express column
                // again and restarts its headline list when the reply arrives.
                topAlertsViewHolder.getData(NEWS_EXPRESS_ID);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        NewListItemDataClass.NewListInfo info = mRecommendList.get(position);
        // listViewType must be a numeric string; a null or non-numeric value makes parseInt throw.
        // Values 0 to 4 map directly, 51 maps to TYPE_ITEM8 and 74 to TYPE_ITEM7. Any other number
        // falls through with type still 0, so the entry is drawn with the no-picture layout.
        int listType = Integer.parseInt(info.getListViewType());
        int type = 0;
        switch (listType) {
            case 0:
                type = TYPE_ITEM0;
                break;
            case 1:
                type = TYPE_ITEM1;
                break;
            case 2:
                type = TYPE_ITEM2;
                break;
            case 3:
                type = TYPE_ITEM3;
                break;
            case 4:
                type = TYPE_ITEM4;
                break;
            case 51:
                type =TYPE_ITEM8;
                break;
            case 74:
                type =TYPE_ITEM7;
                break;
        }
        return type;
    }

    /**
     * Shows the first non-empty comma-separated label, so ",置顶,热门" shows 置顶. That label gets the
     * red background and any other label the blue one. Null or empty input hides the view. If
     * every segment is empty, as in ",,", split returns no elements, text stays null and the view
     * shows blank text on blue.
     */
    private void setLabelText(String labels, TextView tvLables1) {
        if (!TextUtils.isEmpty(labels)) {
            String[] lableText = labels.split(",");
            String text = null;
            for (int i = 0; i < lableText.length; i++) {
                if (!"".equals(lableText[i])) {
                    text = lableText[i];
                    break;
                }
            }
            if ("置顶".equals(text)) {
                tvLables1.setBackgroundResource(R.drawable.bg_label_red);
            } else {
                tvLables1.setBackgroundResource(R.drawable.bg_label_blue);
            }

            tvLables1.setText(text);
            tvLables1.setVisibility(View.VISIBLE);
        } else {
            tvLables1.setVisibility(View.GONE);
        }
    }

    private NewListItemDataClass.NewListInfo convertEntity(NewRecommendData.DataBean.ObjectBean s) {
        String json = GsonUtils.toJson(s);
        return GsonUtils.fromJson(json, NewListItemDataClass.NewListInfo.class);
    }

    /**
     * Shared by TYPE_ITEM2 and TYPE_ITEM4 rows. getView reads every field except that TYPE_ITEM4
     * skips tvinfosource, so these views must be set by the time the row is bound.
     */
    public static class ViewHolderBig {
        TextView tvbigtitle;
        TextView tvbigcomment;
        TextView tvbigtime;
        ImageView ivbigpicture;
        LinearLayout llonepictureview;
        TextView img_num;
        ImageView news_more_play;
        ImageView multpicture;
        TextView tvbigviewCount;
        TextView tvinfosource;
        TextView tvinfoLabel;
    }


    /**
     * Holds the three image slots that the TYPE_ITEM3 branch fills from left to right, plus the
     * text fields shown above them.
     */
    public static class ViewHolderthree {
        TextView tvthreepicturetitle;
        TextView tvthreepicturereplyCount;
        TextView tvthreepictureonlineDate;
        TextView tvinfosource;
        TextView tvthreeviewCount;
        ImageView tvthreepictureone;
        ImageView tvthreepicturetwo;
        ImageView tvthreepicturethree;
        TextView tvinfoLabel;
    }

    /**
     * Holds the text-only row. Its llonepictureview is widened to the screen width on each bind.
     */
    public static class ViewHolderNo {
        TextView tvnopicturetitle;
        TextView tvnopicturereplyCount;
        TextView tvnopictureonlineDate;
        TextView tvnoviewCount;
        LinearLayout llonepictureview;
        TextView tvinfosource;
        TextView tvinfoLabel;
    }

    /**
     * Holds the single-thumbnail row. The thumbnail is resized on each bind from the screen width.
     */
    public static class ViewHolderOne {
        TextView tvonpicturetitle;
        TextView tvonpicturereplyCount;
        TextView tvonpictureonlineDate;
        ImageView ivonpictureimages;
        TextView tvoneviewCount;
        LinearLayout llonepictureview;
        TextView tvinfosource;
        TextView tvinfoLabel;
    }

    /**
     * Static, so it cannot call the adapter's JumpEvent and reaches only the static column id.
     * newListInfos is passed to ZhuanTiListItemAdapter by reference, so getData refreshes the
     * strip by clearing and refilling that same list instead of replacing it.
     */
    public static class ViewHolderZhuanTi {
        RecyclerView rvMallMainClassify;
        LinearLayout ll_container;
        LinearLayout ll_more;
        ZhuanTiListItemAdapter adapter;
        List<NewListItemDataClass.NewListInfo> newListInfos = new ArrayList<>();

        ViewHolderZhuanTi(Context mContext, View view) {
            rvMallMainClassify = view.findViewById(R.id.rvMallMainClassify);
            ll_container = view.findViewById(R.id.ll_container);
            ll_more = view.findViewById(R.id.ll_more);
            adapter = new ZhuanTiListItemAdapter(mContext, newListInfos);
            // Items scroll sideways in a single row.
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvMallMainClassify.setLayoutManager(gridLayoutManager);
            rvMallMainClassify.setAdapter(adapter);
            // The more link opens the news list screen for the recommended column with a fixed
            // title and template code, whatever data has loaded.
            ll_more.setOnClickListener(v -> {
                GetColumnRequestDataClass.ColumnsInfo mColumnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
                mColumnsInfo.setName("推荐专题");
                mColumnsInfo.setTempletCode("NEWS_NORMAL");
                mColumnsInfo.setId(RECOMMENDED_COLUMN_ID);
                NewsListActivity.start(mContext, mColumnsInfo, mColumnsInfo.getName());
            });
        }

        /**
         * Posts an asynchronous first-page request: empty lastId, lastSortNo and lastOnlineTime,
         * with the current user's token and session id. A new NewListItemDataClass instance is
         * passed last, and success casts dc to that type.
         */
        public void getData(String recommended_column_id) {
            RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
            object.method = "info/news.html";
            object.map.put("appId", Configs.appId);
            object.map.put("token", Configs.getUserInfo().getToken());
            object.map.put("sessionId", Configs.getUserInfo().getSessionId());
            object.map.put("isCarousel", true);
            object.map.put("columnId", recommended_column_id);
            object.map.put("lastId", "");
            object.map.put("lastSortNo", "");
            object.map.put("lastOnlineTime", "");
            object.map.put("v", "5");

            RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new GetDataFromServerCallBackInterface() {
                @Override
                public void success(String message, DataClass dc) {
                    NewListItemDataClass dataClass = (NewListItemDataClass) dc;
                    // A reply with at least one news item shows the container and replaces the
                    // list contents. A null or empty reply hides the whole block. error and finish
                    // do nothing, so a failed request leaves the block as it was.
                    if (dataClass != null && dataClass.data != null && dataClass.data.news != null && dataClass.data.news.size() > 0) {
                        ll_container.setVisibility(View.VISIBLE);
                        newListInfos.clear();
                        newListInfos.addAll(dataClass.data.news);
                        adapter.notifyDataSetChanged();
                    } else {
                        ll_container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(String message) {

                }

                @Override
                public void finish(int statusCode) {

                }

            }, new NewListItemDataClass());
        }
    }

    /**
     * An inner class rather than static, so its click handler can call the enclosing adapter's
     * JumpEvent. It extends RecyclerView.ViewHolder only to carry itemView; in this ListView it
     * serves as the row tag.
     */
    public class TopAlertsViewHolder extends RecyclerView.ViewHolder {
        VerticalTextView verticalTextView;
        List<NewListItemDataClass.NewListInfo> newListInfos = new ArrayList<>();
        LinearLayout ll_container;
        View underLine;
        public TopAlertsViewHolder(View itemView) {
            super(itemView);
            verticalTextView = itemView.findViewById(R.id.verticalTextView);
            ll_container = itemView.findViewById(R.id.ll_container);
            underLine = itemView.findViewById(R.id.underLine);
            // The index from the headline view maps into newListInfos because the titles are built
            // from that list in the same order.
            verticalTextView.setOnItemClickListener(index -> {
                NewListItemDataClass.NewListInfo info = newListInfos.get(index);
                JumpEvent(info);
            });
        }

        public void getData(String recommended_column_id) {
            RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
            object.method = "info/news.html";
            object.map.put("appId", Configs.appId);
            object.map.put("token", Configs.getUserInfo().getToken());
            object.map.put("sessionId", Configs.getUserInfo().getSessionId());
            object.map.put("isCarousel", true);
            object.map.put("columnId", recommended_column_id);
            object.map.put("lastId", "");
            object.map.put("lastSortNo", "");
            object.map.put("lastOnlineTime", "");
            object.map.put("v", "5");

            RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new GetDataFromServerCallBackInterface() {
                @Override
                public void success(String message, DataClass dc) {
                    NewListItemDataClass dataClass = (NewListItemDataClass) dc;
                    // When the reply has news, the container and underline are shown, the list is
                    // replaced, and the headline view is given the new titles and started
                    // scrolling.
                    if (dataClass != null && dataClass.data != null && dataClass.data.news != null && dataClass.data.news.size() > 0) {
                        ll_container.setVisibility(View.VISIBLE);
                        underLine.setVisibility(View.VISIBLE);
                        newListInfos.clear();
                        newListInfos.addAll(dataClass.data.news);

                        // Titles are collected in list order, so position i in the headline view
                        // is newListInfos.get(i). The list is replaced before the titles are set,
                        // so a click indexes the current data.
                        ArrayList<String> list = new ArrayList<>();
                        for (int i=0;i<newListInfos.size();i++) {
                            list.add(newListInfos.get(i).getTitle());
                        }
                        verticalTextView.setTextList(list);
                        verticalTextView.setTextStillTime(4000L);
                        verticalTextView.setAnimTime(100.0F, 1000L);
                        verticalTextView.startAutoScroll();
                    } else {
                        // An empty or null reply hides the divider together with the container.
                        ll_container.setVisibility(View.GONE);
                        underLine.setVisibility(View.GONE);
                    }
                }

                @Override
                public void error(String message) {

                }

                @Override
                public void finish(int statusCode) {

                }

            }, new NewListItemDataClass());
        }

    }

    /**
     * Entries whose videoFormat is "2" open the video detail screen with mode 2. The entry is
     * first converted to NewsEntity by a Gson round trip, which copies fields whose JSON names
     * match. Every other entry opens the X5 web view after the local view count is raised.
     */
    private void JumpEvent(NewListItemDataClass.NewListInfo data) {
        if (!ObjectUtils.isEmpty(data.getVideoFormat()) && "2".equals(data.getVideoFormat())) {
            String s = GsonUtils.toJson(data);
            TikTokDetailActivity.start(mContext, GsonUtils.fromJson(s, NewsEntity.class), 2);
        } else {
            //阅读量+1
            if (!TextUtils.isEmpty(data.viewCount)) {
                try {
                    int putViewCount = Integer.parseInt(data.viewCount);
                    int viewCount = putViewCount + 1;
                    data.setViewCount("" + viewCount);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Top and bottom bars stay shown, and the page is opened with a fixed column id.
            WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
            webViewIntentParam.setHideTop(false);
            webViewIntentParam.setHideBottom(false);
            webViewIntentParam.setColumnsId("47003");
            // type "2" or "4" shows the top more button; any other value leaves the parameter's
            // default.
            if (!TextUtils.isEmpty(data.type)) {
                if (data.type.equals("4") || data.type.equals("2")) {
                    webViewIntentParam.setHideTopMore(false);
                }
            }
            // contextType "7" shows the collect and like buttons and hides the comment button;
            // other values keep the defaults.
            if(!TextUtils.isEmpty(data.contextType)){
                if(data.contextType.equals("7")){
                    webViewIntentParam.setHideBottomCollect(false);
                    webViewIntentParam.setHideBottomZan(false);
                    webViewIntentParam.setHideBottomComment(true);
                }
            }

            // The whole entry is passed along with the parameters, so the web view gets the entry
            // object that was just updated.
            IntentManager.intentToX5WebView(mContext, webViewIntentParam, data);
        }
    }
}
