package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One A/B test: its config key and the bucket used when the config has none (e.g. "A"). */
@Retention(RetentionPolicy.CLASS)
public @interface ABTestItem {
    String key();

    String defaultAB() default "A";
}
