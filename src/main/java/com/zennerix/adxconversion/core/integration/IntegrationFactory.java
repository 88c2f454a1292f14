/*
 * Routes conversion events to the integration for the media named in each event. When the
 * application is ready, it collects every MediaOcpxIntegration bean into a map keyed by media.
 * handleConversion then reads the medid field from the event log, looks up the matching
 * integration and calls its feedback. Events that arrive before the ready event find an empty map
 * and are dropped.
 */
package com.zennerix.adxconversion.core.integration;

import com.zennerix.adxconversion.core.openlog.event.AdConversionEvent;
import com.zennerix.openlog.sdk.Constants;
import com.zennerix.openlog.sdk.KeyValueMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Configuration;

@Configuration
public class IntegrationFactory implements ApplicationListener<ApplicationReadyEvent> {

    private static final Logger log = LoggerFactory.getLogger(IntegrationFactory.class);

    private final Map<Constants.Media, MediaOcpxIntegration> integrationMap = new HashMap<>();

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        Collection<MediaOcpxIntegration> integrations = event.getApplicationContext().getBeansOfType(MediaOcpxIntegration.class).values();
        for (MediaOcpxIntegration integration : integrations) {
            // If two beans report the same media, only the one put last stays in the map.
            integrationMap.put(integration.media(), integration);
        }
    }

    public void handleConversion(AdConversionEvent event) {
        KeyValueMap map = event.getLog();

        String mediaId = (String) map.getFirst("medid");
        if (Objects.isNull(mediaId)) {
            log.warn("handleConversion mediaId is null");
            return;
        }

        // medid must be a decimal integer string; any other value makes Integer.valueOf throw, and
        // the exception leaves this method.
        Constants.Media media = Constants.Media.of(Integer.valueOf(mediaId));
        MediaOcpxIntegration integration = integrationMap.get(media);
        // A media with no registered integration is skipped silently, with no log entry.
        if (Objects.isNull(integration)) {
            return;
        }

        FeedbackResponse response = integration.feedback(map);
        // Only success is logged here; a failed response produces no log line in this method.
        if (response.isSuccess()) {
            log.info("{} feedback success", media);
        }
    }
}
