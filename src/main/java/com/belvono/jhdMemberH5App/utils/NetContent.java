/*
 * Holds the shop base URL, which ends in "?" so query parameters can be appended, and a
 * goods-detail URL used for interception.
 */
package com.belvono.jhdMemberH5App.utils;

public class NetContent {
    public static final String BaseUrl = "https://mall.company.example/?";
    public static final String BaseInterceptUrl = "https://app.company.example/item/v1/goods/detail";
}
