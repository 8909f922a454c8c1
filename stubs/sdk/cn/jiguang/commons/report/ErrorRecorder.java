// Stand-in for the Jiguang core SDK's error reporter (see Logger): error codes are kept in
// memory, nothing is sent.
package cn.jiguang.commons.report;

import java.util.ArrayList;
import java.util.List;

public class ErrorRecorder {
    private static final ErrorRecorder INSTANCE = new ErrorRecorder();
    private final List<Integer> codes = new ArrayList<>();

    public static ErrorRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void report(Integer code) {
        codes.add(code);
    }

    public synchronized List<Integer> getReported() {
        return new ArrayList<>(codes);
    }
}
