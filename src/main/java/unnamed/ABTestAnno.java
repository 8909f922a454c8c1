package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Declares the A/B tests of a class; the bucket classes are generated from its items. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ABTestAnno {
    ABTestItem[] value();
}
