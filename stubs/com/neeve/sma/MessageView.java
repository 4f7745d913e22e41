package com.neeve.sma;

/**
 * Stand-in for the platform's interface of a typed view over a message.
 */
public interface MessageView {
}
