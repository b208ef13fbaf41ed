/*
 * Main menu holding one ThumbnailPage per entry of GameConfig.placePositions, with only the page
 * of the user's current scene visible. Tapping a thumbnail stores its place on the user and opens
 * the maker; tapping an entry in the MonsterList selector sets the user's current scene. A
 * listener on User reacts to any user event: when the scene differs from currentScene it
 * cross-fades from the old page to the new one and points the ActorTutorial at the new page's
 * default thumbnail.
 */
package ru.valrenex.monstersmaker.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.GameConfig;
import ru.valrenex.monstersmaker.MonstersGame;
import ru.valrenex.monstersmaker.actor.CelebrationEffect;
import ru.valrenex.monstersmaker.actor.ThumbnailPage;
import ru.valrenex.monstersmaker.d.MonsterList;
import ru.valrenex.monstersmaker.e.SoundManager;
import ru.valrenex.monstersmaker.tutorial.ActorTutorial;

public final class MenuScreen extends AbstractScreen {
    private Array<ThumbnailPage> sceneActors;
    private Integer currentScene;
    private MonsterList sceneSelector;
    private ActorTutorial menuTutorial;

    public MenuScreen(MonstersGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        final Assets assets = Assets.getInstance();

        // One listener serves every thumbnail; each carries its place index as its user object.
        InputListener placeListener = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.play(assets.tapSound);
                Actor target = event.getTarget();
                Integer place = (Integer) target.getUserObject();
                getUser().setEditingPlace(place);
                getGame().navigateTo("MakerScreen");
                return true;
            }
        };

        // currentScene tracks the page on screen; the user listener below compares the user's
        // scene against it.
        currentScene = getUser().getCurrentScene();
        menuTutorial = new ActorTutorial();
        sceneActors = new Array<ThumbnailPage>();
        for (int i = 0; i < GameConfig.placePositions.length; i++) {
            ThumbnailPage actor = new ThumbnailPage(i, placeListener, getUser());
            actor.setVisible(i == currentScene);
            if (i == currentScene) {
                // The tutorial starts out pointing at the visible page's default thumbnail.
                menuTutorial.target = actor.defaultThumbnail;
            }
            stage.addActor(actor);
            sceneActors.add(actor);
        }

        CelebrationEffect effect = new CelebrationEffect();
        // The effect's top-left corner is placed at (13, 852), above the 800-unit world height.
        effect.setPosition(13, 852, Align.top | Align.left);
        stage.addActor(effect);

        sceneSelector = new MonsterList(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.play(assets.tapSound);
                Actor target = event.getTarget();
                Integer sceneId = (Integer) target.getUserObject();
                getUser().setCurrentScene(sceneId);
                return true;
            }
        });
        // Centring at 1280 plus half the width puts the selector's left edge at x 1280.
        sceneSelector.setPosition(sceneSelector.getWidth() / 2 + 1280, 400, Align.center);
        sceneSelector.select(getUser().getCurrentScene());
        stage.addActor(sceneSelector);

        Image tabLine = new Image(assets.tabLineRegion);
        tabLine.setPosition(1280, 0, Align.bottom | Align.right);
        stage.addActor(tabLine);

        // Runs for every user event, so it first checks whether the scene really changed;
        // returning false leaves the event to other listeners.
        getUser().addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                final Integer scene = getUser().getCurrentScene();
                // equals compares the Integer values, since both sides are boxed.
                if (!scene.equals(currentScene)) {
                    sceneSelector.select(scene);
                    // The old page is taken before currentScene is overwritten.
                    final ThumbnailPage previous = sceneActors.get(currentScene);
                    currentScene = scene;
                    // The old page fades to 0.2 alpha over 0.2s. The new page is then shown and
                    // fades from 0.2 to 1. Only after that is the old page hidden, unless a later
                    // switch has made it the current page again.
                    previous.addAction(Actions.sequence(Actions.alpha(0.2f, 0.2f, Interpolation.sine), new Action() {
                        @Override
                        public boolean act(float delta) {
                            final ThumbnailPage actor = sceneActors.get(scene);
                            actor.setVisible(true);
                            menuTutorial.target = actor.defaultThumbnail;
                            actor.addAction(Actions.sequence(Actions.alpha(0.2f), Actions.alpha(1f, 0.2f, Interpolation.sine), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    previous.setVisible(previous == sceneActors.get(currentScene));
                                    return true;
                                }
                            }));
                            return true;
                        }
                    }));
                }
                return false;
            }
        });

        addMenuButtons();
        // Added last so the tutorial draws above the pages and selector.
        stage.addActor(menuTutorial);
    }
}
