package ctrip.business.comm;

/** One business (SOTP) task; describes its failure kinds. */
public class Task {

    /** The failure kind's name ("" for none). */
    public static String getFailCodeDesc(TaskFailEnum failEnum) {
        if (failEnum == null || failEnum == TaskFailEnum.NO_FAIL) {
            return "";
        }
        return failEnum.name();
    }
}
