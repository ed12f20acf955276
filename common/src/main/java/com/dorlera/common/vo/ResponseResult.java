/*
 * Uniform response envelope built by static factories. Success answers use code "200" and message
 * 成功, and successData also sets data. Failures set success to false, default to code "500" and
 * leave data null.
 */
package com.dorlera.common.vo;

import lombok.Data;

/**
 * 统一的接口返回结果
 */
@Data
public class ResponseResult<T> {

    private Boolean success;

    private String resultCode;

    private String message;

    private T data;

    /**
     * Has a wildcard type and leaves data null.
     */
    public static ResponseResult<?> success() {
        ResponseResult<Object> result = new ResponseResult<>();
        result.setSuccess(true);
        result.setResultCode("200");
        result.setMessage("成功");
        return result;
    }

    public static <T> ResponseResult<T> successData(T data) {
        ResponseResult<T> result = new ResponseResult<>();
        result.setSuccess(true);
        result.setResultCode("200");
        result.setMessage("成功");
        result.setData(data);
        return result;
    }

    public static ResponseResult<?> fail(String message) {
        // Delegates to the two-argument form with code "500".
        return fail("500", message);
    }

    public static ResponseResult<?> fail(String resultCode, String message) {
        ResponseResult<Object> result = new ResponseResult<>();
        result.setSuccess(false);
        result.setResultCode(resultCode);
        result.setMessage(message);
        return result;
    }
}
