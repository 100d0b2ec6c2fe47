/*
 * Two plain HTTP base URLs used as remote service addresses.
 */
package me.beldatia.commons.constant;

public interface FeignConstant {

    String FEIGN_SYSTEM = "http://lura-system-server-svc";

    String MATE_CLOUD_UAA = "http://lura-framework-auth-server-svc";
}
