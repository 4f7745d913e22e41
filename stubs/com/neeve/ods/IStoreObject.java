package com.neeve.ods;

/**
 * Stand-in for the platform's interface of an object kept in the store.
 */
public interface IStoreObject {
    enum EncodingType {
        Quark
    }
}
