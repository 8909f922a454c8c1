package unnamed;

/** Told which price type (product) the guest picked, by its index in the product list. */
public interface BookingRuleCallback {

    void onSelectedIndexChange(int index);
}
