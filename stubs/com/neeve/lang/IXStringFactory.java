package com.neeve.lang;

/**
 * Stand-in for the platform's factory of XString instances.
 */
public interface IXStringFactory<T extends XString> {
    T createXString();
}
