package com.zennerix.adxconversion.core.utils;

/**
 * Reads a record's conv_def, comma-separated transformType:targetType pairs such as
 * activate:4,register:25.
 */
public final class ConDefUtil {

    private ConDefUtil() {
    }

    /**
     * The target type paired with transformType in conDef, or null when there is no such pair.
     */
    public static String getTargetType(String transformType, String conDef) {
        for (String pair : conDef.split(",")) {
            String[] parts = pair.split(":", 2);
            if (parts.length == 2 && parts[0].equals(transformType)) {
                return parts[1];
            }
        }
        return null;
    }
}
