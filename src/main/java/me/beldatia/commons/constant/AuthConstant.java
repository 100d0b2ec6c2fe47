package me.beldatia.commons.constant;

/**
 * The gateway writes this header and downstream services must read the same name.
 */
public interface AuthConstant {

    /**  网关解析 Token 后的信息，存入的 Header KEY */
    String USER_HEADER_KEY = "X-Lura-User-Context";

}
