package unnamed;

/**
 * Screen-to-screen events under the name some screens use: the same bus and the same
 * {@link EventBusHelper.BusEvent} (subscribers take {@code EventCenter.BusEvent}).
 */
public class EventCenter extends EventBusHelper {
}
