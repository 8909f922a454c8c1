package com.syvero.project.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/** Runs one shell command (as root through su when asked) and returns its exit code and output. */
public class ShellUtils {

    public static class CommandResult {
        public int exitCode;
        /** Standard output, lines joined with '\n', without the last line break; null when none. */
        public String output;
    }

    public static CommandResult run(String command, boolean isRoot) throws Exception {
        Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
        try {
            DataOutputStream in = new DataOutputStream(process.getOutputStream());
            in.write(command.getBytes());
            in.writeBytes("\nexit\n");
            in.flush();
            StringBuilder out = null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out = out == null ? new StringBuilder(line) : out.append('\n').append(line);
            }
            CommandResult result = new CommandResult();
            result.exitCode = process.waitFor();
            result.output = out == null ? null : out.toString();
            return result;
        } finally {
            process.destroy();
        }
    }
}
