package com.neeve.rog.log;

import com.neeve.rog.IRogMessage;
import com.neeve.rog.IRogMessageLogger;
import com.neeve.sma.MessageViewFactory;
import com.neeve.sma.MessageViewFactoryRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.IdentityHashMap;
import java.util.Properties;

/**
 * Stand-in for the platform's message log, read only: the file {@code <storeRoot>/<name>.log} holds
 * one message a line as {@code <vfid> <type> <json>} in UTF-8, and a message's position is its
 * 0-based line number. The file is read anew at each read; blank lines hold no message.
 */
public final class RogMessageLog {
    private final String _name;
    private final File _file;
    private final IdentityHashMap<IRogMessage, Long> _positions = new IdentityHashMap<IRogMessage, Long>();
    private boolean _stopped;

    private RogMessageLog(String name, File file) {
        _name = name;
        _file = file;
    }

    /**
     * Only storeRoot is read from the properties; this log is always read only and must be present.
     */
    public static RogMessageLog create(String name, Properties props) {
        return new RogMessageLog(name, new File(props.getProperty("storeRoot"), name + ".log"));
    }

    public final void open() throws FileNotFoundException {
        if (!_file.isFile()) {
            throw new FileNotFoundException("message log '" + _file + "' is missing");
        }
    }

    public final String getName() {
        return _name;
    }

    /**
     * The first message of the log, or null for an empty log.
     */
    public final IRogMessage readOne() {
        IRogMessage[] first = new IRogMessage[1];
        readFrom(0, message -> {
            first[0] = message;
            stopRead();
        });
        return first[0];
    }

    public final void read(IRogMessageLogger.IMessageReceiver receiver) {
        readFrom(0, receiver);
    }

    /**
     * Hands every message from the position on to the receiver, in order, until the end of the log
     * or a {@link #stopRead()}.
     */
    public final void readFrom(long position, IRogMessageLogger.IMessageReceiver receiver) {
        _positions.clear();
        _stopped = false;
        try (BufferedReader reader = Files.newBufferedReader(_file.toPath(), StandardCharsets.UTF_8)) {
            long lineNumber = 0;
            for (String line; !_stopped && (line = reader.readLine()) != null; lineNumber++) {
                if (lineNumber >= position && !line.isBlank()) {
                    IRogMessage message = parse(line);
                    _positions.put(message, lineNumber);
                    receiver.handleMessage(message);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Ends the current read after the message being handled.
     */
    public final void stopRead() {
        _stopped = true;
    }

    /**
     * The line number of a message delivered by the last read, or -1.
     */
    public final long getPositionInLog(IRogMessage message) {
        return _positions.getOrDefault(message, -1L);
    }

    /**
     * Nothing stays open between reads, so this only drops the positions.
     */
    public final void close() {
        _positions.clear();
    }

    private IRogMessage parse(String line) {
        String[] parts = line.trim().split(" ", 3);
        MessageViewFactory factory = MessageViewFactoryRegistry.getInstance().getMessageViewFactory(Short.parseShort(parts[0]));
        if (factory == null) {
            throw new IllegalStateException("no message factory registered for vfid " + parts[0] + " (log '" + _name + "')");
        }
        return (IRogMessage) factory.wrap(Short.parseShort(parts[1]), 6, parts[2].getBytes(StandardCharsets.UTF_8));
    }
}
