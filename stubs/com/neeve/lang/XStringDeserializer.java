package com.neeve.lang;

/**
 * Stand-in for the platform's reader of a serialized string field.
 */
public final class XStringDeserializer {
    private final String _value;

    public XStringDeserializer(String value) {
        _value = value;
    }

    /**
     * Returns a new XString holding the field's value.
     */
    public final XString deserialize() {
        return XString.create(_value);
    }
}
