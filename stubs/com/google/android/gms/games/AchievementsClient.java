// Stand-in for Google Play Games: the achievements and leaderboards screens are intents for the
// caller to start, unlocks and scores are written to the log, and saved games are kept in memory.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) { this.account = account; }

    public Task<Intent> getAchievementsIntent() { return Task.forResult(new Intent(ACTION_SHOW)); }

    public void unlock(String id) { Log.d("PlayGames", account.getId() + " unlocked achievement " + id); }
}
