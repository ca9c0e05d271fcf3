// Stand-in for the Firebase Realtime Database: the server can't be had here, so the data lives
// in a real in-memory tree of maps, shared by every reference.
package com.google.firebase.database;

import java.util.Collections;
import java.util.HashMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final HashMap<String, Object> root = new HashMap<>();

    public static FirebaseDatabase getInstance() { return instance; }

    public DatabaseReference getReference() { return new DatabaseReference(root, Collections.emptyList()); }
}
