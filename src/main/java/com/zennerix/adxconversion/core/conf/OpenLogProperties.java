/*
 * Nested OpenLog settings; the event bus consumer group falls back to ADX when unset.
 */
package com.zennerix.adxconversion.core.conf;

import lombok.Data;

@Data
public class OpenLogProperties {

    private String consumerGroupForEventBus = "ADX";
}
