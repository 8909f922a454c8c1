package ctrip.business.enumclass;

/** An enum whose constants carry a server-side numeric value. */
public interface IEnum {
    int getValue();
}
