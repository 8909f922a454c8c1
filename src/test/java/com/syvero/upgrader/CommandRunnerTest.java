/*
 * Runs a shell command that writes 200000 bytes to stdout before writing to stderr; the 10-second
 * timeout fails the test if the run blocks.
 */
package com.syvero.upgrader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandRunnerTest {

    @Test(timeout = 10000)
    public void largeStdoutBeforeStderrEndsDoesNotHang() {
        String output = CommandRunner.runCommand(new String[]{"sh", "-c", "head -c 200000 /dev/zero | tr '\\0' a; echo err >&2"});
        assertEquals("err\n\n" + "a".repeat(200000), output);
    }
}
