package com.zennerix.adxconversion.core.integration;

import lombok.Data;

/**
 * Pool sizes and timeouts (milliseconds) shared by every media's settings; the subclass gives the
 * URL.
 */
@Data
public abstract class AbstractMediaConfig implements MediaConfig {

    private int maxTotal = 200;

    private int defaultMaxPerRoute = 50;

    private int connectionRequestTimeout = 1000;

    private int connectTimeout = 3000;

    private int socketTimeout = 5000;
}
