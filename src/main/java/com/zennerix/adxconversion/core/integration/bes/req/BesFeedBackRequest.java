package com.zennerix.adxconversion.core.integration.bes.req;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * bes转化反馈实体
 */
@Data
@Builder
public class BesFeedBackRequest implements Serializable {

    /**
     * 授权头
     */
    private AuthRequest authHeader;

    /**
     * 广告主名称
     */
    private String advertiseName;

    /**
     * 账户ID
     */
    private Long advertiserId;

    /**
     * 投放物料包名
     */
    private String packageName;

    /**
     * 创意ID
     */
    private Long creativeId;

    /**
     * 转化信息
     */
    private List<Trans> trans;

    /**
     * 用户信息
     */
    private List<User> user;

    /**
     * 渠道号
     */
    private String channel;
}
