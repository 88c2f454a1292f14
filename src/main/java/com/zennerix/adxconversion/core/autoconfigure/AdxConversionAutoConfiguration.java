/*
 * Registers AdxConversionProperties as a configuration properties bean, so its fields are bound
 * from settings under the adxconversion prefix.
 */
package com.zennerix.adxconversion.core.autoconfigure;

import com.zennerix.adxconversion.core.conf.AdxConversionProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({
        AdxConversionProperties.class
})
public class AdxConversionAutoConfiguration {
}
