/*
 * Contract for a media integration: media() gives the key IntegrationFactory routes by, and
 * feedback sends one conversion log record to that media.
 */
package com.zennerix.adxconversion.core.integration;

import com.zennerix.openlog.sdk.Constants;
import com.zennerix.openlog.sdk.KeyValueMap;

public interface MediaOcpxIntegration {

    /**
     * 对应媒介
     */
    Constants.Media media();

    /**
     *  媒体接口-回传转化信息
     *
     * @param map log数据
     */
    FeedbackResponse feedback(KeyValueMap map);
}
