/*
 * Parses a JSON string into an instance of the given class through Hutool's JSONUtil.toBean.
 */
package me.beldatia.commons.utils;

import cn.hutool.json.JSONUtil;

public class JsonUtils {

    /**
     * JSON 字符串转对象
     */
    public static <T> T toObj(String json, Class<T> clazz) {
        return JSONUtil.toBean(json, clazz);
    }
}
