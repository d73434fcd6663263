/*
 * Shows a paginated list of orders for one status tab and runs cancel, delete and confirm-receipt
 * actions on its rows. The tab's status string comes from the "orderId" argument and becomes
 * kindType. Every list load and every action is an xUtils POST that carries appId, sessionId and
 * token. All responses go to the shared CallBack, whose type picks the handling: 0 for a list
 * page, 1 for cancel, 2 for delete, 3 for confirm receipt. The adapter calls back through
 * OrderCenterInterface into showCustomDialog, and confirming the dialog sends the request through
 * unitive. Resume, becoming visible, pull-to-refresh and a tagged broadcast each reload the first
 * page.
 */
package com.seltatro.tongnan.fragement;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.OrderDetailActivity;
import com.seltatro.tongnan.adapter.OrCentreAllCargoAdapter;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.SettingDao;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.CargoVo;
import com.seltatro.tongnan.dataclass.OrCentreDataClass;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.http.MainCallBack;
import com.seltatro.tongnan.interfacers.OrderCenterInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.util.SPreferencesmyy;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类  描  述 : 土特产订单
 */

public class OrderCentreFragment extends BaseFragement implements OrderCenterInterface {

    /**
     * Pull-to-refresh list; refresh reloads page one and load-more pages on from the last row's
     * id.
     */
    private XListView xListView;

    private View view;

    private UserClass user;

    private OrCentreAllCargoAdapter orCentreAllCargoAdapter;

    private boolean isShowVisibleToUser;

    /**
     * The same list object is handed to the adapter in initControl, so it is always changed in
     * place (clear, add, remove) and then notified, never reassigned.
     */
    private ArrayList<CargoVo> cargoVos;

    /**
     * Status filter for this tab: "0" sends no status, "7" pages by refundId instead of orderId,
     * and "1" changes how cancel and confirm results update the list.
     */
    private String kindType;

    /**
     * Holds the fragment whose view was built most recently; set in onCreateView and cleared when
     * that fragment is destroyed.
     */
    public static OrderCentreFragment instance = null;

    /**
     * Filled from the stored user by getSessionIdAndToken; it stays "" if that lookup fails or the
     * value is empty.
     */
    private String sessionId = "";

    private String token = "";

    /**
     * Set to true only after a confirm-receipt on tab "1"; read and written through isUpdate and
     * setIsUpdate.
     */
    private boolean isUpdata = false;

    /**
     * setUserVisibleHint can run before onCreate, and kindType is null until then, so requireData
     * would throw; this flag blocks that early call.
     */
    private boolean isCreated = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // The fragment must be created with an arguments Bundle, or this line throws.
        kindType = getArguments().getString("orderId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so receiver registration, the static instance, credentials
        // and the list setup run only on the first call.
        if (view == null) {
            // Registered once per fragment and paired with the unregister call in onDestroy.
            registerBoradcastReceiverShop();
            instance = this;
            view = inflater.inflate(R.layout.order_centre_fragment, container, false);
            // Credentials must be set before the first requireData, which runs later in onResume
            // or setUserVisibleHint.
            getSessionIdAndToken();
            initControl();
            controlEvent();
        }
        // A cached view can still be attached to an old container, and adding a View that has a
        // parent throws, so it is detached first.
        ViewGroup viewgroup = (ViewGroup) view.getParent();
        if (viewgroup != null) {
            viewgroup.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            boolean isUpdataOrderCenter = (Boolean) SPreferencesmyy.getData(getActivity(), "isUpdataOrderCenter", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every resume replaces the list with a fresh first page.
        requireData("", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {    //该函数会在onCreateView创建之前调用
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            isShowVisibleToUser = isVisibleToUser;
            if (cargoVos != null && cargoVos.size() > 0) {
                cargoVos.clear();
                if (orCentreAllCargoAdapter != null)
                    orCentreAllCargoAdapter.notifyDataSetChanged();
            }
            requireData("", false);
        }
    }


    /**
     * Writes false to the seven preference flags isRefreshData1 to isRefreshData7.
     */
    private void resetRefreshDataFlag() {
        SPreferencesmyy.setData(getActivity(), "isRefreshData1", false);
        SPreferencesmyy.setData(getActivity(), "isRefreshData2", false);
        SPreferencesmyy.setData(getActivity(), "isRefreshData3", false);
        SPreferencesmyy.setData(getActivity(), "isRefreshData4", false);
        SPreferencesmyy.setData(getActivity(), "isRefreshData5", false);
        SPreferencesmyy.setData(getActivity(), "isRefreshData6", false);
        SPreferencesmyy.setData(getActivity(), "isRefreshData7", false);
    }

    /**
     * When the fragment is shown again, the rows are redrawn only if the stored no-picture setting
     * (setting row 1) equals 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
        } else {
            SettingDao settingDao = new SettingDao(mContext);
            if (settingDao.queryForId(1).getIsNoPic() == 1) {
                if (orCentreAllCargoAdapter != null)
                    orCentreAllCargoAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initControl() {
        cargoVos = new ArrayList<>();
        xListView = (XListView) view.findViewById(R.id.xlistview);
        // The adapter gets this fragment as its OrderCenterInterface, so row buttons reach
        // abolishOrder, deleteOrder, affirmOrder and goToVerification.
        orCentreAllCargoAdapter = new OrCentreAllCargoAdapter(mContext, cargoVos, this, kindType);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer stays hidden until a load starts, and stopLoadAndRefresh hides it again after
        // each response.
        xListView.mFooterView.hide();
        xListView.setAdapter(orCentreAllCargoAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBoradcastReceiverShop();
        // The static reference is cleared only if it still points here, so a newer fragment's
        // reference is kept.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * content is the lastId cursor, with "" meaning page one. With isAdd false the callback clears
     * the list before adding rows. Example: on tab "2" with last orderId 57, load-more posts
     * status=2 and lastId=57 and appends the result.
     */
    private void requireData(String content, final boolean isAdd) {
        RequestParams requestParams = new RequestParams(Net.URL + "order/list.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        if (!kindType.equals("0")) { //加入订单状态
            requestParams.addBodyParameter("status", kindType);
        }
        requestParams.addBodyParameter("lastId", content);
        //设置https
        requestParams = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(requestParams, new CallBack(isAdd, 0));
    }


    private void controlEvent() {                 //上拉加载刷新事件
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requireData("", false);

            }

            @Override
            public void onLoadMore() {
                try {
                    // On tab "7" rows are paged by refundId, on every other tab by orderId.
                    if (!kindType.equals("7")) {
                        String content = "" + cargoVos.get(cargoVos.size() - 1).orderId;
                        requireData(content, true);
                    } else {
                        String content = "" + cargoVos.get(cargoVos.size() - 1).refundId;
                        requireData(content, true);
                    }
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
            }
        });
    }

    @Override
    public void abolishOrder(int position, int where) {                    //取消订单
        // The where passed in by the adapter, not the method, picks the endpoint in
        // showCustomDialog: 0 cancel, 1 delete, 2 confirm receipt.
        showCustomDialog(mContext, "", "是否取消订单？", position, where);
    }

    @Override
    public void deleteOrder(int position, int where) {                  //删除订单
        showCustomDialog(mContext, "", "是否删除订单？", position, where);
    }

    @Override
    public void affirmOrder(int position, int where) {                  //确认收货
        showCustomDialog(mContext, "", "是否确认收货？", position, where);
    }

    @Override
    public void goToVerification(int position, String keyType) {
        Intent goOrderDetail = new Intent(getActivity(), OrderDetailActivity.class);
        // position must index an existing row, or get throws.
        goOrderDetail.putExtra("orderId", "" + cargoVos.get(position).orderId);
        goOrderDetail.putExtra("keyType", keyType);
        getActivity().startActivity(goOrderDetail);
    }

    /**
     * Called from onFinished, so both list indicators stop after any request ends.
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }


    /**
     * type picks the response handling (0 list, 1 cancel, 2 delete, 3 confirm receipt). position
     * is the row for action types and stays 0 for list loads.
     */
    public class CallBack extends MainCallBack {  //xutil  回调接口
        private boolean isAdd;

        private int position;

        private int type;

        public CallBack(boolean isAdd, int type, int position) {  //刷新数据
            this.type = type;
            this.isAdd = isAdd;
            this.position = position;
        }

        /**
         * Used for list loads; position keeps its default of 0.
         */
        public CallBack(boolean isAdd, int type) {    //加载数据
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onStarted() {
            showProgressDialog();
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {

        }

        /**
         * Network errors and cancellations show nothing, but onFinished still runs after them in
         * xUtils and stops the indicators.
         */
        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            showProgressDialog();
        }

        /**
         * The whole body runs inside a try block, so a parse failure only prints a stack trace and
         * leaves the list as it stands at that point.
         */
        @Override
        public void onMySuccess(String result) {
            // unitive always passes isAdd true, so this early clear happens only for first-page
            // list loads.
            if (!isAdd) {
                cargoVos.clear();
                orCentreAllCargoAdapter.notifyDataSetChanged();
            }

            try {
                // Only fields marked @Expose in the response classes are filled.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                if (type == 0) {
                    OrCentreDataClass ordCenterData = gson.fromJson(result, OrCentreDataClass.class);
                    if (!isAdd) {
                        cargoVos.clear();
                    }

                    if (ordCenterData != null) {
                        // Rows are appended in server order. An empty page shows the server msg if
                        // there is one, or else "没有更多数据" only when appending.
                        if (ordCenterData.data != null && ordCenterData.data.dataList != null && ordCenterData.data.dataList.size() > 0) {
                            List<CargoVo> cargoVosList = ordCenterData.data.dataList;
                            for (int i = 0; i < cargoVosList.size(); i++) {
                                cargoVos.add(cargoVosList.get(i));
                            }
                            orCentreAllCargoAdapter.notifyDataSetChanged();
                        } else {
                            if (!ordCenterData.msg.isEmpty()) {
                                BaseTools.getInstance().showToast(getActivity(), ordCenterData.msg);
                            } else {
                                if (isAdd) {
                                    BaseTools.getInstance().showToast(getActivity(), "没有更多数据");
                                }
                            }
                        }
                    }
                } else if (type == 1) { //取消订单
                    // The flag is written before the response is parsed. Only code 0 with the row
                    // still in range changes the list: tab "1" drops the row, and other tabs
                    // reload page one.
                    SPreferencesmyy.setData(getActivity(), "isRefreshData1", true);
                    AllBackData allBackData = gson.fromJson(result, AllBackData.class);
                    if (allBackData != null && allBackData.code == 0) {
                        if (cargoVos != null && cargoVos.size() > position) {
                            if (kindType.equals("1")) {
                                cargoVos.remove(position);
                                orCentreAllCargoAdapter.notifyDataSetChanged();
                            } else {
                                requireData("", false);
                            }
                        }
                    } else {
                        showToast(allBackData.message);
                    }
                } else if (type == 2) { //删除
                    // On response code 0, the row is removed whenever the index is still in range.
                    AllBackData allBackData = gson.fromJson(result, AllBackData.class);
                    if (allBackData != null && allBackData.code == 0) {
                        if (cargoVos != null && cargoVos.size() > position) {
                            cargoVos.remove(position);
                        }
                        // The adapter is notified after code 0 even when the index was out of
                        // range; any other code shows the server message.
                        orCentreAllCargoAdapter.notifyDataSetChanged();
                    } else {
                        showToast(allBackData.message);
                    }
                } else if (type == 3) { //确认收货
                    // Every tab ends with a first-page reload. On tab "1" it is requested twice
                    // and isUpdata is set. On tabs other than "0" and "1" the row, if still in
                    // range, is removed first.
                    SPreferencesmyy.setData(getActivity(), "isRefreshData4", false);
                    // Type 3 never parses the response, so these flags and the list updates below
                    // run for any successful HTTP reply.
                    SPreferencesmyy.setData(getActivity(), "isRefreshData3", false);
                    SPreferencesmyy.setData(getActivity(), "isUpdataOrderCenter", true);
                    if (!kindType.equals("0")) {
                        if (!kindType.equals("1")) {
                            if (cargoVos.size() > position) {
                                cargoVos.remove(position);
                            }
                            orCentreAllCargoAdapter.notifyDataSetChanged();
                        } else {
                            setRefreshData();
                            OrderCentreFragment.this.setIsUpdate(true);
                        }
                    }
                    setRefreshData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWaiting() {

        }
    }


    /**
     * Reloads page one with orderPosition as the status instead of kindType. The rows land in this
     * fragment's list whatever its own tab is.
     */
    public void refresh(String orderPosition) {
        updataData("", false, orderPosition);
    }

    /**
     * Same request as requireData except for the status source, and always handled as a list load
     * (type 0).
     */
    public void updataData(String content, final boolean isAdd, String orderPosition) {
        RequestParams requestParams = new RequestParams(Net.URL + "order/list.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        if (!orderPosition.equals("0")) { //加入订单状态
            requestParams.addBodyParameter("status", orderPosition);
        }
        requestParams.addBodyParameter("lastId", content);
        //设置https
        requestParams = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(requestParams, new CallBack(isAdd, 0));
    }

    public String getKeyType() {
        return kindType;
    }

    public boolean isUpdate() {
        return isUpdata;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdata = isUpdate;
    }

    /**
     * Empty strings keep the layout's default texts. OK reads the orderId when tapped, not when
     * the dialog opens. An index past the list end sends an empty orderId, and a where outside 0
     * to 2 only dismisses the dialog.
     */
    public void showCustomDialog(Context context, String remindOrMessage, String message, final int position, final int where) {   //自定义dialog
        final Dialog customDialog = new Dialog(context, R.style.ConverDialog);
        customDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.order_dialog, null, false);
        TextView tvRemind = (TextView) layout.findViewById(R.id.tv_remind);
        if (!remindOrMessage.isEmpty()) {
            tvRemind.setText(remindOrMessage);
        }
        TextView tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        if (!message.isEmpty()) {
            tvMessage.setText(message);
        }

        Button btOk = (Button) layout.findViewById(R.id.bt_ok);
        btOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String orderId = "";
                if (cargoVos != null && cargoVos.size() > position) {
                    orderId = "" + cargoVos.get(position).orderId;
                }
                switch (where) {
                    case 0://取消订单
                        unitive(true, "order/cancel.html", orderId, position, 1);
                        break;
                    case 1://删除订单
                        unitive(true, "order/del.html", orderId, position, 2);
                        break;
                    case 2://确认收货
                        unitive(true, "order/confirmReceipt.html", orderId, position, 3);
                        break;
                    default:

                        break;
                }
                customDialog.dismiss();
            }
        });
        Button btCancle = (Button) layout.findViewById(R.id.bt_cancle);
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });


        customDialog.setContentView(layout);
        //获得dialog的window窗口
        Window window = customDialog.getWindow();
        //设置dialog在屏幕中间
        window.setGravity(Gravity.CENTER);
        //获得窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //窗口的宽高
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Both sizes wrap content, and the window gravity above centres the dialog.
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Tapping outside closes the dialog without sending any request.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.show();
    }

    /**
     * Reads user row 1. If that row is missing, the exception is caught and both values stay "".
     * Null or empty fields are stored as "".
     */
    private void getSessionIdAndToken() {
        try {
            UserDao userDao = new UserDao(mContext);
            user = userDao.queryForId(1);
            if (TextUtils.isEmpty(user.getSessionId())) {
                sessionId = "";
            } else {
                sessionId = user.getSessionId();
            }

            if (TextUtils.isEmpty(user.getToken())) {
                token = "";
            } else {
                token = user.getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * befor is the endpoint path appended to Net.URL, and where becomes the CallBack type (1, 2 or
     * 3). Example: delete on row 4 posts the row's orderId to order/del.html, and the reply is
     * handled as type 2 for position 4.
     */
    private void unitive(boolean isAdd, String befor, String orderId, int position, int where) {
        RequestParams requestParams = new RequestParams(Net.URL + befor);
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", sessionId);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("orderId", orderId);
        //设置https
        requestParams = HttpsUtils.setXtuilsHttps(requestParams);
        x.http().post(requestParams, new CallBack(isAdd, where, position));
    }

    public void registerBoradcastReceiverShop() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCASTACTIVITYTONGNAN");
        // The same receiver field is later passed to unregisterReceiver, so the two calls must
        // stay paired.
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 解绑广播
     */
    public void unRegisterBoradcastReceiverShop() {
        if (mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCASTACTIVITYTONGNAN")) {
                // A missing extra reads as 0, so only intents that carry tag 2003 trigger a
                // first-page reload.
                int broadcastActivtityTag = intent.getIntExtra("BROADCASTACTIVITYTAGTONGNAN", 0);
                if (broadcastActivtityTag == 2003) {
                    requireData("", false);
                }
            }
        }
    };

    /**
     * Reloads page one with the tab's own status.
     */
    private void setRefreshData() {
        requireData("", false);
    }
}
