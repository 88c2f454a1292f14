/*
 * Starts the Spring Boot application with auto-configuration and component scanning from this
 * package, and switches on OpenLog event bus support through the added annotation.
 */
package com.zennerix.adxconversion.core;

import com.zennerix.openlog.sdk.listener.eventbus.EnableOpenLogEventBusFactory;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@EnableOpenLogEventBusFactory
public class AdxConversionApplication {

    public static void main(String[] args) {
        SpringApplication.run(AdxConversionApplication.class, args);
    }

}
