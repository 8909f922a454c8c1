package ctrip.crn.instance;

/** Where a CRN instance is in its life: being loaded, ready for a page, failed, or used and not to be reused. */
public enum CRNInstanceState {
    Loading,
    Ready,
    Error,
    Dirty,
}
