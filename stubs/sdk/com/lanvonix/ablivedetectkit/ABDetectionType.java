// Stand-in for the liveness-detection SDK (com.lanvonix.ablivedetectkit), which no registry serves here;
// the liveness actions a detection asks for.
package com.lanvonix.ablivedetectkit;

public enum ABDetectionType { BLINK }
