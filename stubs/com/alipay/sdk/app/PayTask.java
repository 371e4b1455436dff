// Stand-in for Alipay's PayTask: Alipay is a billing service that is not on this host. payV2
// answers unpaid (resultStatus 6001, cancelled by the user) unless a test's own call set another.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    /** For tests only: the resultStatus that Alipay answers with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Arguments ignored; Alipay's payV2 pays the orderInfo order.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        return result;
    }
}
