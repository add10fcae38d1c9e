/*
 * Parses a JSON string into an instance of the given class through fastjson.
 */
package com.taldabex.basis.user.api.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    public static <T> T json2Entity(String str,Class<T> clazz){
        return JSON.parseObject(str,clazz);
    }
}
