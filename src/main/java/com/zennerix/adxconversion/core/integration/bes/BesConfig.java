/*
 * Settings for the BES conversion callback, bound from the media.bes prefix, with the field
 * defaults used for any key left unset. It extends the shared media config, overriding only the
 * URL. It adds the authentication, advertiser and channel values that BesOcpmIntegration copies
 * into each request.
 */
package com.zennerix.adxconversion.core.integration.bes;

import com.zennerix.adxconversion.core.integration.AbstractMediaConfig;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("media.bes")
public class BesConfig extends AbstractMediaConfig {

    private String url = "https://apies.baidu.com/v1/ocpx/add";

    /**
     * Sent together with the token in the request's auth header.
     */
    private Integer dspId = 41659216;

    private String token = "YOUR_BES_TOKEN";

    /**
     * Copied unchanged into every request body, as is advertiserId below.
     */
    private String advertiseName = "互推";

    private Long advertiserId = 2371L;

    /**
     * Sent as the request's channel field.
     */
    private String channel = "10000";

    @Override
    public String getUrl() {
        return url;
    }

    public Integer getDspId() {
        return dspId;
    }

    public String getToken() {
        return token;
    }

    public String getAdvertiseName() {
        return advertiseName;
    }

    public Long getAdvertiserId() {
        return advertiserId;
    }

    public String getChannel() {
        return channel;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setDspId(final Integer dspId) {
        this.dspId = dspId;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setAdvertiseName(final String advertiseName) {
        this.advertiseName = advertiseName;
    }

    public void setAdvertiserId(final Long advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }
}
