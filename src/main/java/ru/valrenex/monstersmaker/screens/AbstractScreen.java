/*
 * Base for the game's scene2d screens: each owns a Stage drawn through a FitViewport over a fixed
 * 1280 by 800 world, and listens to that stage itself so key presses reach keyDown. The
 * constructor routes input to the stage, show() fades the root in over 0.3s, and changeScreen
 * fades it out before handing the next screen to the game. hide() clears input and then disposes
 * the screen, so a screen is torn down whenever it stops being shown. Subclasses add their actors
 * in show(), may call addMenuButtons() for the corner buttons, and inherit render().
 */
package ru.valrenex.monstersmaker.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.MonstersGame;
import ru.valrenex.monstersmaker.User;
import ru.valrenex.monstersmaker.e.PreferencesStore;
import ru.valrenex.monstersmaker.e.SoundManager;

public abstract class AbstractScreen extends InputListener implements Screen {
    /**
     * Starts true and becomes false only at the end of the constructor; dispose() acts only while
     * it is false, so a second call does nothing.
     */
    protected boolean disposed = true;

    protected MonstersGame game;
    protected OrthographicCamera camera;
    protected Stage stage;

    protected PreferencesStore preferences;

    /**
     * Shared slide-in settings: buttons are placed slideDistance outside their resting spot and
     * moved back over actionDuration seconds; margin is the gap kept from the screen edges.
     */
    protected Interpolation interpolation = Interpolation.swing;
    protected float actionDuration = 1f;
    protected float slideDistance = 300;
    protected float margin = 8;

    public AbstractScreen(MonstersGame game) {
        this.game = game;

        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, 1280, 800);
        // All subclass positions use these 1280 by 800 world units; FitViewport keeps that aspect
        // on any window size.
        this.stage = new Stage(new FitViewport(1280, 800, camera));
        Gdx.input.setInputProcessor(stage);
        // Registering the screen as a stage listener is what lets keyDown below receive the
        // stage's key events.
        this.stage.addListener(this);
        this.preferences = PreferencesStore.getInstance();
        disposed = false;
    }

    public final MonstersGame getGame() {
        return game;
    }

    public final void changeScreen(final AbstractScreen screen) {
        // Alpha is forced to 1 so the fade-out starts from fully visible even if show()'s fade-in
        // has not finished.
        stage.getRoot().getColor().a = 1;
        SequenceAction actions = new SequenceAction();
        actions.addAction(Actions.fadeOut(0.3f));
        actions.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // The sequence runs its steps in order, so the switch happens only after the 0.3s
                // fade-out completes.
                getGame().setScreen(screen);
            }
        }));
        stage.getRoot().addAction(actions);
    }

    public final User getUser() {
        return game.user;
    }

    protected final void addMenuButtons() {
        final Assets assets = Assets.getInstance();

        ImageButton btnExit = new ImageButton(assets.skin, "btn_exit");
        // With margin 8 and slideDistance 300 the button starts at (-292, -292) and the moveBy
        // below brings it to (8, 8).
        btnExit.setPosition(margin - slideDistance, margin - slideDistance);
        btnExit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.play(assets.tapSound);
                getGame().handleBack();
                return true;
            }
        });
        stage.addActor(btnExit);
        btnExit.addAction(Actions.moveBy(slideDistance, slideDistance, actionDuration, interpolation));

        // The unchecked picture is sound-off and the checked one sound-on, so checked means sound
        // is on, which is what setChecked below mirrors.
        ImageButton btnMute = new ImageButton(new TextureRegionDrawable(assets.soundOffRegion), new TextureRegionDrawable(assets.soundOnRegion), new TextureRegionDrawable(assets.soundOnRegion));
        stage.addActor(btnMute);
        // Resting x is the right edge minus the icon width and margin; it starts 300 further right
        // and 300 lower, and the moveBy below brings it back.
        btnMute.setPosition(1280 - assets.soundOnRegion.getRegionWidth() - margin + slideDistance, margin - slideDistance);
        btnMute.setChecked(!SoundManager.isMuted());
        btnMute.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.toggleMute();
                return true;
            }
        });
        btnMute.addAction(Actions.moveBy(-slideDistance, slideDistance, actionDuration, interpolation));
    }

    @Override
    public void dispose() {
        if (!disposed) {
            try {
                stage.removeListener(this);
                stage.dispose();
                disposed = true;
                // Input is cleared once the stage is gone so no events reach a disposed stage.
                Gdx.input.setInputProcessor(null);
            } catch (IllegalArgumentException exc) {
            }
        }
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
        try {
            // Any exception from dispose() is ignored here, so leaving the screen still goes
            // ahead.
            dispose();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE) {
            // handleBack is deferred to a later frame so the stage finishes the current event
            // before the screen changes; returning false leaves the event unhandled.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    getGame().handleBack();
                }
            });
        }
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        if (stage != null) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            // Blending is enabled so the alpha fades on the root and on actors show up.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, keeping the world origin at the bottom-left corner.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        // The root starts fully transparent and fades to opaque over 0.3s, the mirror of
        // changeScreen's fade-out.
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(0.3f));
    }
}
