package com.zennerix.adxconversion.core.openlog.event;

import com.zennerix.openlog.sdk.KeyValueMap;

import lombok.Data;

/**
 * One ad-conversion record taken from OpenLog.
 */
@Data
public class AdConversionEvent {

    private final KeyValueMap log;
}
