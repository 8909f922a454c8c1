package unnamed;

import java.io.Serializable;

/**
 * The cancellation (retreat booking) policy a landlord picked for a house.
 */
public class CancelOrderRuleModel implements Serializable {
    /** The policy value, as the rule page takes it. */
    public int code;
}
