// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.util;

public class StringUtil {

    private StringUtil() {}

    public static boolean isEmpty(String target) {
        return target == null || target.isEmpty();
    }
}
