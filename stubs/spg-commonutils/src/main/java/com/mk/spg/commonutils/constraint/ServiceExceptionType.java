// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.constraint;

import com.mk.spg.commonutils.exception.ServiceException;

public enum ServiceExceptionType {
    OPERATION_FAIL;

    public void withMessage(String message) throws ServiceException {
        throw new ServiceException(message);
    }
}
