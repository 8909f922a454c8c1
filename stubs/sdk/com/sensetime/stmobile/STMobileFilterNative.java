// Stand-in for SenseTime's native image filter. Its native library can't run here: creating the
// filter fails (ST_E_FAIL), and process() without a filter answers the same error, leaving the
// output untouched.
package com.sensetime.stmobile;

public class STMobileFilterNative {
    public static final int ST_E_FAIL = -4;

    public int createInstance() {
        return ST_E_FAIL;
    }

    public int setStyle(String stylePath) {
        return ST_E_FAIL;
    }

    public int setParam(int type, float value) {
        return ST_E_FAIL;
    }

    public int process(byte[] input, int inFormat, int width, int height, byte[] output, int outFormat) {
        return ST_E_FAIL;
    }

    public void destroyInstance() {
    }
}
