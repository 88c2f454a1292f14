package com.zennerix.openlog.sdk.listener.eventbus;

import com.google.common.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OpenLog SDK's event bus factory (the maker's library, not served by a
 * registry): one Guava EventBus a consumer group.
 */
public class OpenLogEventBusFactory {

    private final Map<String, EventBus> eventBuses = new ConcurrentHashMap<>();

    public EventBus getEventBus(String consumerGroup) {
        return eventBuses.computeIfAbsent(consumerGroup, EventBus::new);
    }
}
