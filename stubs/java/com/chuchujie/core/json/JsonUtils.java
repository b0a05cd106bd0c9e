// Stand-in for the maker's core library: JSON through fastjson; what does not parse gives null.
package com.chuchujie.core.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type, Feature.SupportNonPublicField);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
