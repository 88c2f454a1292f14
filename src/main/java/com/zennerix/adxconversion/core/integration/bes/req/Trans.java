package com.zennerix.adxconversion.core.integration.bes.req;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;

/**
 * bes转化信息
 */
@Data
@Builder
public class Trans implements Serializable {
    /**
     * 唯一请求ID
     */
    private String requestId;

    /**
     * 请求的时间
     */
    private String requestTime;

    /**
     * 转化时间
     */
    private Long transTime;

    /**
     * 转化类型
     */
    private Integer transType;

    /**
     * 转化参数
     */
    private String transParam;
}
