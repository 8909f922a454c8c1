package ctrip.crn.instance;

/**
 * How a CRN instance runs its bundle: HERMES loads precompiled bytecode, MIXED plain JS.
 */
public enum JSExecutorType {
    MIXED,
    HERMES
}
