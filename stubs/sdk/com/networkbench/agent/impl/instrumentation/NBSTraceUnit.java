// Stand-in for the APM agent's trace record (the agent is not available here; the code only holds it in a field).
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
