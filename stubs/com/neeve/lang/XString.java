package com.neeve.lang;

/**
 * Stand-in for the platform's string: it compares and hashes by content, so it can be a map key.
 * Its value is changed only through setValue, which holders use when they copy into it.
 */
public class XString {
    private String _value;

    protected XString(String value) {
        _value = value;
    }

    public static XString create(String value) {
        return new XString(value);
    }

    public final void setValue(String value) {
        _value = value;
    }

    public final boolean isEmpty() {
        return _value.isEmpty();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof XString && _value.equals(((XString) other)._value);
    }

    @Override
    public final int hashCode() {
        return _value.hashCode();
    }

    @Override
    public final String toString() {
        return _value;
    }
}
