package com.belvono.jhdMemberH5App.model;

/**
 * A WeChat pay order from the page. Gson fills the fields by their names, as the JSON keys.
 */
public class WeChatModel {
    private String partnerId;
    private String prepayId;
    /**
     * Named packageValue, not package, because package is a Java keyword; Gson therefore expects
     * the JSON key packageValue.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
