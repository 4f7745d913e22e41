package com.neeve.config;

/**
 * Stand-in for the platform's configuration: values are read from Java system properties.
 */
public final class Config {
    private Config() {
    }

    public static String getValue(String name) {
        return System.getProperty(name);
    }

    public static boolean getValue(String name, boolean defaultValue) {
        String value = getValue(name);
        return value != null ? Boolean.parseBoolean(value.trim()) : defaultValue;
    }

    public static double getValue(String name, double defaultValue) {
        String value = getValue(name);
        return value != null ? Double.parseDouble(value.trim()) : defaultValue;
    }
}
