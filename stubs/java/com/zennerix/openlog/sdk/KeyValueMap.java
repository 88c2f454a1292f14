package com.zennerix.openlog.sdk;

import org.springframework.util.LinkedMultiValueMap;

/**
 * Stand-in for the OpenLog SDK's record (the maker's library, not served by a registry): the fields
 * of one record, several values a key.
 */
public class KeyValueMap extends LinkedMultiValueMap<String, Object> {
}
