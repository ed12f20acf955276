/*
 * Subclass that reports the same "500" code as its parent.
 */
package com.dorlera.common.exception;

/**
 * 参数校验失败
 */
public class ParameterCheckFailedException extends BusinessException {

    public ParameterCheckFailedException(String message) {
        super(message);
    }
}
