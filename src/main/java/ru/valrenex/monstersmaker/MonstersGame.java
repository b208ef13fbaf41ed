/*
 * Root libGDX game. create shows a LoadingScreen, navigateTo moves between the menu and maker
 * screens by name, and handleBack leaves the maker or quits. dispose frees the shared Assets, the
 * current screen and the user. The current screen is kept in a field of its own that only
 * setScreen assigns, and getScreen returns that field.
 */
package ru.valrenex.monstersmaker;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.GdxRuntimeException;

import ru.valrenex.monstersmaker.screens.AbstractScreen;
import ru.valrenex.monstersmaker.screens.LoadingScreen;
import ru.valrenex.monstersmaker.screens.MakerScreen;
import ru.valrenex.monstersmaker.screens.MenuScreen;
import ru.valrenex.monstersmaker.e.PreferencesStore;

public final class MonstersGame extends Game {

    public ExitHandler launcher = null;
    private AbstractScreen screen = null;
    public User user;

    public MonstersGame(ExitHandler launcher, String android_id) {
        // Must precede any PreferencesStore.withPrefix use, since all saved keys depend on it.
        PreferencesStore.setPrefix(android_id);
        this.launcher = launcher;
    }

    /**
     * In MakerScreen, back returns to the menu. Anywhere else the game is disposed and the app
     * exits; exit sits in finally so it runs even if dispose throws, and a NullPointerException or
     * GdxRuntimeException from dispose is dropped.
     */
    public final void handleBack() {
        if (screen instanceof MakerScreen) {
            navigateTo("MenuScreen");
        } else {
            try {
                this.dispose();
            } catch (NullPointerException e) {
            } catch (GdxRuntimeException e) {
            } finally {
                Gdx.app.exit();
            }
        }
    }

    public final void navigateTo(String destination) {

        // Calls made before create has shown a screen are ignored.
        if (this.screen == null) {
            return;
        }

        if (destination.equals("MenuScreen")) {
            MenuScreen menuScreen = new MenuScreen(this);
            // From the loading or menu screen the menu is swapped in directly; from any other
            // screen the current screen's changeScreen does the switch. Unknown destination names
            // do nothing.
            if (
                !(this.screen instanceof LoadingScreen) &&
                !(this.screen instanceof MenuScreen)
            ) {
                this.screen.changeScreen(menuScreen);
            } else {
                this.setScreen(menuScreen);
            }
        } else if (destination.equals("MakerScreen")) {
            this.screen.changeScreen(new MakerScreen(this));
        }
    }

    @Override
    public final void create() {

        Gdx.app.setLogLevel(Application.LOG_NONE);
        // Back key events reach the game instead of closing the activity, so the game decides what
        // back does.
        Gdx.input.setCatchBackKey(true);

        screen = new LoadingScreen(this);
        setScreen(screen);
    }

    @Override
    public final void dispose() {
        Assets assets = Assets.getInstance();
        // Any exception stops the remaining releases in this block but is caught, so clearing the
        // singleton and disposing the screen and user still happen. On a second dispose,
        // getInstance builds a fresh Assets with a null assetManager, so the first call throws and
        // is caught. The screen and user are already null, so nothing is released twice.
        try {
            assets.assetManager.dispose();
            assets.uiAtlas.dispose();
            if (assets.music != null) {
                assets.music.dispose();
            }

            assets.tapSound.dispose();
            assets.controlSound.dispose();
            assets.addSound.dispose();
        } catch (Exception e) {
        }
        Assets.instance = null;

        if (screen != null) {
            screen.dispose();
            screen = null;
        }

        if (user != null) {
            user.dispose();
            user = null;
        }
    }

    @Override
    public final Screen getScreen() {
        return screen;
    }

    @Override
    public final void setScreen(Screen screen) {
        // A screen that is not an AbstractScreen makes this cast throw ClassCastException.
        this.screen = (AbstractScreen) screen;
        super.setScreen(screen);
    }
}
