package com.neeve.aep;

import com.neeve.aep.annotations.EventHandler;
import com.neeve.aep.event.AepMessagingPrestartEvent;
import com.neeve.cli.annotations.Command;
import com.neeve.server.app.annotations.AppInjectionPoint;
import com.neeve.server.app.annotations.AppStateFactoryAccessor;
import com.neeve.sma.MessageView;
import com.neeve.trace.Tracer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

/**
 * Stand-in for the platform's application engine, hosting one application in this JVM. It injects
 * itself and its message sender, takes the application's state once from its state factory, and
 * handles every message and command in order, one at a time, on its own thread: a message goes to
 * the {@link EventHandler} whose first parameter is the message's class, with the state as second
 * argument. A handler's exception is traced and the engine goes on.
 */
public final class AepEngine {
    public enum HAPolicy {
        StateReplication
    }

    private static final ConcurrentHashMap<String, AepEngine> _engines = new ConcurrentHashMap<String, AepEngine>();

    private final Tracer _tracer = Tracer.get("nv.aep");
    private final String _serviceName;
    private final Object _app;
    private final Object _state;
    private final AepMessageSender _messageSender = new AepMessageSender();
    private final HashMap<Class<?>, Method> _handlers = new HashMap<Class<?>, Method>();
    private final HashMap<String, Method> _commands = new HashMap<String, Method>();
    private final LinkedBlockingQueue<Runnable> _queue = new LinkedBlockingQueue<Runnable>();
    private Thread _thread;
    private volatile boolean _running;

    private AepEngine(Object app, String serviceName) throws Exception {
        _app = app;
        _serviceName = serviceName;
        Object state = null;
        for (Method method : app.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                _handlers.put(method.getParameterTypes()[0], method);
            } else if (method.isAnnotationPresent(Command.class)) {
                _commands.put(method.getAnnotation(Command.class).name(), method);
            } else if (method.isAnnotationPresent(AppInjectionPoint.class)) {
                invoke(method, method.getParameterTypes()[0] == AepEngine.class ? this : _messageSender);
            } else if (method.isAnnotationPresent(AppStateFactoryAccessor.class)) {
                state = ((IAepApplicationStateFactory) invoke(method)).createState(null);
            }
        }
        _state = state;
    }

    /**
     * Creates the engine of the given service for the application and registers it under the
     * service's name, so that a client in this JVM finds it.
     */
    public static AepEngine create(Object app, String serviceName) throws Exception {
        AepEngine engine = new AepEngine(app, serviceName);
        _engines.put(serviceName, engine);
        return engine;
    }

    /**
     * The engine registered under the service's name, or null.
     */
    public static AepEngine get(String serviceName) {
        return _engines.get(serviceName);
    }

    /**
     * Fires the messaging prestart event, then starts the engine thread; the first message set by
     * the event is handled before any other.
     */
    public final void start() {
        AepMessagingPrestartEvent event = new AepMessagingPrestartEvent();
        Method handler = _handlers.get(AepMessagingPrestartEvent.class);
        if (handler != null) {
            handle(handler, event);
        }
        final MessageView first = event.getFirstMessage();
        _running = true;
        _thread = new Thread(() -> {
            if (first != null) {
                dispatch(first, null);
            }
            while (_running) {
                try {
                    _queue.take().run();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, _serviceName);
        _thread.setDaemon(true);
        _thread.start();
    }

    /**
     * Queues a message as the market data feed publishes it.
     */
    public final void send(MessageView message) {
        send(message, null);
    }

    /**
     * Queues a message whose reply, if any, is handed to replyTo.
     */
    public final void send(MessageView message, Consumer<MessageView> replyTo) {
        _queue.add(() -> dispatch(message, replyTo));
    }

    /**
     * Queues a message from the application; it is handled after the current one.
     */
    public final void injectMessage(MessageView message) {
        send(message, null);
    }

    /**
     * Runs the application's command of that name on the engine thread, after the messages queued
     * before it, and returns what it returned (null for none).
     */
    public final Object call(String command) throws Exception {
        Method method = _commands.get(command);
        if (method == null) {
            throw new IllegalArgumentException("no command '" + command + "'");
        }
        FutureTask<Object> task = new FutureTask<Object>(() -> invoke(method));
        _queue.add(task);
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /**
     * Handles what is queued, then ends the engine thread and unregisters the engine.
     */
    public final void stop() throws InterruptedException {
        _queue.add(() -> _running = false);
        _thread.join();
        _engines.remove(_serviceName, this);
    }

    private void dispatch(MessageView message, Consumer<MessageView> replyTo) {
        Method handler = _handlers.get(message.getClass());
        if (handler == null) {
            _tracer.log("No handler for " + message.getClass().getSimpleName(), Tracer.Level.WARNING);
            return;
        }
        _messageSender.expectReply(message, replyTo);
        try {
            handle(handler, message, _state);
        } finally {
            _messageSender.expectReply(message, null);
        }
    }

    private void handle(Method handler, Object... args) {
        try {
            invoke(handler, handler.getParameterCount() == 1 ? new Object[] { args[0] } : args);
        } catch (Exception e) {
            _tracer.log(handler.getName() + " failed: " + e, Tracer.Level.WARNING);
            if (_tracer.debug) {
                e.printStackTrace();
            }
        }
    }

    private Object invoke(Method method, Object... args) throws Exception {
        try {
            return method.invoke(_app, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
