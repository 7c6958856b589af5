// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.constraint;

import com.mk.spg.commonutils.exception.SystemInternalException;

public enum SystemInternalExceptionType {
    SPG_FUNCTION_ERROR;

    public void withMessage(String message) throws SystemInternalException {
        throw new SystemInternalException(message);
    }
}
