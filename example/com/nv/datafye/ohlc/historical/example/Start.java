/*
 * Runs the service in this process and reads commands from standard input until end of input, then
 * stops the engine. Both message factories are registered before the engine starts and before any
 * line is read, because each request or feed message is built by looking up a factory by its
 * view-factory id. Each line is handled inside its own try, so a bad line is logged and the loop
 * goes on to the next one.
 */
package com.nv.datafye.ohlc.historical.example;

import com.neeve.aep.AepEngine;
import com.neeve.sma.MessageView;
import com.neeve.sma.MessageViewFactoryRegistry;
import com.neeve.trace.Tracer;
import com.nv.datafye.ohlc.historical.AbstractClient;
import com.nv.datafye.ohlc.historical.Main;
import com.nv.datafye.roe.GetHistoricalOHLCsRequestMessage;
import com.nv.datafye.roe.GetHistoricalOHLCsResponseMessage;
import com.nv.datafye.roe.GetTopGainersRequestMessage;
import com.nv.datafye.roe.GetTopGainersResponseMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Hosts the service in this JVM and drives it from standard input, a line at a time: "historical
 * JSON" and "gainers JSON" send a request through the client and print the response, "send VFID
 * TYPE JSON" hands the engine a message as the market data feed would, and the name of a command of
 * Main runs it and prints what it returns.
 */
public final class Start {
    private static final String SERVICE = "datafye-ohlc-historical";

    private static final class Client extends AbstractClient {
        Client() {
            super(SERVICE, "start", "1");
        }
    }

    /**
     * Parses vfid and type as shorts, so text that is not a number in short range throws
     * NumberFormatException. The JSON is wrapped as UTF-8 bytes.
     */
    private static MessageView message(String vfid, String type, String json) {
        return MessageViewFactoryRegistry.getInstance().getMessageViewFactory(Short.parseShort(vfid))
                .wrap(Short.parseShort(type), 6, json.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new com.nv.datafye.ohlc.historical.messages.MessageFactory());
        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new com.nv.datafye.roe.MessageFactory());
        AepEngine engine = AepEngine.create(new Main(), SERVICE);
        engine.start();
        Client client = new Client();
        Tracer tracer = Tracer.get("datafye.ohlc.historical.start");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            // Splits off only the first word, so the JSON after it keeps its spaces. A command
            // with no argument leaves a words array of length one, and reading words[1] then
            // throws, which the catch below logs.
            String[] words = line.trim().split(" ", 2);
            try {
                switch (words[0]) {
                case "":
                    break;
                case "historical":
                    GetHistoricalOHLCsResponseMessage ohlcs = client.getHistoricalOHLCs(
                            (GetHistoricalOHLCsRequestMessage) message("-400", "8", words[1]));
                    // A null response is printed as a fixed message, not as the word null.
                    System.out.println(ohlcs != null ? ohlcs.toJsonString() : "no response in time");
                    break;
                case "gainers":
                    GetTopGainersResponseMessage gainers = client.getTopGainers(
                            (GetTopGainersRequestMessage) message("-400", "10", words[1]));
                    System.out.println(gainers != null ? gainers.toJsonString() : "no response in time");
                    break;
                case "send":
                    // Splits into at most three parts, so the last part, the JSON, can hold
                    // spaces. For example "send 1 2 {"a": 1}" gives vfid 1, type 2 and the JSON
                    // {"a": 1}.
                    String[] parts = words[1].trim().split(" ", 3);
                    engine.send(message(parts[0], parts[1], parts[2]));
                    break;
                default:
                    // Any other first word is passed to the engine as a command name, and any text
                    // after it is ignored. Nothing is printed when the command returns null.
                    Object result = engine.call(words[0]);
                    if (result != null) {
                        System.out.println(result);
                    }
                }
            } catch (Exception e) {
                tracer.log("Cannot read '" + line + "': " + e, Tracer.Level.WARNING);
            }
        }
        engine.stop();
    }
}
