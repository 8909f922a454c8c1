package ctrip.business.comm;

/** Why a business (SOTP) task failed. */
public enum TaskFailEnum {
    NO_FAIL,
    GET_CONNECTION_FAIL,
    CONNECTION_FAIL,
}
