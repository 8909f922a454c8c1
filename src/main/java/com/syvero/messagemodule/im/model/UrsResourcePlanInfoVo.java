/*
 * Wrapper that carries a single UrsPlanInfoVo.
 */
package com.syvero.messagemodule.im.model;

public class UrsResourcePlanInfoVo {

    public static final long serialVersionUID     = -8911473321815660009L;

    public UrsPlanInfoVo ursResourcePlanInfo;
}
