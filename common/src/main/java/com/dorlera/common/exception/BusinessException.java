/*
 * Unchecked exception whose getCode always returns "500" whatever the message; subclasses inherit
 * that code unless they override it.
 */
package com.dorlera.common.exception;

/**
 * 业务异常，消息直接返回给用户
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

    public String getCode() {
        return "500";
    }
}
