/*
 * Binds BesConfig from the media.bes settings and exposes a BesOcpmIntegration built from it;
 * IntegrationFactory later finds that bean by its MediaOcpxIntegration type.
 */
package com.zennerix.adxconversion.core.autoconfigure;

import com.zennerix.adxconversion.core.integration.bes.BesConfig;
import com.zennerix.adxconversion.core.integration.bes.BesOcpmIntegration;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({
        BesConfig.class
})
public class IntegrationAutoConfiguration {

    @Bean
    public BesOcpmIntegration besOcpmIntegration(BesConfig config) {
        return new BesOcpmIntegration(config);
    }
}
