/*
 * Gson factory that hands out an EnumTypeAdapter only for enum types whose directly declared
 * interfaces include ValueSource.
 */
package com.syvero.project.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.value.ValueSource;

import java.lang.reflect.Type;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (rawType.isEnum()) {
            for (Type intfc : rawType.getGenericInterfaces()) {
                if (intfc == ValueSource.class) {
                    return new EnumTypeAdapter<T>(type);
                }
            }
        }
        // Returning null tells Gson this factory does not handle the type, so Gson uses its other
        // adapters instead.
        return null;
    }
}
