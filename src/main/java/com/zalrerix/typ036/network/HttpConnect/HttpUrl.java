package com.zalrerix.typ036.network.HttpConnect;

/**
 * Address of the app's backend. MyApplication sets it at start from the setting
 * typ036.api_base_url (default R.string.api_base_url); LanguageUtil.updateApiBaseUrl then appends
 * the language segment once.
 */
public class HttpUrl {
    public static String baseUrl;
}
