// Stand-in for the LeanCloud SDK's AVObject: holds the fields of one stored record.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AVObject {

    private final Map<String, Object> fields = new HashMap<>();

    public AVObject() {
    }

    AVObject(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            fields.put(key, value == JSONObject.NULL ? null : value);
        }
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public Number getNumber(String key) {
        Object value = fields.get(key);
        return value instanceof Number ? (Number) value : null;
    }
}
