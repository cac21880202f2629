package com.telrilia.message;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A message shown in the app's message list: a maintenance alarm of an item or a notice of the
 * notice server. The extra data ("itemId", "noticeLink") tells the list how to open it.
 */
public class Message {
    /**
     * Identity in MessageRepository; saving another message under the same key replaces it.
     */
    public String key;
    public String title;
    public String contents;
    public Date insertDate;

    /**
     * One value per name; putting a name again overwrites it. A stored null value reads the same
     * as absent data in getData.
     */
    private final Map<String, String> data = new HashMap<String, String>();

    public Message() {
    }

    public void putData(String name, String value) {
        data.put(name, value);
    }

    /**
     * Null when the message carries no such data; the list tells alarms from notices that way.
     */
    public String getData(String name) {
        return data.get(name);
    }
}
