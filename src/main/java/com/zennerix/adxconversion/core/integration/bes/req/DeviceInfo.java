/*
 * Immutable holder of device type and encryption algorithm codes; both fields are final, so Lombok
 * generates getters but no setters.
 */
package com.zennerix.adxconversion.core.integration.bes.req;

import lombok.Data;

/**
 * 设备信息
 */
@Data
public class DeviceInfo {

    /**
     * 设备类型
     */
    private final int type;
    /**
     * 加密算法
     */
    private final int crypto;

    public DeviceInfo(int type, int crypto) {
        this.type = type;
        this.crypto = crypto;
    }
}
