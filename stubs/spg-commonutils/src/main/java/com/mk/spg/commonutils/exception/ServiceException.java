// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.exception;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }
}
