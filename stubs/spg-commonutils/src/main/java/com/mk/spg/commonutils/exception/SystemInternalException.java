// Stand-in for SPG's common utilities library, which is not served.
package com.mk.spg.commonutils.exception;

public class SystemInternalException extends Exception {

    public SystemInternalException(String message) {
        super(message);
    }
}
