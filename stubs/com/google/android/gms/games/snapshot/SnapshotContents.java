// Stand-in for Google Play Games: the achievements and leaderboards screens are intents for the
// caller to start, unlocks and scores are written to the log, and saved games are kept in memory.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    public byte[] bytes;

    SnapshotContents(byte[] bytes) { this.bytes = bytes.clone(); }

    public byte[] readFully() throws IOException { return bytes.clone(); }

    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }
}
