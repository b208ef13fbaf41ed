/*
 * Lazily created singleton around the libGDX Preferences file "monstersmaker", whose first
 * getInstance call needs Gdx.app to exist. A static prefix, set with setPrefix and applied through
 * withPrefix, lets callers keep separate keys in the same file.
 */
package ru.valrenex.monstersmaker.e;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PreferencesStore {

    private static String prefix = "no";
    private static PreferencesStore instance = null;

    public Preferences prefs;
    private boolean ready = false;

    private PreferencesStore() {
        ready = true;
        prefs = Gdx.app.getPreferences("monstersmaker");
    }

    public static PreferencesStore getInstance() {
        if (instance == null) {
            instance = new PreferencesStore();
        }

        return instance;
    }

    public static void setPrefix(String prefix) {
        PreferencesStore.prefix = prefix;
    }

    public static String withPrefix(String str) {
        return prefix + str;
    }

    public void saveString(String key, String value) {
        prefs.putString(key, value);
        // Each save flushes, so the value is written to storage at once.
        prefs.flush();
    }


}
