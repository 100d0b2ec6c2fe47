/*
 * Tests IPUtils city lookups against IpApiStub, which is started once for the class, and uses the
 * stub's request counter to show that a repeated lookup sends no second request.
 */
package me.beldatia.commons.utils;

import ipapi.IpApiStub;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class IPUtilsTest {

    @BeforeAll
    static void startStub() throws Exception {
        IpApiStub.start();
    }

    @Test
    void getCityInfoAsksBaiduOnceAndFallsBackToLocal() {
        assertEquals("中国 江苏省 南京市", IPUtils.getCityInfo("114.114.114.114"));
        int asked = IpApiStub.asked;
        IPUtils.getCityInfo("114.114.114.114");
        assertEquals(asked, IpApiStub.asked);
        assertEquals("本地", IPUtils.getCityInfo("not-an-ip"));
    }

    @Test
    void getHttpCityInfoAsksTheNamedSource() {
        assertEquals("中国 浙江省 杭州市 阿里云", IPUtils.getHttpCityInfo("223.5.5.5", "pconline"));
        // The stub serves only the pconline and baidu paths, and "taobao" is expected to yield an
        // empty string.
        assertEquals("", IPUtils.getHttpCityInfo("223.5.5.5", "taobao"));
    }
}
