package com.syvero.libs.view.base;

import app.ui.header.BaseViewHolder2;

/**
 * A {@link BaseFragment} that creates its success holder and fills its data itself, as its page
 * states arrive, instead of when the view is built.
 */
public abstract class StatusFragment<TH extends BaseViewHolder2<? extends BaseFragment, TI>, TI> extends BaseFragment<TH, TI> {
}
