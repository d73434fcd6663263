/*
 * Shows a paged list of shops for one column. The column arrives in the arguments, `onCreateView`
 * builds the list once and loads the first page, and pull gestures call `getShopInfoList`. Each
 * reply either replaces `mShopInfoDataInfo` on refresh or appends to it on load-more, and the
 * adapter, which holds that same list, is told to redraw. Paging is cursor-based: the id of the
 * last shop shown is sent as `lastId`.
 */
package com.seltatro.tongnan.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.adapter.BusinessInfoAdapter;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.GetColumnRequestDataClass;
import com.seltatro.tongnan.dataclass.ShopInfoDataclass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商家信息栏目（O2O_SHOP_PLF）：按栏目分页列出商家，点一行由 BusinessInfoAdapter 打开商家页
 */
public class BusinessInfoFragment extends BaseFragement {

    private static final String COLUMN = "columnsInfo";

    /**
     * The inflated view is kept across view re-creation, so the list, adapter and data survive and
     * the first load runs only once per fragment.
     */
    private View mView;
    private XListView xlv_business_info;
    private BusinessInfoAdapter mAdapter;
    private ArrayList<ShopInfoDataclass.ShopInfoDataInfo> mShopInfoDataInfo = new ArrayList<ShopInfoDataclass.ShopInfoDataInfo>();
    private GetColumnRequestDataClass.ColumnsInfo columnsInfo;

    /**
     * The system uses this empty constructor when re-creating the fragment. The column then comes
     * only from the arguments saved by the other constructor.
     */
    public BusinessInfoFragment() {
    }

    public BusinessInfoFragment(GetColumnRequestDataClass.ColumnsInfo columnsInfo) {
        // 栏目也放进参数，系统重建本页时从参数取回
        Bundle args = new Bundle();
        args.putSerializable(COLUMN, columnsInfo);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            if (getArguments() != null) {
                // Read once, when the view is first built. Without arguments `columnsInfo` stays
                // null, so the adapter and requests get an empty column id.
                columnsInfo = (GetColumnRequestDataClass.ColumnsInfo) getArguments().getSerializable(COLUMN);
            }
            mView = inflater.inflate(R.layout.fragment_business_info, container, false);
            xlv_business_info = (XListView) mView.findViewById(R.id.xlv_business_info);
            xlv_business_info.setPullRefreshEnable(true);
            xlv_business_info.setPullLoadEnable(true);
            // The footer starts hidden and is hidden again in `onFinished` after each request.
            xlv_business_info.mFooterView.hide();
            mAdapter = new BusinessInfoAdapter(getActivity(), mShopInfoDataInfo, columnsInfo == null ? "" : columnsInfo.id);
            xlv_business_info.setAdapter(mAdapter);
            xlv_business_info.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    getShopInfoList(false, "");
                }

                @Override
                public void onLoadMore() {
                    // The last shop's id is the paging cursor. With no shops yet, an empty
                    // `lastId` is sent; since the list is empty, appending that first page has the
                    // same effect as a refresh.
                    String lastId = mShopInfoDataInfo.size() > 0 ? mShopInfoDataInfo.get(mShopInfoDataInfo.size() - 1).id : "";
                    getShopInfoList(true, lastId);
                }
            });
            getShopInfoList(false, "");
        }
        // A kept view may still be attached to the previous container. Detaching it first avoids
        // Android's error about adding a child that already has a parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    /**
     * lastId 为空取第一页并替换列表，否则接在后面
     */
    private void getShopInfoList(final boolean isAdd, String lastId) {
        // Reads stored user row 1 on every call. With no user row, `sessionId` and `token` go out
        // as empty strings.
        UserClass uc = new UserDao(getActivity()).queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "shopInfoList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc == null ? "" : uc.getSessionId());
        params.addBodyParameter("token", uc == null ? "" : uc.getToken());
        params.addBodyParameter("columnId", columnsInfo == null ? "" : columnsInfo.id);
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("lng", Configs.lng);
        params.addBodyParameter("lat", Configs.lat);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                ShopInfoDataclass dc = new ShopInfoDataclass();
                dc.getDataClassFromStr(result);
                // A reply without `data` or `dataList` leaves both the list and the adapter
                // untouched.
                if (dc.data == null || dc.data.dataList == null) {
                    return;
                }
                // Clearing happens only after a usable reply, so a refresh whose reply has no data
                // keeps the old items on screen.
                if (!isAdd) {
                    mShopInfoDataInfo.clear();
                }
                // An empty load-more page shows the no-more-data toast. An empty refresh just
                // leaves an empty list, with no toast.
                if (dc.data.dataList.size() == 0 && isAdd) {
                    BaseTools.getInstance().showToast(mContext, Configs.noMoreDataInterface);
                }
                mShopInfoDataInfo.addAll(dc.data.dataList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Both stop calls run whatever the outcome, since the callback does not track
                // whether this was a refresh or a load-more.
                xlv_business_info.stopRefresh();
                xlv_business_info.stopLoadMore();
                xlv_business_info.mFooterView.hide();
            }
        });
    }
}
