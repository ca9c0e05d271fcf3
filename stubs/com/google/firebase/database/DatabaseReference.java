// Stand-in for the Firebase Realtime Database: the server can't be had here, so the data lives
// in a real in-memory tree of maps, shared by every reference.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final HashMap<String, Object> root;
    private final List<String> path;

    DatabaseReference(HashMap<String, Object> root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(root, childPath);
    }

    public String getKey() { return path.isEmpty() ? null : path.get(path.size() - 1); }

    /**
     * The value is stored as given, without the real SDK's conversion to maps and primitives, and
     * the task is already finished.
     */
    public Task<Void> setValue(Object value) {
        synchronized (root) {
            Map<String, Object> node = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                Object next = node.get(segment);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(segment, next);
                }
                node = (Map<String, Object>) next;
            }
            if (value == null) node.remove(getKey());
            else node.put(getKey(), value);
        }
        return Task.forResult(null);
    }

    public Task<DataSnapshot> get() {
        synchronized (root) {
            Object node = root;
            for (String segment : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
            }
            return Task.forResult(new DataSnapshot(node));
        }
    }

    /**
     * Entries are written one by one, not as the real SDK's single atomic update.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            child(entry.getKey()).setValue(entry.getValue());
        }
        return Task.forResult(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
    }
}
