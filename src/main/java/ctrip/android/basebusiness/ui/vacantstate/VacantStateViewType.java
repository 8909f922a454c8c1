package ctrip.android.basebusiness.ui.vacantstate;

/** What an empty page shows (the vacantViewType attribute gives the ordinal). */
public enum VacantStateViewType {
    NO_RESULT,
    NO_NETWORK,
    ERROR,
    NO_RESULT_HORIZONTAL,
    ERROR_HORIZONTAL;

    /** The type of this ordinal; throws for one out of range. */
    public static VacantStateViewType fromOrdinal(int ordinal) {
        return values()[ordinal];
    }
}
