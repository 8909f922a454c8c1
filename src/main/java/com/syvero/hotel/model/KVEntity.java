/*
 * Generic key-value pair with public fields. The no-argument constructor leaves both fields null,
 * and serializing succeeds only if the key and value objects are themselves serializable.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class KVEntity<K, V> implements Serializable
{
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2791328911960898389L;
    public K key;
    public V value;

    public KVEntity()
    {
        
    }

    public KVEntity(K key, V value)
    {
        this.key = key;
        this.value = value;
    }
}
