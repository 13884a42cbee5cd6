/*
 * Carries the WeChat Pay parameters that the server returns for an order. They sit in the nested
 * InfoBean, whose five string fields match the PayReq parameters.
 */
package com.renleria.ucgm.bean.pay;

import java.io.Serializable;

/**
 * 微信支付订单
 */
public class WechatPayOrderBean implements Serializable {
    InfoBean info; //微信支付参数

    public InfoBean getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // Prints partnerid, prepayid, noncestr and timestamp but leaves out sign. When info is
        // missing it writes "null" instead of throwing.
        return "WechatPayOrderBean{info=" + (info == null ? "null" : "{partnerid='" + info.partnerid + '\'' +
                ", prepayid='" + info.prepayid + '\'' +
                ", noncestr='" + info.noncestr + '\'' +
                ", timestamp='" + info.timestamp + '\'' + '}') +
                '}';
    }

    /**
     * PayReq的参数
     */
    public static class InfoBean implements Serializable {
        String partnerid;
        String prepayid;
        String noncestr;
        String timestamp;
        String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
