/*
 * Unit tests of BesOcpmIntegration against a local HTTP server that records each body and answers
 * with a settable status. Each test gets a fresh server and a fresh integration pointed at it,
 * with token token-1. One test checks the JSON built from a register record. The other checks that
 * an unmatched transform type sends nothing and that a 500 reply becomes a failure.
 */
package com.zennerix.adxconversion.core.integration.bes;

import com.zennerix.openlog.sdk.KeyValueMap;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BesOcpmIntegrationTest {

    private final List<String> bodies = new CopyOnWriteArrayList<>();

    private HttpServer server;

    /**
     * The handler reads this on every request, so changing it changes the next reply.
     */
    private int status = 200;

    private BesOcpmIntegration integration;

    @BeforeEach
    void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        BesConfig config = new BesConfig();
        config.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/ocpx/add");
        config.setToken("token-1");
        // Built after the server starts because the URL needs the bound port.
        integration = new BesOcpmIntegration(config);
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private static KeyValueMap record(String transformType) {
        KeyValueMap map = new KeyValueMap();
        map.add("dspid", "123");
        map.add("advb", "com.example.app");
        map.add("bidid", "bid-1");
        // 2023-11-14 12:00 UTC: the same date in every zone
        map.add("rt", "1699963200");
        map.add("ct", "1699963300");
        map.add("transformType", transformType);
        // Register maps to 25 and activate to 4, while purchase matches no pair.
        map.add("conv_def", "activate:4,register:25");
        map.add("oaid", "oaid-1");
        map.add("imei_md5", "md5-1");
        return map;
    }

    @Test
    void postsOneConversionAsJson() throws IOException {
        assertTrue(integration.feedback(record("register")).isSuccess());

        assertEquals(1, bodies.size());
        JsonNode body = new ObjectMapper().readTree(bodies.get(0));
        // The auth dspId and advertiser fields do not come from the record; the record's dspid 123
        // lands in creativeId instead.
        assertEquals(41659216, body.at("/authHeader/dspId").asInt());
        assertEquals("token-1", body.at("/authHeader/token").asText());
        assertEquals("互推", body.at("/advertiseName").asText());
        assertEquals(2371L, body.at("/advertiserId").asLong());
        assertEquals("com.example.app", body.at("/packageName").asText());
        assertEquals(123L, body.at("/creativeId").asLong());
        assertEquals("10000", body.at("/channel").asText());
        assertEquals("bid-1", body.at("/trans/0/requestId").asText());
        // requestTime is rt's date as yyyyMMdd, while transTime keeps ct as epoch seconds,
        // 1699963300.
        assertEquals("20231114", body.at("/trans/0/requestTime").asText());
        assertEquals(1699963300L, body.at("/trans/0/transTime").asLong());
        assertEquals(25, body.at("/trans/0/transType").asInt());
        // The record carries both oaid and imei_md5, and the first user entry is the IMEI MD5 one.
        assertEquals("md5-1", body.at("/user/0/id").asText());
        assertEquals(BesConstants.UseType.IMEI, body.at("/user/0/type").asInt());
        assertEquals(BesConstants.UserCrypto.MD5, body.at("/user/0/crypto").asInt());
    }

    @Test
    void failsWithoutPairOrOnServerError() {
        // Purchase has no conv_def pair, so the call fails before any request is sent.
        assertFalse(integration.feedback(record("purchase")).isSuccess());
        assertTrue(bodies.isEmpty());

        status = 500;
        // The server still receives the body, but the 500 reply makes the feedback fail.
        assertFalse(integration.feedback(record("register")).isSuccess());
        assertEquals(1, bodies.size());
    }
}
