// Stand-in for Firebase Cloud Messaging: RemoteMessage (a push message: its sender, id and data map).
package com.google.firebase.messaging;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    @Nullable private final String from;
    @Nullable private final String messageId;
    private final Map<String, String> data;

    /** A message made from an intent's extras: "from", "google.message_id", every other string extra is data. */
    public RemoteMessage(@NonNull Bundle bundle) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.")) map.put(key, (String) value);
        }
        from = bundle.getString("from");
        messageId = bundle.getString("google.message_id");
        data = Collections.unmodifiableMap(map);
    }

    @Nullable public String getFrom() { return from; }

    @Nullable public String getMessageId() { return messageId; }

    @NonNull public Map<String, String> getData() { return data; }
}
