/*
 * Holds a payment prepay response mapped by Gson. Each SerializedName matches its JSON key, so
 * renaming a field leaves the mapping unchanged. The expire time is kept as a raw string and is
 * not parsed here.
 */
package com.belvono.jhdMemberH5App.model;

import com.google.gson.annotations.SerializedName;

public class PayModel {
    @SerializedName("codeUrl")
    private String codeUrl;
    @SerializedName("paymentTransactionId")
    private String paymentTransactionId;
    @SerializedName("prepayExpireTime")
    private String prepayExpireTime;
    /**
     * The prepay id and the code URL are separate values, and neither one is derived from the
     * other.
     */
    @SerializedName("prepayId")
    private String prepayId;

    public String getPaymentTransactionId() {
        return paymentTransactionId;
    }

    public void setPaymentTransactionId(String paymentTransactionId) {
        this.paymentTransactionId = paymentTransactionId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayExpireTime() {
        return prepayExpireTime;
    }

    public void setPrepayExpireTime(String prepayExpireTime) {
        this.prepayExpireTime = prepayExpireTime;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }
}
