// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.util;

import com.mk.spg.commonutils.bo.ApiResult;

public class ResultUtil {

    private ResultUtil() {}

    public static ApiResult<Void> success() {
        return success(null);
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(200, "success", data);
    }
}
