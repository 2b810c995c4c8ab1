// Stand-in for Pushwoosh's com.pushwoosh.tags.TagsBundle: a push service, and the served
// pushwoosh 4.12.2 lacks this API. Named tag values to send.
package com.pushwoosh.tags;

import java.util.HashMap;
import java.util.Map;

public class TagsBundle {

    private final Map<String, Object> tags;

    private TagsBundle(Map<String, Object> tags) {
        this.tags = tags;
    }

    public Map<String, Object> toMap() {
        return tags;
    }

    public static class Builder {

        private final Map<String, Object> tags = new HashMap<>();

        public Builder putBoolean(String key, boolean value) {
            tags.put(key, value);
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(new HashMap<>(tags));
        }
    }
}
