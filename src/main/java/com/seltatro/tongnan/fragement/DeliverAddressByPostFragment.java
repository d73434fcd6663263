/*
 * Lists the user's delivery addresses with pull-to-refresh and paging, and hands a chosen address
 * back to the calling activity. requireAdress, deleteDeiverAdress and setDefaultAdress each post
 * the stored session credentials to a different endpoint. One CallBack class tells their replies
 * apart by type 0, 1 or 2. The adapter calls back through DeliverAdressInterface with a row
 * position, which is kept in the position field until the delete or set-default reply uses it.
 * Deleting the default address reloads the list so the new default can be stored in
 * deliverTempAdress, which goBack and onKeyDown return to the caller.
 */
package com.seltatro.tongnan.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.activity.BaseFragement;
import com.seltatro.tongnan.activity.IncreaseAddressActivity;
import com.seltatro.tongnan.adapter.DeliverlyAdressAdapter;
import com.seltatro.tongnan.bean.response.AllBackData;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.dao.UserDao;
import com.seltatro.tongnan.dataclass.DeliveryAdressDataClass;
import com.seltatro.tongnan.dataclass.DeliveryAdressDataClass.DeliverAdress;
import com.seltatro.tongnan.dataclass.UserClass;
import com.seltatro.tongnan.http.HttpsUtils;
import com.seltatro.tongnan.interfacers.DeliverAdressInterface;
import com.seltatro.tongnan.net.Net;
import com.seltatro.tongnan.util.BaseTools;
import com.seltatro.tongnan.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeliverAddressByPostFragment extends BaseFragement implements DeliverAdressInterface,
        View.OnClickListener {

    private View mViewWebView;
    private TextView tvAddress;
    /**
     * Request codes for adding and editing an address. onActivityResult reloads on any RESULT_OK
     * without checking which code came back.
     */
    private final int SAVE_ARESS_BACK_OK = 291;
    private final int EDIT_ARESS_BACK_OK = 292;
    private List<DeliverAdress> deliverAdresses;
    private DeliverlyAdressAdapter deliverlyAdressAdapter;
    private XListView xListView;
    /**
     * Set when the deleted row was the default. The next list reply looks for the entry with
     * isDefault 1, stores it in deliverTempAdress and clears this flag. If no entry is marked
     * default, the flag stays set for later replies.
     */
    private boolean isDeleteDefaultAdress;

    /**
     * Address returned by goBack and onKeyDown. It stays null until a reload after deleting the
     * default finds a new default, and it is reset to null when the default is deleted.
     */
    private DeliverAdress deliverTempAdress;
    /**
     * Row index sent by the adapter for a pending delete or set-default, or -1 when none is
     * pending. Both requests share this one field, so a reply uses whichever index was stored
     * last.
     */
    private int position = -1;

    public DeliverAddressByPostFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated, wired and first loaded only once per fragment instance. Later
        // calls reuse it after detaching it from any old parent.
        if (mViewWebView == null) {
            mViewWebView = inflater.inflate(
                    R.layout.delivery_address_fragment, container,
                    false);
            initView();
            // The first page is requested with an empty lastId and not as load-more, so the list
            // is cleared and filled from the start.
            requireAdress("", false);
            xlistviewEvent();
        }
        ViewGroup parent = (ViewGroup) mViewWebView.getParent();
        if (parent != null) {
            parent.removeView(mViewWebView);
        }
        return mViewWebView;

    }

    /**
     * 返回处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return from the add or edit screen reloads the full list from the first
        // page. Cancelled returns leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            requireAdress("", false);
        }
    }

    /**
     * Also closes the progress dialog, so it ends every request path, including load-more with no
     * rows.
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();

        dismissProgressDialog();
    }

    private void initView() {
        tvAddress = (TextView) mViewWebView.findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);

        deliverAdresses = new ArrayList<DeliverAdress>();

        xListView = (XListView) mViewWebView.findViewById(R.id.xlistview);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.mFooterView.hide();

        deliverlyAdressAdapter = new DeliverlyAdressAdapter(getActivity(),
                deliverAdresses, this);
        xListView.setAdapter(deliverlyAdressAdapter);
    }

    private void xlistviewEvent() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                requireAdress("", false);
            }

            // The id of the last shown address is sent as lastId, so the server can return the
            // page after it, and the reply is appended. Example: if the last row has id 57, the
            // request carries lastId "57". With no rows there is nothing to page from, so the
            // animations are only stopped.
            @Override
            public void onLoadMore() {
                if (deliverAdresses != null && deliverAdresses.size() > 0) {
                    DeliverAdress da = deliverAdresses.get(deliverAdresses.size() - 1);
                    long adressId = da.id;
                    requireAdress(String.valueOf(adressId), true);
                } else {
                    stopLoadAndRefresh();
                }
            }
        });
    }

    /**
     * 获取收货地址
     **/
    private void requireAdress(String lastId, boolean isLoadMore) {
        // Reads user id 1 for its credentials, and null values are sent as empty strings. An empty
        // lastId asks for the first page. isLoadMore decides in CallBack whether the list is
        // cleared first.
        UserClass uc = new UserDao(mContext).queryForId(1);
        final RequestParams params = new RequestParams(Net.URL + "shoppingUser/addressList.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
        params.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        params.addBodyParameter("lastId", lastId);

        RequestParams entity = HttpsUtils.setXtuilsHttps(params);
        x.http().post(entity, new CallBack(0, isLoadMore));
    }

    /**
     * 删除收货地址
     **/
    @Override
    public void deleteDeiverAdress(String adressIds, boolean isDeleteDefault, int position) {
        // The position is saved for the reply. The reply then drops that row locally or, if the
        // row was the default address, reloads the list.
        this.position = position;
        UserClass uc = new UserDao(mContext).queryForId(1);
        final RequestParams params = new RequestParams(Net.URL + "shoppingUser/addressRemove.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
        params.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        params.addBodyParameter("shoppingUserAddressIds", adressIds);
        RequestParams entity = HttpsUtils.setXtuilsHttps(params);
        x.http().post(entity, new CallBack(1, false));
    }

    /**
     * 设置默认为收货地址
     **/
    @Override
    public void setDefaultAdress(String adressId, int position) {
        // Only after a success reply does CallBack move the isDefault mark in the local list to
        // the saved position, so a failed request leaves the display unchanged.
        this.position = position;
        UserClass uc = new UserDao(mContext).queryForId(1);
        final RequestParams params = new RequestParams(Net.URL + "shoppingUser/addressUf.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId() == null ? "" : uc.getSessionId());
        params.addBodyParameter("token", uc.getToken() == null ? "" : uc.getToken());
        params.addBodyParameter("shoppingUserAddressId", adressId);
        RequestParams entity = HttpsUtils.setXtuilsHttps(params);
        x.http().post(entity, new CallBack(2, false));
    }

    @Override
    public void updataAdress(int position) {
        Intent intent = new Intent(getActivity(),
                IncreaseAddressActivity.class);
        // The chosen address is passed whole as the "updata_adress" extra. A RESULT_OK from the
        // edit screen reloads the list.
        DeliverAdress deliverAdress = deliverAdresses.get(position);
        intent.putExtra("updata_adress", deliverAdress);
        startActivityForResult(intent, EDIT_ARESS_BACK_OK);
    }

    @Override
    public void selectorAdress(int position) {
        Intent intent = new Intent();
        // Marks the row with select "1" and returns it under "harvestAddress" with RESULT_OK, then
        // closes the activity. The caller reads it from the result intent's extras.
        deliverAdresses.get(position).select = "1";
        Bundle bundle = new Bundle();
        bundle.putSerializable("harvestAddress",
                deliverAdresses.get(position));
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                startActivityForResult(new Intent(getActivity(),
                        IncreaseAddressActivity.class), SAVE_ARESS_BACK_OK);
                break;
            default:
                break;
        }
    }


    /**
     * On back, the activity is always finished and false is returned. With addresses present, a
     * result is set only if deliverTempAdress is known. With no addresses, RESULT_OK is set even
     * when the carried address is null. Other keys go to the activity's onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (deliverAdresses != null && deliverAdresses.size() > 0) {
                if (deliverTempAdress != null) {
                    Intent intent = new Intent();
                    deliverTempAdress.select = "1";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("harvestAddress", deliverTempAdress);
                    intent.putExtras(bundle);
                    getActivity().setResult(
                            Activity.RESULT_OK, intent);
                }
            } else {
                Intent intent = new Intent();
                if (deliverTempAdress != null) {
                    deliverTempAdress.select = "1";
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("harvestAddress", deliverTempAdress);
                intent.putExtras(bundle);
                getActivity().setResult(
                        Activity.RESULT_OK, intent);
            }

            getActivity().finish();
            return false;
        } else {
            return super.getActivity().onKeyDown(keyCode, event);
        }
    }

    /**
     * Applies the same result rules as the back-key branch of onKeyDown, for callers that leave
     * without a key event.
     */
    public void goBack() {
        if (deliverAdresses != null && deliverAdresses.size() > 0) {
            if (deliverTempAdress != null) {
                Intent intent = new Intent();
                deliverTempAdress.select = "1";
                Bundle bundle = new Bundle();
                bundle.putSerializable("harvestAddress", deliverTempAdress);
                intent.putExtras(bundle);
                getActivity().setResult(
                        Activity.RESULT_OK, intent);
            }
        } else {
            Intent intent = new Intent();
            if (deliverTempAdress != null) {
                deliverTempAdress.select = "1";
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("harvestAddress", deliverTempAdress);
            intent.putExtras(bundle);
            getActivity().setResult(
                    Activity.RESULT_OK, intent);
        }

        getActivity().finish();
    }

    public class CallBack implements Callback.ProgressCallback<String> {

        /**
         * type 0 is the address list, 1 a delete and 2 a set-default; it picks the parsing branch
         * in onSuccess. isAdd true appends to the list instead of clearing it, and is read only
         * for type 0.
         */
        private int type;
        private boolean isAdd;

        public CallBack(int type, boolean isAdd) {
            this.type = type;
            this.isAdd = isAdd;
        }

        @Override
        public void onSuccess(String result) {
            //解析
            try {
                // Only fields marked with Gson's Expose annotation are filled from the JSON. Any
                // parse error or other exception in the branches below is printed, and the reply
                // is otherwise ignored.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                if (type == 0) {//收货地址rul
                    DeliveryAdressDataClass dadc = gson.fromJson(result, DeliveryAdressDataClass.class);
                    // A first page or refresh clears the rows before adding, even when the reply
                    // carries no data, so an empty reply empties the list.
                    if (!isAdd) {
                        deliverAdresses.clear();
                    }
                    if (dadc != null) {
                        if (dadc.data != null) {
                            if (dadc.data.dataList != null) {
                                if (dadc.data.dataList.size() > 0) {
                                    deliverAdresses.addAll(dadc.data.dataList);
                                }
                            }
                        }
                        // Runs only after the default row was deleted. The first row marked
                        // isDefault 1 in the reloaded list becomes the address returned on back.
                        if (isDeleteDefaultAdress) {
                            for (int i = 0; i < deliverAdresses.size(); i++) {
                                if (deliverAdresses.get(i).isDefault == 1) {
                                    deliverTempAdress = deliverAdresses.get(i);
                                    isDeleteDefaultAdress = false;
                                    break;
                                }
                            }

                        }
                        deliverlyAdressAdapter.notifyDataSetChanged();
                    }
                } else if (type == 1) {//删除收货地址
                    AllBackData data11 = gson.fromJson(result, AllBackData.class);
                    // A login-required code sends the user to login, code 0 applies the change,
                    // and any other code shows the server message.
                    if (data11 != null && data11.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(getActivity());
                    } else if (data11 != null && data11.code == 0) {
                        if (position != -1) {
                            // A non-default row is removed locally without another request.
                            // Removing the default instead reloads the whole list from the first
                            // page, so the new default can be found and stored in
                            // deliverTempAdress.
                            if (deliverAdresses.get(position).isDefault == 0) {
                                deliverAdresses.remove(position);
                                deliverlyAdressAdapter.notifyDataSetChanged();
                            } else {
                                isDeleteDefaultAdress = true;
                                deliverTempAdress = null;
                                requireAdress("", false);
                            }
                            position = -1;
                        }
                    } else {
                        BaseTools.getInstance().showToast(getActivity(), data11.message);
                    }
                } else if (type == 2) {//设置收货地址为默认
                    AllBackData data11 = gson.fromJson(result, AllBackData.class);
                    if (data11 != null && data11.code == Configs.WANT_LOGIN_CODE) {
                        Configs.gotoLogin(getActivity());
                    } else if (data11 != null && data11.code == 0) {
                        if (position != -1) {
                            // Every row loses the default mark before the saved position gets it,
                            // so exactly one row shows as default. Example: if row 0 was the
                            // default and row 2 is chosen, all rows become 0 and then row 2
                            // becomes 1.
                            for (int i = 0; i < deliverAdresses.size(); i++) {
                                deliverAdresses.get(i).isDefault = 0;
                            }

                            deliverAdresses.get(position).isDefault = 1;
                            deliverlyAdressAdapter.notifyDataSetChanged();

                            position = -1;
                        }
                    } else {
                        BaseTools.getInstance().showToast(getActivity(), data11.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancellation, so the list animations and the progress
            // dialog always end. onError and onCancelled themselves show nothing.
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // The dialog is shown when the request starts and again on each progress report.
            // onFinished closes it.
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            showProgressDialog();
        }
    }
}
