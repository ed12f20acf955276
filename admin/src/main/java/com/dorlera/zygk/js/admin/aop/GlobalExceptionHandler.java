/*
 * Converts any exception escaping a controller into a ResponseResult failure body, so clients
 * always get the same error object. Business errors keep their own code. Validation failures are
 * merged into one message. Locked or disabled accounts get a 401 code. Anything else is logged and
 * answered with a generic failure text.
 */
package com.dorlera.zygk.js.admin.aop;

import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.vo.ResponseResult;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.validation.BindException;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class GlobalExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(Exception.class)
    public ResponseResult<?> handle(Exception e) {

        if (e instanceof BusinessException) {
            return ResponseResult.fail(((BusinessException) e).getCode(), e.getMessage());
        } else if (e instanceof BindException) {
            List<ObjectError> allErrors = ((BindException) e).getBindingResult().getAllErrors();
            // Each field or object error adds its default message in binding order, so two errors
            // "name required" and "age invalid" give "name required;age invalid".
            List<String> collect = allErrors.stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.toList());
            return ResponseResult.fail(String.join(";", collect));
        } else if (e instanceof ConstraintViolationException) {
            Set<ConstraintViolation<?>> constraintViolations = ((ConstraintViolationException) e).getConstraintViolations();
            // Joined like the branch above, but the violations come from a Set, so their order in
            // the text is not fixed.
            List<String> collect = constraintViolations.stream().map(ConstraintViolation::getMessage).collect(Collectors.toList());
            return ResponseResult.fail(String.join(";", collect));
        }else if (e instanceof LockedException) {
            // These two exceptions come from RestApiLogAspect's per-request status check; 401
            // travels as the code inside the body, and the fixed text replaces the exception's own
            // message.
            return ResponseResult.fail(String.valueOf(HttpStatus.UNAUTHORIZED.value()), "账户被锁定，请联系管理员!");
        }else if (e instanceof DisabledException) {
            return ResponseResult.fail(String.valueOf(HttpStatus.UNAUTHORIZED.value()), "账户被禁用，请联系管理员!");
        }
        // Only unexpected exceptions reach this point; the stack trace goes to the log while the
        // client sees only the generic text.
        log.error("", e);
        return ResponseResult.fail("处理失败");
    }
}
