/*
 * Public holder pairing a validity flag with its error message; both fields start null.
 */
package validation;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 验证结果
 */
public class ValidateResult {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8658124101802617621L;

    /**
     * 验证结果
     */
    public Boolean valid;

    /**
     * 验证错误信息
     */
    public String message;
}
