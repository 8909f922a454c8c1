/*
 * Static logging entry point that forwards each call to a per-thread LogDispatcher. Each level
 * method fetches the current thread's dispatcher through getDispatcher and calls the method of the
 * same name on it. That dispatcher is built lazily on a thread's first log call from the context
 * and listeners fields as they stand at that moment. The level field is the threshold dispatchers
 * read on every write, so changing it takes effect at once on all threads. When the FlashChange
 * hook is set, each method hands its arguments to it instead.
 */
package logging;

import android.util.Log;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

import errorreport.ErrorListener;

/**
 * 日志工具
 */
public class Logger {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -1571202817547921223L;

    private static boolean enabled = false;
    /**
     * Dispatchers keep this list reference, so add listeners to it rather than reassigning the
     * field, or threads that already logged keep the old list.
     */
    public static List<ErrorListener> listeners = new ArrayList<ErrorListener>();

    /**
     * Minimum Android priority that reaches listeners; the default Log.VERBOSE (2) passes every
     * level the dispatcher sends (3 to 6).
     */
    public static int level = Log.VERBOSE;

    /**
     * Captured when a thread's dispatcher is built, so set it before the first log call on a
     * thread; later changes are not seen by threads that already logged.
     */
    public static LogContext context;

    /**
     * One dispatcher per thread, so a dispatcher instance is never shared between threads.
     */
    private static ThreadLocal<LogDispatcher> dispatchers = new ThreadLocal<LogDispatcher>() {

        public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;

        public static final long serialVersionUID = -3034723032333510414L;

        // ThreadLocal.get calls this the first time a thread asks, or after remove, and stores the
        // result for that thread.
        @Override
        public LogDispatcher initialValue() {
            com.syvero.flash.core.runtime.FlashChange change = $flashChange;
            if (change != null) {
                return (LogDispatcher) change._access$dispatch("initialValue.()Ljava/lang/Object;", this);
            }
            return createDispatcher();
        }

        public LogDispatcher createDispatcher() {
            com.syvero.flash.core.runtime.FlashChange change = $flashChange;
            if (change != null) {
                return (LogDispatcher) change._access$dispatch("a.()Lgz/b;", this);
            }
            // Passes the current field references, so the new dispatcher shares Logger's listener
            // list object and this moment's context.
            return new LogDispatcher(context, listeners);
        }
    };

    /**
     * See android.util.Log
     */
    public static boolean isLoggable(String tag, int level) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            return (Boolean) $flashChange._access$dispatch("a.(Ljava/lang/String;I)Z", tag, level);
        }

        // Consults only Android's per-tag setting and ignores the level field, so a message can be
        // loggable here yet filtered by the dispatcher, or the reverse.
        return Log.isLoggable(tag, level);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", tag, format, args);
        } else {
            // The Logger methods do no filtering themselves; formatting and the level check happen
            // in the dispatcher.
            Logger.getDispatcher().debugFormat(tag, format, args);
        }
    }

    public static void debug(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", tag, message);
        } else {
            Logger.getDispatcher().debug(tag, message);
        }
    }

    public static void info(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", tag, message);
        } else {
            Logger.getDispatcher().info(tag, message);
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", tag, format, args);
        } else {
            Logger.getDispatcher().warnFormat(tag, format, args);
        }
    }

    public static void warn(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", tag, message);
        } else {
            Logger.getDispatcher().warn(tag, message);
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", tag, format, args);
        } else {
            Logger.getDispatcher().errorFormat(tag, format, args);
        }
    }

    public static void error(String tag, String message) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", tag, message);
        } else {
            Logger.getDispatcher().error(tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", tag, message, throwable);
        } else {
            Logger.getDispatcher().errorWithThrowable(tag, message, throwable);
        }
    }

    private static LogDispatcher getDispatcher() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = Logger.$flashChange;
        if ($flashChange != null) {
            return (LogDispatcher) $flashChange._access$dispatch("a.()Lgz/b;");
        }
        // Builds this thread's dispatcher through initialValue on the first call and returns that
        // same instance afterwards.
        return dispatchers.get();
    }
}
