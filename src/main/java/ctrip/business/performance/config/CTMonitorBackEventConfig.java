package ctrip.business.performance.config;

/** Settings of the back-event monitoring module (it takes none yet; its presence turns the module on). */
public class CTMonitorBackEventConfig {
}
