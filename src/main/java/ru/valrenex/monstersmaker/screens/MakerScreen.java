/*
 * Editor where the user builds a monster from parts. show() clones the user's editing monster into
 * a PartSelection, so edits reach the user only when the save button writes the clone back; the
 * cancel button just goes back. A single stage-level ClickListener reads every gesture: a
 * one-second press, a double tap or a leftward drag on a PartItem adds a part; dragging a Part
 * moves it and releasing it right of x 630 removes it; tapping a Part opens the PartControls menu,
 * and tapping elsewhere closes it. A DelayedTutorial appears only for a monster with no parts, and
 * any touch hides it.
 */
package ru.valrenex.monstersmaker.screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.MonstersGame;
import ru.valrenex.monstersmaker.a.PartSelection;
import ru.valrenex.monstersmaker.actor.Monster;
import ru.valrenex.monstersmaker.actor.Part;
import ru.valrenex.monstersmaker.actor.PartControls;
import ru.valrenex.monstersmaker.e.SoundManager;
import ru.valrenex.monstersmaker.panels.ColorPanel;
import ru.valrenex.monstersmaker.panels.ColorSwatch;
import ru.valrenex.monstersmaker.panels.EditorPanel;
import ru.valrenex.monstersmaker.panels.PartItem;
import ru.valrenex.monstersmaker.tutorial.DelayedTutorial;

public final class MakerScreen extends AbstractScreen {

    private EditorPanel editorPanel;
    private PartControls partMenu;
    private PartSelection selection;
    private DelayedTutorial tutorial;

    public MakerScreen(MonstersGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        final Assets assets = Assets.getInstance();

        Image background = new Image(assets.makerBackgroundRegion);
        stage.addActor(background);

        // Editing happens on a clone; the save button writes it back, while cancel leaves the
        // user's monster as it was.
        selection = new PartSelection(getUser().getEditingMonster().clone());
        editorPanel = new EditorPanel(selection);
        stage.addActor(editorPanel);
        editorPanel.setPosition(1260, 0, Align.bottom | Align.right);
        // The panel rests 20 units from the right edge at the bottom; the sequence first jumps it
        // right by its own width, then slides it back over 0.5s.
        editorPanel.addAction(Actions.sequence(Actions.moveBy(editorPanel.getWidth(), 0), Actions.moveBy(-editorPanel.getWidth(), 0, 0.5f, Interpolation.swingOut)));

        final Monster monster = selection.monster;
        stage.addActor(monster);
        selection.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                return false;
            }
        });

        partMenu = new PartControls(selection);
        stage.addActor(partMenu);
        // Attached to the stage, this listener sees every touch and decides by event.getTarget(),
        // the actor hit on touch-down.
        stage.addListener(new ClickListener() {
            // Per-gesture flags reset on each touch-down: moved turns true once the drag exceeds 5
            // units, added once this gesture has added a part.
            boolean moved = false;
            boolean added = false;
            Vector2 downPosition = new Vector2();
            // Offset from the part's corner to the touch point, so a dragged part keeps its grip
            // instead of jumping to the finger.
            Vector2 grabOffset = new Vector2();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (tutorial != null) {
                    tutorial.hide();
                }

                final Actor target = event.getTarget();
                moved = false;
                added = false;

                downPosition.set(x, y);
                if (target instanceof PartItem) {
                    // Pressing a PartItem for one second adds its part; touchUp or a leftward drag
                    // cancels this task first.
                    longPressTask = Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            addPart(target);
                        }
                    }, 1);
                } else if (target instanceof Part) {
                    // Touching at (120, 80) a part at (100, 50) stores (20, 30); dragging to (300,
                    // 200) then places the part at (280, 170).
                    grabOffset.set(x - target.getX(), y - target.getY());
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            private void addPart(Actor target) {
                // Each PartItem carries its region index within the currently chosen category as
                // its user object.
                Integer regionIndex = (Integer) target.getUserObject();
                Part part = selection.monster.addPart(selection.categoryType, regionIndex);
                part.setPosition(500, 230, Align.center);
                part.setOrigin(Align.center);
                // New parts appear centred at (500, 230) and grow from scale 0 to 1 over 0.5s.
                part.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut)));
                SoundManager.play(assets.addSound);
                if (tutorial != null) {
                    // Adding a part marks the tutorial finished as well as hiding it.
                    tutorial.finished = true;
                    tutorial.hide();
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Once a drag has added a part, the rest of that gesture is ignored, including the
                // parent's drag handling.
                if (!added) {
                    float drag = downPosition.dst(x, y);
                    Actor target = event.getTarget();
                    moved = drag > 5;
                    // A move more than 10 units to the left of the touch-down point on a PartItem
                    // adds its part; a press at x 1100 dragged to 1085 qualifies.
                    if (downPosition.x > x && downPosition.x - x > 10 && target instanceof PartItem) {
                        added = true;
                        // The long press must not add the same part again.
                        longPressTask.cancel();

                        addPart(target);
                    } else if (moved && partMenu.part != null && !(target instanceof ColorSwatch) && !(target instanceof ColorPanel)) {
                        partMenu.hide();
                        selection.selectPart(null);
                    } else if (moved && target instanceof Part) {
                        ((Part) target).setPosition(x - grabOffset.x, y - grabOffset.y);
                    }
                    super.touchDragged(event, x, y, pointer);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Actor target = event.getTarget();
                // Releasing before the second is up cancels the pending long-press add.
                if (longPressTask != null && longPressTask.isScheduled()) {
                    longPressTask.cancel();
                }

                // The check uses the part's left edge: a dragged part let go with x above 630 is
                // removed from the selection.
                if (moved && target instanceof Part && target.getX() > 630) {
                    selection.removePart((Part) target);
                }
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A gesture that already added a part by dragging is not also handled as a tap.
                if (added) {
                    return;
                }

                Actor target = event.getTarget();
                // The second tap of a double tap on a PartItem adds its part.
                if (getTapCount() == 2) {
                    if (target instanceof PartItem) {
                        addPart(target);
                    }
                } else if (target instanceof Part && !moved) {
                    SoundManager.play(assets.controlSound);
                    Part part = (Part) target;
                    // The menu is tied to the tapped part and centred where the tap landed.
                    partMenu.part = part;
                    partMenu.setPosition(x, y, Align.center);
                    partMenu.setVisible(true);
                    // Buttons grow out of the menu centre back to their places
                    for (ImageButton control : partMenu.buttons) {
                        // Each button's resting place and size are read first, because the
                        // sequence moves it to the menu centre at size 0 and then animates it back
                        // to them.
                        float controlX = control.getX();
                        float controlY = control.getY();
                        float width = control.getWidth();
                        float height = control.getHeight();
                        control.setOrigin(Align.center);
                        control.addAction(Actions.sequence(Actions.moveTo(partMenu.getWidth() / 2, partMenu.getHeight() / 2), Actions.sizeTo(0, 0),
                                Actions.parallel(Actions.moveTo(controlX, controlY, partMenu.animationDuration, partMenu.animationInterpolation),
                                        Actions.sizeTo(width, height, partMenu.animationDuration, partMenu.animationInterpolation))));
                    }
                    // The menu background scales up over the same duration and curve as the
                    // buttons.
                    partMenu.background.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, partMenu.animationDuration, partMenu.animationInterpolation)));
                    partMenu.updateButtons();
                    selection.selectPart(part);
                } else if (partMenu.part != null && !(target instanceof ImageButton) && !(target instanceof ColorSwatch) && !(target instanceof ColorPanel)) {
                    partMenu.hide();
                    selection.selectPart(null);
                }
            }

            // Shared by touchDown, touchDragged and touchUp; it stays null until a PartItem is
            // first pressed.
            Timer.Task longPressTask;
        });

        ImageButton btnExit = new ImageButton(assets.skin, "btn_cancel");
        // Rests at the top-left at (8, 692), after sliding in from 300 units left and 300 up.
        btnExit.setPosition(margin - slideDistance, 700 - margin + slideDistance);
        btnExit.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.play(assets.tapSound);
                getGame().handleBack();
                return true;
            }
        });
        stage.addActor(btnExit);
        btnExit.addAction(Actions.moveBy(slideDistance, -slideDistance, actionDuration, interpolation));

        ImageButton btnSave = new ImageButton(assets.skin, "btn_save");
        btnSave.setPosition(margin - slideDistance, margin - slideDistance);
        btnSave.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                SoundManager.play(assets.tapSound);
                // Saving hands the edited clone back to the user before leaving.
                getUser().setEditingMonster(selection.monster);
                getGame().handleBack();
                return true;
            }
        });
        stage.addActor(btnSave);
        btnSave.addAction(Actions.moveBy(slideDistance, slideDistance, actionDuration, interpolation));

        // Only a monster with no parts gets the tutorial.
        if (monster.parts.size == 0) {
            tutorial = new DelayedTutorial();
            stage.addActor(tutorial);
        }
    }
}
