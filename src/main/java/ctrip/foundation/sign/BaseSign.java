package ctrip.foundation.sign;

/**
 * Stand-in: the request signer of the framework is a native library that is not part of this tree. Without it no
 * signature or token can be made, so both give "" (the header goes out empty).
 */
public class BaseSign {

    public static String simpleSign(String data) {
        return "";
    }

    public static String getTokenV2() {
        return "";
    }
}
