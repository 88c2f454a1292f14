/*
 * Builder-made DSP id and token pair sent as the BES auth header.
 */
package com.zennerix.adxconversion.core.integration.bes.req;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;

/**
 * bes授权头
 */
@Data
@Builder
public class AuthRequest implements Serializable {

    private Integer dspId;

    private String token;
}
