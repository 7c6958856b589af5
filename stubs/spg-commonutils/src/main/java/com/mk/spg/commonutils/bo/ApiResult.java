// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.bo;

public record ApiResult<T>(int code, String message, T data) {
}
