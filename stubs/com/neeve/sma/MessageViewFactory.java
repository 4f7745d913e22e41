package com.neeve.sma;

/**
 * Stand-in for the platform's factory of message views, found by its view factory id (vfid).
 */
public interface MessageViewFactory {
    short getVfid();

    MessageView create(short type);

    MessageView wrap(short type, int encodingType, Object message);
}
