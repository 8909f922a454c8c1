package unnamed;

/** Actions of the smart-lock password screen (see {@link Tracker}). */
public enum RoomLockEvent {
    Generate, GoBack, Send
}
