/*
 * Connection settings an HTTP media integration reads: the target URL, connection limits and three
 * timeouts.
 */
package com.zennerix.adxconversion.core.integration;

public interface MediaConfig {

    String getUrl();

    int getMaxTotal();

    int getDefaultMaxPerRoute();

    int getConnectionRequestTimeout();

    int getConnectTimeout();

    int getSocketTimeout();
}
