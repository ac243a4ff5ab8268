/*
 * Keeps the game_info preferences file behind a lazily built singleton and offers a way to wipe
 * it.
 */
package com.tencent.sportsgames.cache.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.sportsgames.SportsGamesApplicationLike;

/**
 * The current user's game settings. Logout resets them through clearGameInfo.
 */
public class Preference {
    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile Preference instance;
    private final SharedPreferences mGameInfo;

    private Preference(Context context) {
        mGameInfo = context.getSharedPreferences("game_info", Context.MODE_PRIVATE);
    }

    public static Preference getInstance() {
        if (instance == null) {
            synchronized (Preference.class) {
                if (instance == null) {
                    instance = new Preference(SportsGamesApplicationLike.getMyApplicationContext());
                }
            }
        }
        return instance;
    }

    public void clearGameInfo() {
        // apply clears the in-memory copy at once and writes the file in the background, so later
        // reads already find no values.
        mGameInfo.edit().clear().apply();
    }
}
