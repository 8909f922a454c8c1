package com.syvero.base.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity field to be set to the view with this id once the content view is set (see
 * {@link ViewInjector}). The id is given as {@code value} or {@code id}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value() default 0;

    int id() default 0;
}
