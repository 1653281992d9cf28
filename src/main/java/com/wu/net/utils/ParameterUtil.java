/*
 * Fills in default signing parameters on the caller's map, changing and returning that same map;
 * existing keys are kept.
 */
package com.wu.net.utils;

import java.util.HashMap;

public class ParameterUtil {

    /**
     * 为开放平台签名补充默认参数
     */
    public static HashMap<String, String> getOpenSignMap(HashMap<String, String> map){

        if (!map.containsKey("platform")){
            map.put("platform", "android");
        }
        if (!map.containsKey("timestamp")){
            // Integer division truncates milliseconds to whole Unix seconds.
            map.put("timestamp", (System.currentTimeMillis()/1000)+"");
        }
        if (!map.containsKey("ver")){
            map.put("ver", "");
        }
        return map;
    }
}
