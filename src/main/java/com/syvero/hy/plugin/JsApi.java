/*
 * Marks methods that JS can call; value holds one or more API names separated by '|', and the
 * annotation is kept at runtime for reflective scanning.
 */
package com.syvero.hy.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsApi {
    String value() default "";
}
