/*
 * Request-parameter subclass with no fields of its own. The nested Param class is not static, so
 * each instance needs an enclosing GetUnitListRequestParams.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;

public class GetUnitListRequestParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -300435130117672282L;

    public class Param {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 982416964927171055L;
    }
}
