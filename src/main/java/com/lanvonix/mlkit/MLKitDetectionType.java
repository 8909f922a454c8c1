package com.lanvonix.mlkit;

/** The liveness steps the user is asked to do: nod, turn the head, open the mouth, blink; DONE ends them. */
public enum MLKitDetectionType {
    POS_PITCH,
    POS_YAW,
    MOUTH,
    BLINK,
    DONE
}
