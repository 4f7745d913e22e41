package com.nv.datafye.ohlc.historical;

import com.neeve.aep.AepEngine;
import com.neeve.sma.MessageView;
import com.neeve.sma.MessageViewFactoryRegistry;
import com.nv.datafye.roe.GetHistoricalOHLCsRequestMessage;
import com.nv.datafye.roe.GetHistoricalOHLCsResponseMessage;
import com.nv.datafye.roe.GetTopGainersRequestMessage;
import com.nv.datafye.roe.GetTopGainersResponseMessage;

import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

/**
 * The logs of a test in its temporary folder, in the README's format, and the service hosted the
 * way the start hosts it, under a service name of the test's own. The trace is captured from the
 * building of Main on; the engine is stopped after the test.
 */
public final class Harness extends TemporaryFolder {
    static final String P = "datafye.ohlc.historical.";
    /** 2024-03-13 and 2024-03-14 at midnight New York time, and 09:30 New York on 2024-03-14. */
    static final long PREV = 1710302400000L, DAY = 1710388800000L, OPEN = 1710423000000L, MIN = 60000L;

    static final class Client extends AbstractClient {
        Client(String service) {
            super(service, "test", "1");
        }
    }

    private final ByteArrayOutputStream _out = new ByteArrayOutputStream();
    private final PrintStream _stdout = System.out;
    private String _service;
    AepEngine engine;
    Client client;

    @Override
    public Statement apply(Statement base, Description description) {
        _service = description.getDisplayName();
        // bounded, so a handler that never returns fails its test instead of holding the build
        return Timeout.seconds(30).apply(super.apply(base, description), description);
    }

    @Override
    protected void after() {
        try {
            if (engine != null) {
                engine.stop();
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(_stdout);
            super.after();
        }
    }

    /** A log line of an OHLC message; open, low and volume follow from high and close. */
    static String bar(int type, String symbol, long ts, double high, double close) {
        return "-400 " + type + " {\"symbol\":\"" + symbol + "\",\"timestamp\":" + ts + ",\"open\":" + (close - 1) + ",\"high\":"
                + high + ",\"low\":" + (close - 2) + ",\"close\":" + close + ",\"volume\":" + (long) (high * 10) + ",\"count\":1}";
    }

    /** The fields bar writes, as row prints a candle or a bar. */
    static String row(long ts, double high, double close) {
        return row(ts, close - 1, high, close - 2, close, (long) (high * 10));
    }

    static String row(long ts, double open, double high, double low, double close, long volume) {
        return ts + " " + open + " " + high + " " + low + " " + close + " " + volume;
    }

    /** Writes dir/day.log under ohlc/SIP, and its index of each symbol's run of lines. */
    void log(String dir, String day, String... lines) throws Exception {
        File folder = new File(getRoot(), "ohlc/SIP/" + dir);
        folder.mkdirs();
        StringBuilder index = new StringBuilder();
        for (int i = 0, start = 0; i < lines.length; i++) {
            String symbol = lines[i].split("\"")[3];
            if (i + 1 == lines.length || !symbol.equals(lines[i + 1].split("\"")[3])) {
                index.append(start == 0 ? "" : ",").append("{\"symbol\":\"").append(symbol).append("\",\"logStartPos\":")
                        .append(start).append(",\"logEndPos\":").append(i).append('}');
                start = i + 1;
            }
        }
        Files.write(new File(folder, day + ".log").toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, day + "-idx.log").toPath(),
                ("-501 1 {\"index\":[" + index + "]}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Registers the message factories, as the host does, and builds a Main (or subclass) over the logs
     * with these settings (name=value, without the prefix).
     */
    <T extends Main> T main(Supplier<T> app, String... settings) throws Exception {
        System.setOut(new PrintStream(_out, true, "UTF-8"));
        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new com.nv.datafye.ohlc.historical.messages.MessageFactory());
        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new com.nv.datafye.roe.MessageFactory());
        System.setProperty(P + "history.location", getRoot().getPath());
        for (String setting : settings) {
            System.setProperty(P + setting.split("=")[0], setting.split("=")[1]);
        }
        try {
            return app.get();
        } finally {
            System.getProperties().stringPropertyNames().stream().filter(n -> n.startsWith(P)).forEach(System::clearProperty);
        }
    }

    <T extends Main> T start(Supplier<T> app, String... settings) throws Exception {
        new File(getRoot(), "ohlc").mkdirs();
        T main = main(app, settings);
        engine = AepEngine.create(main, _service);
        engine.start();
        client = new Client(_service);
        return main;
    }

    /** The trace since main. */
    String out() {
        return new String(_out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Returns once the engine has handled all that was queued before. */
    void sync() throws Exception {
        engine.call("is_eod_running");
    }

    static MessageView message(int type, String json) {
        return MessageViewFactoryRegistry.getInstance().getMessageViewFactory((short) -400).wrap((short) type, 6,
                json.getBytes(StandardCharsets.UTF_8));
    }

    /** Hands the engine a log line's message, as the market data feed would. */
    void send(String line) {
        String[] parts = line.split(" ", 3);
        engine.send(message(Integer.parseInt(parts[1]), parts[2]));
    }

    static GetHistoricalOHLCsRequestMessage historicalRequest(String frequency, String symbol, long from, long to) {
        return (GetHistoricalOHLCsRequestMessage) message(8, "{\"market\":\"SIP\",\"frequency\":\"" + frequency + "\","
                + (symbol == null ? "" : "\"symbol\":\"" + symbol + "\",") + "\"from\":" + from + ",\"to\":" + to + "}");
    }

    /** A top gainers request; a null date is left out. */
    static GetTopGainersRequestMessage gainersRequest(String market, Long date, double gainThreshold, int maxCount) {
        return (GetTopGainersRequestMessage) message(10, "{\"market\":" + (market == null ? null : "\"" + market + "\"")
                + (date == null ? "" : ",\"date\":" + date) + ",\"gainThreshold\":" + gainThreshold + ",\"maxCount\":"
                + maxCount + "}");
    }

    GetHistoricalOHLCsResponseMessage historical(String frequency, String symbol, long from, long to) {
        return client.getHistoricalOHLCs(historicalRequest(frequency, symbol, from, to), 5000);
    }

    GetTopGainersResponseMessage gainers(Long date, double gainThreshold, int maxCount) {
        return client.getTopGainers(gainersRequest("SIP", date, gainThreshold, maxCount), 5000);
    }
}
