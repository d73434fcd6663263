/*
 * Shows a paged strip of columns: setData splits the list into pages of five items, gives each
 * page its own fragment, and puts them in a ViewPager. A row of indicator images under the pager
 * is built only when there is more than one page, and the page-change listener marks the selected
 * page's indicator blue and the rest gray. With no data the pager is collapsed and hidden.
 */
package com.seltatro.tongnan.view.homepageview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.adapter.NewsFragmentPagerAdapter;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.util.BaseTools;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePageColumnView extends LinearLayout {

    Context mContext;

    PagerAdapter mPagerAdapter;

    ViewPager mViewPager;

    /**
     * ViewPager 下面的小圆点
     */
    LinearLayout mPoints;

    ArrayList<HomePageColumnData> mList;

    /**
     * Items per page; also the column count of each page's grid in NewsHomePagerHeadFragement, so
     * the two must change together.
     */
    int pageNumber = 5;


    public HomePageColumnView(Context context) {
        this(context,null);
    }

    public HomePageColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageColumnView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView(){

        // Inflated without a root, so the view is attached below with this LinearLayout's default
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_homepage_column_view,
                null);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);
        mPoints = (LinearLayout) view.findViewById(R.id.llPoint);
        // Hidden until setData finds at least one page.
        mViewPager.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With a single page no indicators are added, so the count is 0 and nothing
                // changes.
                int count = mPoints.getChildCount();
                if(count > 0){
                    for (int i=0;i<count;i++){
                        if(i == position){
                            ((ImageView) mPoints.getChildAt(i)).setImageResource(R.drawable
                                    .icon_homepage_line_blue);
                        }else{
                            ((ImageView) mPoints.getChildAt(i)).setImageResource(R.drawable
                                    .icon_homepage_line_gray);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        addView(view);
    }



    /**
     * The FragmentManager must be the one that owns the hosting screen's fragments, since each
     * page becomes a fragment.
     */
    public void setData(FragmentManager fm, ArrayList<HomePageColumnData> list){
        // 每页 pageNumber 个栏目，每页一个 Fragment
        ArrayList<Fragment> fragementList = new ArrayList<Fragment>();
        // A null list is treated as empty, which collapses and hides the pager below.
        if (list == null) {
            list = new ArrayList<HomePageColumnData>();
        }

        mList = list;
        ViewGroup.LayoutParams params= mViewPager.getLayoutParams();
        // LayoutParams here is LinearLayout.LayoutParams, so the cast needs the pager's parent in
        // the layout to be a LinearLayout.
        LayoutParams params2 = (LayoutParams) params ;
        if(mList.size() > 0){
            // Fixed 90dp height for one row of tiles; an empty list gets a height of 0.
            params2.height = ConvertUtils.dp2px(90);

        }else{
            params2.height = BaseTools.getInstance().dip2px(mContext,0);

        }
        mViewPager.setLayoutParams(params);

        if (list.size() > 0) {
            int page = 0;
            // Rounds the page count up: 12 items give 12 / 5 = 2 with remainder 2, so 3 pages.
            if(list.size()%pageNumber == 0){
                page = (int) (list.size() / pageNumber);
            }else{
                page = (int) (list.size() / pageNumber)+1;
            }
            for (int i = 0; i < page; i++) {
                //切割数据
                ArrayList<HomePageColumnData> data = new ArrayList<>();
                if(i+1 == page){
                    // The last page takes whatever is left: with 12 items, page 3 gets indices 10
                    // and 11.
                    data.addAll(list.subList(i*pageNumber,list.size()));
                }else{
                    data.addAll(list.subList(i*pageNumber,i*pageNumber+pageNumber));
                }
                // 创建新的fragment
                Fragment fragment = NewsHomePagerHeadFragement.newInstance(data);
                //放入FargmentList集合
                fragementList.add(fragment);
            }
        }

        NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(fm, fragementList);

        // Old indicators are cleared first, so calling setData again does not stack them.
        mPoints.removeAllViews();

        mPoints.setVisibility(GONE);
        if(adapter.getCount() == 0){
            mViewPager.setVisibility(View.GONE);

            return;
        }
        //赋值与视图
        mPagerAdapter = adapter;
        mViewPager.setVisibility(View.VISIBLE);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            //根据页数进行添加显示圆点
            if (mPagerAdapter.getCount() > 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setPadding(5, 5, 5, 0);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.icon_homepage_line_blue);
                } else {
                    imageView.setImageResource(R.drawable.icon_homepage_line_gray);
                }
                mPoints.setVisibility(VISIBLE);
                mPoints.addView(imageView);
            } else {
                mPoints.setVisibility(GONE);
            }
        }

        mViewPager.setAdapter(mPagerAdapter);

        if(mList.isEmpty()){
            setVisibility(GONE);
        }

    }


    /**
     * Hides the pager and indicators without replacing the adapter, so a later setData call is
     * needed to show data again.
     */
    public void setNoData(){
        mViewPager.setVisibility(View.GONE);
        //没有小原点
        mPoints.removeAllViews();
        mPoints.setVisibility(GONE);
    }

    /**
     * 设置触发事件
     */
    public interface OnItemClickListener {

        public void onItemClick(HomePageColumnData data);
    }

    /**
     * 绑定视图数据
     */
    public static class HomePageColumnData implements Serializable {

        /**
         * 资讯名称
         */
        public String name;

        //网络地址
        public String imageUrl;
        //本地地址
        public int defaultResID;

        /*
        带网络请求的参数
         */
        public String id;
        public String columnsUrl;
        public String templetCode;

        /**
         * A null ColumnsInfo leaves every field null and defaultResID 0.
         */
        public HomePageColumnData(GetColumnRequestDataClass.ColumnsInfo data){
            if(data!=null){
                this.name = data.name;
                this.imageUrl  = data.imageUrl;
                this.columnsUrl = data.columnsUrl;
                this.id = data.id;
                this.templetCode = data.templetCode;
            }

        }

        /**
         * For entries with only a name and image, without the request fields used for navigation
         * on click.
         */
        public HomePageColumnData(String name, String imageUrl, int defaultResID){
            this.name = name;
            this.imageUrl = imageUrl;
            this.defaultResID = defaultResID;
        }

        /**
         * For local entries that navigate like network ones but show a drawable instead of a
         * loaded image.
         */
        public HomePageColumnData(String name, String id, String columnsUrl,String
                templetCode,int defaultResID){
            this.name = name;
            this.id = id;
            this.columnsUrl = columnsUrl;
            this.templetCode = templetCode;
            this.defaultResID = defaultResID;
        }
    }

}
