/*
 * Checks that getTargetType returns the value paired with a transform type in conv_def, and null
 * when no pair names it.
 */
package com.zennerix.adxconversion.core.utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ConDefUtilTest {

    @Test
    void findsTheTypePairedWithTheTransformType() {
        assertEquals("25", ConDefUtil.getTargetType("register", "activate:4,register:25"));
        assertNull(ConDefUtil.getTargetType("purchase", "activate:4,register:25"));
    }
}
