package com.syvero.libs.base.config;

import java.util.List;

/**
 * Supplies the environments (each a name and its host keys) and the one chosen last.
 */
public interface IConfigProvider {

    List<Environment> obtainEnvironments();

    String obtainCurrentEnvironmentNameFromSP();

    boolean saveEnvironment(Environment environment);

    void saveEnironmentToSP(List<Environment> environments, Environment rtwEnvironment);
}
