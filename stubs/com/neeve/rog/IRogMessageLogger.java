package com.neeve.rog;

/**
 * Stand-in for the platform's message logger; its receiver is handed each message a read delivers.
 */
public interface IRogMessageLogger {
    interface IMessageReceiver {
        void handleMessage(IRogMessage message);
    }
}
