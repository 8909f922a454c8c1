/*
 * Routes log calls at fixed Android priority levels to a list of error listeners. The
 * tag-and-message methods and their format variants each map to one priority, build the text if
 * needed, and hand off to write or writeWithThrowable. Those two drop anything below the global
 * threshold in Logger.level and otherwise call every listener in list order with the stored
 * context. When the static FlashChange hook is set, each method instead passes its arguments to
 * that hook and runs none of its own body.
 */
package logging;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

import errorreport.ErrorListener;

/**
 * 日志分发类，用于分发日志到各日志处理器
 */
public class LogDispatcher {

    /**
     * Static hook shared by all instances; a non-null value diverts every method call of this
     * class to its _access$dispatch.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 218019542459937081L;

    /**
     * Kept by reference as given, so listeners added to that same list later are also notified on
     * the next write.
     */
    private List<ErrorListener> listeners;

    /**
     * Passed unchanged to every listener callback; the constructor does no null check, so it is
     * whatever Logger.context held when this dispatcher was built.
     */
    private LogContext context;

    public LogDispatcher(LogContext context, List<ErrorListener> listeners) {
        this.context = context;
        this.listeners = listeners;
    }

    public void debugFormat(String tag, String format, Object... args) {
        // Reads the volatile hook once into a local so the null check and the dispatch use the
        // same value even if another thread changes it meanwhile.
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", this, tag, format, args);
        } else {
            // 3 is Log.DEBUG; String.format runs before the level check, so formatting is paid
            // even for filtered messages and a bad format throws here.
            this.write(3, tag, String.format(format, args));
        }
    }

    public void debug(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, tag, message);
        } else {
            this.write(3, tag, message);
        }
    }

    public void info(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", this, tag, message);
        } else {
            // 4 is Log.INFO.
            this.write(4, tag, message);
        }
    }

    public void warnFormat(String tag, String format, Object... args) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", this, tag, format, args);
        } else {
            // 5 is Log.WARN, the same level warn uses.
            this.write(5, tag, String.format(format, args));
        }
    }

    public void warn(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", this, tag, message);
        } else {
            this.write(5, tag, message);
        }
    }

    public void errorFormat(String tag, String format, Object... args) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", this, tag, format, args);
        } else {
            // 6 is Log.ERROR, shared with error and errorWithThrowable.
            this.write(6, tag, String.format(format, args));
        }
    }

    public void error(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", this, tag, message);
        } else {
            this.write(6, tag, message);
        }
    }

    public void errorWithThrowable(String tag, String message, Throwable throwable) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", this, tag, message, throwable);
        } else {
            // Takes the throwable path so listeners receive the cause through onErrorWithCause
            // rather than onError.
            this.writeWithThrowable(6, tag, message, throwable);
        }
    }

    public void write(int level, String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)V", this, level, tag, message);
            // The return keeps the hook and the local body from both running.
            return;
        }
        // Worked case: with Logger.level at Log.WARN (5), a debug call (3) returns here while an
        // error call (6) reaches the listeners; the default Log.VERBOSE (2) lets every level this
        // class uses through.
        if (level < Logger.level)
            return;
        // Listeners run on the calling thread in list order; an exception from one propagates and
        // the later ones are not called.
        for (ErrorListener listener : listeners) {
            listener.onError(tag, level, this.context, message);
        }
    }

    public void writeWithThrowable(int level, String tag, String message, Throwable throwable) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = LogDispatcher.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", this, level, tag, message, throwable);
            return;
        }
        // Same threshold as write, so a filtered error drops its throwable too.
        if (level < Logger.level)
            return;
        for (ErrorListener listener : listeners) {
            listener.onErrorWithCause(tag, level, this.context, message, throwable);
        }
    }
}
