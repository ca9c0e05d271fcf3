// Stand-in for the Firebase Realtime Database: the server can't be had here, so the data lives
// in a real in-memory tree of maps, shared by every reference.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
