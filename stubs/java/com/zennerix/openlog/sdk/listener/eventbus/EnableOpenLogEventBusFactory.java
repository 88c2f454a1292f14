package com.zennerix.openlog.sdk.listener.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Stand-in for the OpenLog SDK's switch (the maker's library, not served by a registry): registers
 * the OpenLogEventBusFactory bean.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(OpenLogEventBusFactory.class)
public @interface EnableOpenLogEventBusFactory {
}
