/*
 * Holds settings bound under the adxconversion prefix; the nested openLog group is created
 * eagerly, so it is never null even when no such settings exist.
 */
package com.zennerix.adxconversion.core.conf;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "adxconversion")
@Data
public class AdxConversionProperties {

    private OpenLogProperties openLog = new OpenLogProperties();
}
