/*
 * Reports one conversion to BES by turning a log record into a JSON POST. feedback reads ids and
 * times from the record and checks the required fields. It then maps the conversion definition to
 * a BES conversion type and builds an auth header, one trans entry and one user entry. The body
 * goes out through the inherited httpClient. A missing required field, a blank mapped type, an I/O
 * error or a non-200 status gives a failed response; anything else gives success.
 */
package com.zennerix.adxconversion.core.integration.bes;

import com.zennerix.adxconversion.core.integration.AbstractHttpMediaOcpxIntegration;
import com.zennerix.adxconversion.core.integration.FeedbackResponse;
import com.zennerix.adxconversion.core.integration.bes.req.AuthRequest;
import com.zennerix.adxconversion.core.integration.bes.req.BesFeedBackRequest;
import com.zennerix.adxconversion.core.integration.bes.req.DeviceInfo;
import com.zennerix.adxconversion.core.integration.bes.req.Trans;
import com.zennerix.adxconversion.core.integration.bes.req.User;
import com.zennerix.adxconversion.core.utils.ConDefUtil;
import com.zennerix.openlog.sdk.Constants;
import com.zennerix.openlog.sdk.KeyValueMap;
import com.zennerix.warcar.utils.JsonHelper;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BesOcpmIntegration extends AbstractHttpMediaOcpxIntegration {

    private static final Logger log = LoggerFactory.getLogger(BesOcpmIntegration.class);

    /**
     * Kept with its BES-specific type so getters such as getToken and getDspId are reachable; the
     * parent receives the same object.
     */
    private final BesConfig config;

    public BesOcpmIntegration(BesConfig config) {
        super(config);
        this.config = config;
    }

    @Override
    public Constants.Media media() {
        return Constants.Media.Bes;
    }

    @Override
    public FeedbackResponse feedback(KeyValueMap map) {
        // The whole record is logged before any check, so rejected records still show up in the
        // log.
        log.info("besOcpmIntegration feedback map:{}", JsonHelper.convert(map));

        String dspId = (String) map.getFirst("dspid");
        String advBundle = (String) map.getFirst("advb");
        String bidId = (String) map.getFirst("bidid");
        String requestTime = (String) map.getFirst("rt");
        // Stays empty when rt is blank, and that empty string is then sent as requestTime.
        String requestDate = "";
        if (StringUtils.isNotBlank(requestTime)) {
            long timestamp = Long.parseLong(requestTime);
            // rt is taken as epoch seconds and converted in the JVM's default zone, so hosts in
            // different zones can produce different dates; for example, 86400 yields 19700102
            // under UTC. A non-numeric rt makes Long.parseLong throw before any field check runs.
            LocalDateTime dateTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
            requestDate = dateTime.format(formatter);
        }

        // ct is passed on as transTime: a blank value becomes null, and a non-numeric value throws
        // while the request is built.
        String conversionTime = (String) map.getFirst("ct");

        // 转化信息定义
        String transformType = (String) map.getFirst("transformType");
        String conDef = (String) map.getFirst("conv_def");

        // Required fields are checked in this order; the first blank one ends the call with a
        // failed response before any HTTP call.
        if (StringUtils.isBlank(dspId)) {
            log.error("besOcpmIntegration dspId is null");
            return FeedbackResponse.ofFail();
        }
        if (StringUtils.isBlank(transformType)) {
            log.error("besOcpmIntegration transformType is null");
            return FeedbackResponse.ofFail();
        }
        if (StringUtils.isBlank(conDef)) {
            log.error("besOcpmIntegration conDef is null");
            return FeedbackResponse.ofFail();
        }

        // ConDefUtil derives the BES conversion type from transformType and conv_def; a blank
        // result fails here. A non-blank result is later parsed with Integer.valueOf, so it must
        // be numeric.
        String transType = ConDefUtil.getTargetType(transformType, conDef);
        if (StringUtils.isBlank(transType)) {
            log.error("besOcpmIntegration transType is null");
            return FeedbackResponse.ofFail();
        }

        // Every record is posted to the single configured URL.
        HttpPost post = new HttpPost(config.getUrl());

        // authHeader
        AuthRequest authRequest = AuthRequest.builder()
                .dspId(config.getDspId())
                .token(config.getToken())
                .build();

        // trans
        Trans trans = Trans.builder()
                .requestId(bidId)
                .requestTime(requestDate)
                .transTime(StringUtils.isNotBlank(conversionTime) ? Long.valueOf(conversionTime) : null)
                .transType(Integer.valueOf(transType))
                .build();
        // The request carries exactly one trans entry.
        List<Trans> transList = Lists.newArrayList(trans);

        // user
        List<User> userList = buildUsers(map);

        // creativeId is the record's dspid parsed as a long, which throws if it is not numeric,
        // while the auth header uses the configured dspId; packageName comes from the record's
        // advb field.
        BesFeedBackRequest request = BesFeedBackRequest.builder()
                // 百川对接公共参数
                .authHeader(authRequest)
                .advertiseName(config.getAdvertiseName())
                .advertiserId(config.getAdvertiserId())
                .packageName(advBundle)
                .creativeId(Long.parseLong(dspId))
                // 回传转化信息-
                .trans(transList)
                // 用户信息
                .user(userList)
                // 渠道号
                .channel(config.getChannel())
                .build();

        String entity = JsonHelper.convert(request);

        // The JSON body is sent as UTF-8, and the Content-Type header below declares the same
        // charset.
        post.setEntity(new StringEntity(entity, StandardCharsets.UTF_8));
        post.addHeader("Content-Type","application/json;charset=UTF-8");

        // Stays null if execute throws, which the status check below turns into a failure.
        HttpResponse response = null;
        try {
            log.info("besOcpmIntegration entity: {}", entity);
            response = httpClient.execute(post);
            log.info("besOcpmIntegration response: {}", JsonHelper.convert(response.getStatusLine()));
        } catch (IOException e) {
            // I/O errors are logged and swallowed, so the method still returns a failed response
            // instead of throwing.
            log.error("besOcpmIntegration execute error", e);
        } finally {
            // Runs whether or not execute threw, so the connection is given back on every path;
            // the response body is never read.
            post.releaseConnection();
        }

        // Only an exact 200 counts as success; other 2xx codes also fail.
        if (Objects.isNull(response) || response.getStatusLine().getStatusCode() != 200) {
            log.error("besOcpmIntegration response error");
            return FeedbackResponse.ofFail();
        }

        return FeedbackResponse.ofSuccess();
    }

    /**
     * 填写定义 设备ID类型。当前版本支持以下类型的设备ID:
     * IMEI=1，IDFA=5，OAID=11,CAID=14。
     * 参数优先级：imei > imei_md5 > idfa > idfa_md5 > oaid > oaid_md5 > caid
     */
    private static List<User> buildUsers(KeyValueMap map) {
        // These defaults are sent when no device id field is present: an empty id and version,
        // with null type and crypto.
        String id = "";
        Integer type = null;
        Integer crypto = null;
        String version = "";
        // LinkedHashMap keeps insertion order, which is the priority order the loop walks; a
        // HashMap would make the chosen field arbitrary.
        Map<String, DeviceInfo> deviceInfoMap = new LinkedHashMap<>();
        deviceInfoMap.put("imei", new DeviceInfo(BesConstants.UseType.IMEI, BesConstants.UserCrypto.PLAIN));
        deviceInfoMap.put("imei_md5", new DeviceInfo(BesConstants.UseType.IMEI, BesConstants.UserCrypto.MD5));
        deviceInfoMap.put("idfa", new DeviceInfo(BesConstants.UseType.IDFA, BesConstants.UserCrypto.PLAIN));
        deviceInfoMap.put("idfa_md5", new DeviceInfo(BesConstants.UseType.IDFA, BesConstants.UserCrypto.MD5));
        deviceInfoMap.put("oaid", new DeviceInfo(BesConstants.UseType.OAID, BesConstants.UserCrypto.PLAIN));
        deviceInfoMap.put("oaid_md5", new DeviceInfo(BesConstants.UseType.OAID, BesConstants.UserCrypto.MD5));
        // caid has only a plain entry here, with no MD5 variant.
        deviceInfoMap.put("caid", new DeviceInfo(BesConstants.UseType.CAID, BesConstants.UserCrypto.PLAIN));

        for (Map.Entry<String, DeviceInfo> entry : deviceInfoMap.entrySet()) {
            String paramKey = entry.getKey();
            DeviceInfo info = entry.getValue();
            String value = (String) map.getFirst(paramKey);
            // The first non-blank field wins: with both idfa_md5 and oaid set, id is the idfa_md5
            // value, with type 5 and crypto 2.
            if (StringUtils.isNotBlank(value)) {
                id = value;
                type = info.getType();
                crypto = info.getCrypto();
                // The version is filled only when caid is the chosen field; for every other type
                // it stays empty.
                if ("caid".equals(paramKey)) {
                    version = (String) map.getFirst("caid_version");
                }
                break;
            }
        }

        User user = User.builder()
                .id(id)
                .type(type)
                .crypto(crypto)
                .version(version)
                .build();
        // Always a one-element list, even when no device id was found.
        return Lists.newArrayList(user);
    }

}
