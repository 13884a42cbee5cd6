package com.renleria.ucgm.bean.pay;

import java.util.Map;

/**
 * 支付宝支付结果，由PayTask.payV2返回的Map构造
 * resultStatus "9000" means paid; result and memo are passed on as the SDK gives them.
 */
public class AliPayResultBean {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResultBean(Map<String, String> rawResult) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
