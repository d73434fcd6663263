// Stand-in for Alipay's PayTask (pays nothing: answers unpaid, resultStatus 6001, unless a test set another answer).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 calls answer; null restores the unpaid answer. */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * A "9000" answer carries, as the SDK does, the trade's out_trade_no and total_amount taken from
     * the order string's biz_content.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus != null ? testResultStatus : "6001";
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? paidResult(orderInfo) : "");
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        return result;
    }

    private static String paidResult(String orderInfo) {
        String bizContent = orderInfo == null ? null : Uri.parse("?" + orderInfo).getQueryParameter("biz_content");
        if (bizContent == null) {
            return "";
        }
        try {
            JSONObject biz = new JSONObject(bizContent);
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("out_trade_no", biz.optString("out_trade_no"));
            response.put("total_amount", biz.optString("total_amount"));
            return new JSONObject().put("alipay_trade_app_pay_response", response).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
