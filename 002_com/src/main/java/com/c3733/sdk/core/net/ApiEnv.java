package com.c3733.sdk.core.net;

/**
 * 调试用的服务器环境; null 为正式环境. 地址取宿主 manifest 的 meta-data "api_base_url_a" / "api_base_url_c".
 */
public enum ApiEnv {
    a,
    c;

    String metaDataKey() {
        return AppConfig.META_BASE_URL + "_" + name();
    }
}
