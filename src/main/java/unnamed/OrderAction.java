package unnamed;

/** Contacting the guest from an offline order (see {@link Tracker#trackOrderAction}). */
public enum OrderAction {
    CallContact, SMSContact
}
