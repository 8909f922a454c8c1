/*
 * Abstract activity base combining BaseActivity with both API callback interfaces.
 */
package com.syvero.base.core;

import unnamed.ApiListeners;

public abstract class BaseApiActivity extends BaseActivity implements ApiListeners.ApiCallback, ApiListeners.ApiErrorCallback {
}
