package ctrip.business;

/** The state of a business request's worker: running, or cancelled by its caller. */
public enum ThreadStateEnum {
    activite,
    cancel,
}
