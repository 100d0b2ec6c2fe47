/*
 * Shared path and header names; the log write path is built from PROVIDER.
 */
package me.beldatia.commons.constant;

/**
 * 提供者常量池
 */

public interface ProviderConstant {

    String PROVIDER = "provider";

    String PROVIDER_LOG_SET = PROVIDER + "/log/write";

    // header 常量
    String PROVIDER_HEADER_SERVICE = "X-Caller-Service";

}
