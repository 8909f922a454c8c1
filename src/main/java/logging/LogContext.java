/*
 * Empty holder type that log dispatchers pass along to every error listener.
 */
package logging;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 日志环境
 */
public class LogContext {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8765532401407391916L;
}
