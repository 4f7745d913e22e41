package com.neeve.trace;

/**
 * Stand-in for the platform's tracer: it prints the level and text of each entry that the level
 * set by the system property nv.trace.level lets through (default CONFIG: WARNING, INFO and
 * CONFIG show).
 */
public final class Tracer {

    /**
     * From the most to the least important.
     */
    public enum Level {
        WARNING, INFO, CONFIG, VERBOSE, DEBUG
    }

    public final boolean verbose;
    public final boolean debug;
    private final String _name;
    private final Level _level;

    private Tracer(String name, Level level) {
        _name = name;
        _level = level;
        verbose = level.compareTo(Level.VERBOSE) >= 0;
        debug = level.compareTo(Level.DEBUG) >= 0;
    }

    public static Tracer get(String name) {
        return new Tracer(name, Level.valueOf(System.getProperty("nv.trace.level", Level.CONFIG.name())));
    }

    public final void log(String text, Level level) {
        if (level.compareTo(_level) <= 0) {
            System.out.println("[" + _name + "] " + level + ": " + text);
        }
    }
}
