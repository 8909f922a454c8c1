package unnamed;

/** Actions of the room filter dialog of the room-status screen (see {@link Tracker}). */
public enum UnitSelectEvent {
    All, Submit
}
