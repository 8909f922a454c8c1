/*
 * Builds a CustomConfig4BC whose CustomConfig4BCDeviceInfo has KEY_8_890 set, writes it with
 * ObjectOutputStream into memory, reads it back and checks that the flag is still true.
 */
package com.syvero.hotel.model;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** The config's feature switches, its device info with them, survive Java serialization. */
public class CustomConfig4BCTest {

    @Test
    public void aConfigWithDeviceInfoIsSerialized() throws Exception {
        CustomConfig4BC config = new CustomConfig4BC();
        config.deviceInfo = new CustomConfig4BCDeviceInfo();
        config.deviceInfo.KEY_8_890 = true;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources flushes its buffer, so the byte array is
        // complete before it is read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(config);
        }
        CustomConfig4BC read = (CustomConfig4BC) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertTrue(read.deviceInfo.KEY_8_890);
    }
}
