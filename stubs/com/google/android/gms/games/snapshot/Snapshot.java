// Stand-in for Google Play Games: the achievements and leaderboards screens are intents for the
// caller to start, unlocks and scores are written to the log, and saved games are kept in memory.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    public final String key;
    private final SnapshotContents contents;

    public Snapshot(String key, byte[] data) {
        this.key = key;
        this.contents = new SnapshotContents(data);
    }

    public SnapshotContents getSnapshotContents() { return contents; }
}
