/*
 * A Gson TypeAdapter that writes ValueSource values as their numeric value and reads a JSON number
 * back into the matching constant of the enum type held in typeToken. Only write checks
 * $flashChange; read always runs its own body.
 */
package com.syvero.project.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.syvero.flash.core.runtime.FlashChange;

import app.value.ValueSource;
import logging.Logger;

import java.io.IOException;

public class EnumTypeAdapter<T> extends TypeAdapter<T> {

    public static final long serialVersionUID = 215001103783135479L;
    private TypeToken typeToken;
    public static transient volatile FlashChange $flashChange;

    public EnumTypeAdapter(TypeToken typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        // A number matching no constant reads as null, and a reflection failure is printed and
        // also yields null.
        if (typeToken.getRawType().isEnum()) {
            int nextInt = jsonReader.nextInt();
            try {
                for (Object obj : (Object[]) typeToken.getRawType().getMethod("values", new Class[0]).invoke(typeToken.getRawType().getClass(), new Object[0])) {
                    // Every constant is cast to ValueSource, so the enum must implement it; e.g.
                    // JSON 2 returns the constant whose getValue() is 2, and the first match in
                    // declaration order wins.
                    if (((ValueSource) obj).getValue().intValue() == nextInt) {
                        return (T) ((ValueSource) obj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void write(JsonWriter jsonWriter, T t) throws IOException {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("write.(Lcom/google/gson/stream/JsonWriter;Ljava/lang/Object;)V", new Object[]{this, jsonWriter, t});
        } else if (t == null) {
            jsonWriter.value(0L);
            Logger.warn(getClass().getName(), "\u5e8f\u5217\u5316\u679a\u4e3e\uff08IPMSEnum\uff09\u65f6\uff0c\u503c\u4e3anull");
        } else if (t instanceof ValueSource) {
            jsonWriter.value(((ValueSource) t).getValue());
        }
    }
}
