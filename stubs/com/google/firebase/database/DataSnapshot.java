// Stand-in for the Firebase Realtime Database: the server can't be had here, so the data lives
// in a real in-memory tree of maps, shared by every reference.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) { this.value = value; }

    /** A node with no value and no children does not exist. */
    public boolean exists() { return value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty()); }

    public Object getValue() { return exists() ? value : null; }
}
