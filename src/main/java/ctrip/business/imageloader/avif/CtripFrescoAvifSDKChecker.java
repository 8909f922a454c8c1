package ctrip.business.imageloader.avif;

/** Whether the AVIF decoder SDK can be used: its native decoder is not part of this build, so never. */
public class CtripFrescoAvifSDKChecker {

    public static boolean checkAvifSDKEnable() {
        return false;
    }
}
