package ctrip.android.view.h5.view;

/** Who opened a hybrid page: the app itself (Native) or an outside link (ThirdParty). */
public enum H5SourceEnum {
    Native,
    ThirdParty
}
