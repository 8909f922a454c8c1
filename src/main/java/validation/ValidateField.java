/*
 * Runtime-visible field annotation carrying order, nullable and group settings, defaulting to 0,
 * false and 0.
 */
package validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 错误验证
 */
@Documented
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidateField
{
    int order() default 0;

    boolean nullable() default false;

    int group() default 0;
}
