package unnamed;

/**
 * A form part of the offline-order screens that checks its own input. {@link ValidatableUtils#validate(Object)}
 * checks the parts inside a screen or view in getSort order and stops at the first failure.
 */
public interface Validatable {

    /** Checks this part (by default: the parts inside it); false, after telling the user, when the input is wrong. */
    default boolean validate() {
        return ValidatableUtils.validate(this);
    }

    /** Whether this part takes part in the check (by default: while it is on show). */
    default boolean shouldValidate() {
        return ValidatableUtils.shouldValidate(this);
    }

    /** The order among the parts of one screen, lower first. */
    int getSort();
}
