/*
 * Launches an external command through ProcessBuilder and merges both of its output pipes into one
 * decoded string. Any failure while starting or reading is printed and swallowed, so callers get
 * an empty string rather than an exception. Both streams are closed and the process destroyed on
 * every path.
 */
package com.syvero.upgrader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommandRunner {

    // Runs the command and returns its stderr, a newline, then its stdout.
    public static String runCommand(String[] command) {
        // Stays empty unless every step up to decoding succeeds, because it is only assigned after
        // both streams are fully read.
        String output = "";
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        Process process = null;
        InputStream errorStream = null;
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            process = processBuilder.start();
            errorStream = process.getErrorStream();
            inputStream = process.getInputStream();
            // Stdout is drained on a second thread while stderr is read here, so neither pipe can
            // fill and block the process; reads are byte by byte.
            final InputStream stdout = inputStream;
            final ByteArrayOutputStream stdoutBytes = new ByteArrayOutputStream();
            Thread stdoutReader = new Thread(() -> {
                try {
                    for (int read; (read = stdout.read()) != -1; ) {
                        stdoutBytes.write(read);
                    }
                } catch (IOException e) {
                    // A read failure ends this thread early, but whatever bytes it had already
                    // collected are still appended later.
                    e.printStackTrace();
                }
            });
            stdoutReader.start();
            while (true) {
                int read = errorStream.read();
                if (read == -1) {
                    break;
                }
                outputStream.write(read);
            }
            // Byte 10 is a newline and is always written, so a command that prints nothing on
            // stderr yields output starting with a newline.
            outputStream.write(10);
            // Waiting here ensures stdoutBytes is complete and no longer being written before it
            // is copied. An interruption is caught by the generic handler below, which leaves
            // output empty.
            stdoutReader.join();
            stdoutBytes.writeTo(outputStream);
            byte[] bytes = outputStream.toByteArray();
            // Decodes with the platform default charset.
            output = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (errorStream != null) {
                    errorStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                // Runs after the streams are closed, whether reading succeeded or not.
                process.destroy();
            }
        }
        return output;
    }
}
