package com.zennerix.adxconversion.core.integration;

import lombok.Data;

/**
 * Outcome of one feedback call to a media.
 */
@Data
public class FeedbackResponse {

    private final boolean success;

    public static FeedbackResponse ofSuccess() {
        return new FeedbackResponse(true);
    }

    public static FeedbackResponse ofFail() {
        return new FeedbackResponse(false);
    }
}
