/*
 * End-to-end check that runs through the Spring context. A local HTTP server records each request
 * body, and media.bes.url points at it. Two records that differ only by medid are posted to the
 * ADX bus, and exactly one request must arrive, with bid-1 as its requestId.
 */
package com.zennerix.adxconversion.core;

import com.zennerix.openlog.sdk.KeyValueMap;
import com.zennerix.openlog.sdk.listener.eventbus.OpenLogEventBusFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
class AdxConversionApplicationTest {

    /**
     * Written by the server's handler thread and read by the test thread, hence a copy-on-write
     * list.
     */
    private static final List<String> BODIES = new CopyOnWriteArrayList<>();

    /**
     * Started in a static initializer so its bound port is known when the dynamic property is
     * resolved, before the context starts.
     */
    private static final HttpServer SERVER = startServer();

    @Autowired
    private OpenLogEventBusFactory eventBusFactory;

    private static HttpServer startServer() {
        try {
            // Port 0 lets the system pick a free port.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                BODIES.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // A length of -1 sends the 200 with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @DynamicPropertySource
    static void besUrl(DynamicPropertyRegistry registry) {
        // The supplier is evaluated lazily, so the URL carries the port the server actually bound.
        registry.add("media.bes.url", () -> "http://127.0.0.1:" + SERVER.getAddress().getPort() + "/v1/ocpx/add");
    }

    @AfterAll
    static void stopServer() {
        SERVER.stop(0);
    }

    @Test
    void recordOnTheBusReachesBes() {
        KeyValueMap record = new KeyValueMap();
        record.add("dspid", "123");
        record.add("bidid", "bid-1");
        record.add("transformType", "activate");
        record.add("conv_def", "activate:4");
        // Guava's EventBus calls its subscribers on the posting thread, and the assertions below
        // run right after the posts without waiting.
        eventBusFactory.getEventBus("ADX").post(record);

        KeyValueMap withMedia = new KeyValueMap();
        // Copies every field of the first record, so the second differs only by medid.
        withMedia.addAll(record);
        withMedia.add("medid", "1");
        eventBusFactory.getEventBus("ADX").post(withMedia);

        assertEquals(1, BODIES.size());
        assertTrue(BODIES.get(0).contains("\"requestId\":\"bid-1\""));
    }
}
