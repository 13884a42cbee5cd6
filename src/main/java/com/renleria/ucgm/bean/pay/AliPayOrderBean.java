/*
 * Wraps the one signed order string from the server. toString prints it in full, so logging this
 * object logs the whole signed order.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;

/**
 * 支付宝订单
 */
public class AliPayOrderBean implements Serializable {
    String sign; //签好名的完整订单串，交给PayTask.payV2

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "AliPayOrderBean{" +
                "sign='" + sign + '\'' +
                '}';
    }
}
