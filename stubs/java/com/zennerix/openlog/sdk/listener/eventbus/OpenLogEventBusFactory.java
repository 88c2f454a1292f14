package com.zennerix.openlog.sdk.listener.eventbus;

import com.zennerix.openlog.sdk.KeyValueMap;
import com.google.common.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.availability.AvailabilityChangeEvent;
import org.springframework.boot.availability.ReadinessState;
import org.springframework.context.event.EventListener;

/**
 * Stand-in for the OpenLog SDK's event bus factory (the maker's library, not served by a
 * registry): one Guava EventBus a consumer group. In place of the OpenLog stream it reads the file
 * named by openlog.input, one record a line as key=value&amp;key=value with URL-decoded values, and
 * posts each record to every bus; without the setting it reads nothing.
 */
public class OpenLogEventBusFactory {

    private final Map<String, EventBus> eventBuses = new ConcurrentHashMap<>();

    @Value("${openlog.input:}")
    private String input;

    public EventBus getEventBus(String consumerGroup) {
        return eventBuses.computeIfAbsent(consumerGroup, EventBus::new);
    }

    /**
     * Readiness is published after every ApplicationReadyEvent listener has run, so the program's
     * integrations are registered by then.
     */
    @EventListener
    public void onReadiness(AvailabilityChangeEvent<ReadinessState> event) {
        if (input.isEmpty() || event.getState() != ReadinessState.ACCEPTING_TRAFFIC) {
            return;
        }
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(input))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isBlank()) {
                    KeyValueMap record = parse(line);
                    eventBuses.values().forEach(eventBus -> eventBus.post(record));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static KeyValueMap parse(String line) {
        KeyValueMap record = new KeyValueMap();
        for (String field : line.split("&")) {
            String[] keyValue = field.split("=", 2);
            record.add(keyValue[0], keyValue.length == 2 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return record;
    }
}
