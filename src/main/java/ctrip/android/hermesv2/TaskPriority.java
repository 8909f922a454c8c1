package ctrip.android.hermesv2;

/** Priority of a Hermes compile task, as its int value crosses the native and binder boundaries. */
public enum TaskPriority {
    LOW(0),
    NORMAL(1),
    HIGH(2);

    private final int value;

    TaskPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The priority of value; NORMAL for an unknown value. */
    public static TaskPriority fromInt(int value) {
        for (TaskPriority priority : values()) {
            if (priority.value == value) {
                return priority;
            }
        }
        return NORMAL;
    }
}
