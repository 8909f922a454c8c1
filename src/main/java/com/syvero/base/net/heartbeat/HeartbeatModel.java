package com.syvero.base.net.heartbeat;

import java.io.Serializable;
import java.util.List;

/** The heartbeat's answer: the signing salt, its version and the URLs whose bodies are sealed. */
public class HeartbeatModel implements Serializable {
    public static final long serialVersionUID = 1L;
    public String salt;
    public String ver;
    public List<String> targets;
}
