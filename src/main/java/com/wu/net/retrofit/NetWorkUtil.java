/*
 * Builds the two API services through ApiBuild, each with a null second argument and
 * service(false).
 */
package com.wu.net.retrofit;

import com.wu.net.api.ScanApi;
import com.wu.net.api.UpdateApi;
import com.wu.net.frame.ApiBuild;

public class NetWorkUtil {

    public static ScanApi create() {
        return ApiBuild.service(ScanApi.class, null).service(false);
    }

    public static UpdateApi createUpdate() {
        return ApiBuild.service(UpdateApi.class, null).service(false);
    }
}
