// Stand-in for Pushwoosh's com.pushwoosh.Pushwoosh: a push service, and the served pushwoosh
// 4.12.2 lacks this API. Nothing is sent: the tags are kept in the instance and every call
// succeeds.
package com.pushwoosh;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import java.util.HashMap;
import java.util.Map;

public class Pushwoosh {

    private static final Pushwoosh instance = new Pushwoosh();

    private final Map<String, Object> tags = new HashMap<>();
    private boolean registered;

    private Pushwoosh() {
    }

    public static Pushwoosh getInstance() {
        return instance;
    }

    public void registerForPushNotifications() {
        registered = true;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void sendTags(TagsBundle tagsBundle, Callback<Void, PushwooshException> callback) {
        tags.putAll(tagsBundle.toMap());
        // Calls back before returning; Pushwoosh calls back after its request.
        callback.process(new Result<Void, PushwooshException>(true));
    }

    /**
     * Every tag sent so far, the latest value of each.
     */
    public Map<String, Object> getTags() {
        return tags;
    }
}
