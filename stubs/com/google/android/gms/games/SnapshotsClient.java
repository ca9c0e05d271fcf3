// Stand-in for Google Play Games: the achievements and leaderboards screens are intents for the
// caller to start, unlocks and scores are written to the log, and saved games are kept in memory.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    /** Saved games by account id and name. */
    private static final Map<String, byte[]> saved = new HashMap<>();

    private final GoogleSignInAccount account;

    SnapshotsClient(GoogleSignInAccount account) { this.account = account; }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) { this.data = data; }

        public boolean isConflict() { return false; }

        public T getData() { return data; }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        String key = account.getId() + "/" + name;
        synchronized (saved) {
            byte[] data = saved.get(key);
            if (data == null && !createIfNotFound) return Task.forException(new FileNotFoundException(name));
            return Task.forResult(new DataOrConflict<>(new Snapshot(key, data == null ? new byte[0] : data)));
        }
    }

    public Task<Void> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        synchronized (saved) {
            saved.put(snapshot.key, snapshot.getSnapshotContents().bytes);
        }
        return Task.forResult(null);
    }
}
