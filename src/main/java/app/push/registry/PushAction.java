/*
 * Marks a method for registry scanning; kept at runtime so reflection can read its key.
 */
package app.push.registry;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PushAction {
    String key() default "";
}
