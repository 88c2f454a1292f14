package com.zennerix.openlog.sdk;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in for the OpenLog SDK's constants (the maker's library, not served by a registry): only
 * the media that this program integrates.
 */
public interface Constants {

    enum Media {
        Bes(1);

        private final int id;

        Media(int id) {
            this.id = id;
        }

        /**
         * The media with this id, or null.
         */
        public static Media of(Integer id) {
            return Arrays.stream(values()).filter(media -> Objects.equals(media.id, id)).findFirst().orElse(null);
        }
    }
}
