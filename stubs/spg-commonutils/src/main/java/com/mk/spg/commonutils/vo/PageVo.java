// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.vo;

import java.util.List;

public record PageVo<T>(long total, List<T> records) {
}
