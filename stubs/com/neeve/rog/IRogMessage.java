package com.neeve.rog;

/**
 * Stand-in for the platform's interface of a message.
 */
public interface IRogMessage extends IRogNode, com.neeve.sma.MessageView {
}
