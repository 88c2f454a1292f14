package com.zennerix.adxconversion.core.integration.bes.req;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;

/**
 * bes用户信息
 */
@Data
@Builder
public class User implements Serializable {

    /**
     * 设备ID
     */
    private String id;

    /**
     * 设备ID类型
     */
    private Integer type;

    /**
     * 加密算法
     */
    private Integer crypto;

    /**
     * caid版本
     */
    private String version;
}
