/*
 * Static mute switch for music and sounds, kept in preferences under the prefixed key. init reads
 * the stored flag and starts the looping music unless muted; play drops sounds while muted;
 * toggleMute flips the flag, pauses or resumes the music and saves the new value.
 */
package ru.valrenex.monstersmaker.e;

import com.badlogic.gdx.audio.Sound;

import ru.valrenex.monstersmaker.Assets;

public final class SoundManager {

    private static boolean muted;
    private static String muteKey = "mute";

    public static void init() {
        final PreferencesStore prefs = PreferencesStore.getInstance();

        String mute = prefs.prefs.getString(PreferencesStore.withPrefix(muteKey));
        // An absent key reads as an empty string and means not muted.
        muted = mute.equals("") ? false : Boolean.parseBoolean(mute);

        final Assets assets = Assets.getInstance();
        assets.music.setLooping(true);
        if (!muted) assets.music.play();
    }

    public static void play(Sound sound) {
        if (!muted && sound != null) sound.play();
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void toggleMute() {
        muted = !muted;
        final Assets assets = Assets.getInstance();
        if (muted) assets.music.pause(); else assets.music.play();
        // Stored as "true" or "false" so that init can read it back with parseBoolean.
        PreferencesStore.getInstance().saveString(PreferencesStore.withPrefix(muteKey), String.valueOf(muted));
    }

}
