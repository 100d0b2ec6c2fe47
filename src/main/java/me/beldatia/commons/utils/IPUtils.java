/*
 * Turns an IP address into a location string and caches each answer for one day after its last
 * access. getCityInfo checks the cache first. On a miss it asks either the bundled region database
 * or an HTTP lookup service. Because ipLocal is fixed to false, only the HTTP path runs. An empty
 * answer is stored as "本地", so that address is not looked up again until its entry expires.
 */
package me.beldatia.commons.utils;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.dreamlu.mica.ip2region.core.Searcher;
import net.dreamlu.mica.ip2region.utils.IpInfoUtil;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StreamUtils;
import org.springframework.util.StringUtils;

public class IPUtils {

    /**
     * Chooses the lookup path in getCityInfo; false sends every cache miss to getHttpCityInfo.
     */
    private static final boolean ipLocal = false;

    private static final Cache<String, String> ipCache = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.DAYS)
            .build();

    private static final Searcher searcher;
    static {
        // Reads the whole database file from the classpath into memory once, when the class loads.
        try (InputStream is = IPUtils.class.getClassLoader().getResourceAsStream("ip2region/ip2region.xdb")) {
            searcher = Searcher.newWithBuffer(StreamUtils.copyToByteArray(is));
        } catch (IOException e) {
            // A read failure here makes class initialisation fail, so no method of this class can
            // then be used.
            throw new RuntimeException(e);
        }
    }


    /**
     * 根据ip 获取响应的城市信息
     */
    public static String getCityInfo(String ip) {
        String addr = ipCache.getIfPresent(ip);
        if (addr == null) {
            addr = ipLocal ? getLocalCityInfo(ip) : getHttpCityInfo(ip);
            // A null or empty answer becomes "本地", and that value is what gets cached and
            // returned.
            addr = StringUtils.isEmpty(addr) ? "本地" : addr ;
            ipCache.put(ip, addr);
        }
        return addr;
    }

    /**
     * 获取ip 即区域信息
     */
    private static String getLocalCityInfo(String ip){
        // Splits the IPv4 text into parts for the database search; an IOException from the search
        // is rethrown unchecked.
        String[] ipV4Part = IpInfoUtil.getIpV4Part(ip);
        try {
            return IpInfoUtil.toIpInfo(searcher.search(ipV4Part)).getAddressAndIsp();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getHttpCityInfo(String ip) {
        return getHttpCityInfo(ip, "baidu");
    }
    @SuppressWarnings("ConstantConditions")
    public static String getHttpCityInfo(String ip, String source) {
        switch (source) {
            case "pconline":
                // 2、太平洋接口
                String api = String.format("http://whois.pconline.com.cn/ipJson.jsp?ip=%s&json=true", ip);
                String responseStr = HttpUtil.get(api);
                Map obj = JsonUtils.toObj(responseStr, Map.class);
                // If the addr field is missing this returns null, and getCityInfo also treats that
                // as empty.
                return (String) obj.get("addr");
            case "baidu":
                // 3、百度接口
                api = String.format("https://sp1.baidu.com/8aQDcjqpAAV3otqbppnN2DJv/api.php?query=%s&resource_id=5809", ip);
                responseStr = HttpUtil.get(api);
                JSONObject jsonObject = JSONUtil.parseObj(responseStr);
                JSONArray data = jsonObject.getJSONArray("data");
                // Only the first element's location is used; a null or empty data array falls out
                // of the switch and returns an empty string.
                if (!CollectionUtils.isEmpty(data)) {
                    return data.getJSONObject(0).getStr("location");
                }
        }
        return "";
    }

    /**
     * Manual check that prints the lookup for a documentation-range address to stderr.
     */
    public static void main(String[] args){
        System.err.println(getCityInfo("203.0.113.10"));
    }
}
