/*
 * Every media integration built on this base sends through one pooled Apache HttpClient that is
 * built once in the constructor from the media's config. Pool size and timeouts are all read at
 * that moment, so later changes to the config object do not reach the client.
 */
package com.zennerix.adxconversion.core.integration;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Base of the integrations that post to their media over HTTP, with a pooled client built from the
 * media's settings.
 */
public abstract class AbstractHttpMediaOcpxIntegration implements MediaOcpxIntegration {

    protected final CloseableHttpClient httpClient;

    protected AbstractHttpMediaOcpxIntegration(MediaConfig config) {
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
        connectionManager.setMaxTotal(config.getMaxTotal());
        connectionManager.setDefaultMaxPerRoute(config.getDefaultMaxPerRoute());
        // Set as the client's default request config, these timeouts apply to any request whose
        // own config does not override them.
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(config.getConnectionRequestTimeout())
                .setConnectTimeout(config.getConnectTimeout())
                .setSocketTimeout(config.getSocketTimeout())
                .build();
        this.httpClient = HttpClients.custom()
                .setConnectionManager(connectionManager)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }
}
