/*
 * Connects OpenLog records to the integrations. On construction the bean subscribes itself to the
 * event bus of the consumer group named in the properties. Guava then calls onRecord for each
 * posted KeyValueMap, which wraps it in an AdConversionEvent and hands it to IntegrationFactory.
 */
package com.zennerix.adxconversion.core.openlog;

import com.zennerix.adxconversion.core.conf.AdxConversionProperties;
import com.zennerix.adxconversion.core.integration.IntegrationFactory;
import com.zennerix.adxconversion.core.openlog.event.AdConversionEvent;
import com.zennerix.openlog.sdk.KeyValueMap;
import com.zennerix.openlog.sdk.listener.eventbus.OpenLogEventBusFactory;
import com.google.common.eventbus.Subscribe;

import org.springframework.stereotype.Component;

/**
 * Takes the records of the configured consumer group's OpenLog event bus to IntegrationFactory.
 */
@Component
public class AdConversionSubscriber {

    private final IntegrationFactory integrationFactory;

    public AdConversionSubscriber(OpenLogEventBusFactory eventBusFactory, AdxConversionProperties properties,
                                  IntegrationFactory integrationFactory) {
        this.integrationFactory = integrationFactory;
        // Registration happens here, so records posted on that bus before this bean is created are
        // not delivered to it.
        eventBusFactory.getEventBus(properties.getOpenLog().getConsumerGroupForEventBus()).register(this);
    }

    @Subscribe
    public void onRecord(KeyValueMap record) {
        integrationFactory.handleConversion(new AdConversionEvent(record));
    }
}
