/*
 * A floating control ring for the part held in the public part field: a 350x350 group that is
 * hidden at first, with a background and six buttons placed around it. The buttons remove the
 * part, rotate it by 15 degrees, move it one step in draw order, or scale it by 0.1. Each click
 * handler checks that its button is enabled, acts through the PartSelection or on part directly,
 * plays the tap sound and then calls updateButtons. Nothing here assigns part or shows the group.
 * hide clears part and hides the group.
 */
package ru.valrenex.monstersmaker.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.a.PartSelection;
import ru.valrenex.monstersmaker.e.SoundManager;

public final class PartControls extends Group {

    public Part part;
    public float animationDuration = 0.2f;
    public Interpolation animationInterpolation = Interpolation.swingOut;
    private PartSelection selection;
    public Image background;
    /**
     * All six buttons, in the order they were created.
     */
    public Array<ImageButton> buttons;
    private ImageButton removeButton;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;
    private ImageButton moveUpButton;
    private ImageButton moveDownButton;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;

    public PartControls(final PartSelection selection) {
        this.selection = selection;
        setSize(350f, 350f);
        setTouchable(Touchable.childrenOnly);
        setVisible(false);
        Assets assets = Assets.getInstance();
        setOrigin(Align.center);
        background = new Image(assets.controlPointRegion);
        background.setTouchable(Touchable.disabled);
        background.setOrigin(Align.center);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);
        buttons = new Array<ImageButton>();

        removeButton = new ImageButton(assets.skin, "btn_control_remove");
        removeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the other handlers, this one does not check part. With part null,
                // Monster.removePart finds nothing, but the selection is still cleared and fires.
                if (!removeButton.isDisabled()) {
                    selection.removePart(part);
                    // hide runs before updateButtons, so updateButtons sees a null part and leaves
                    // the button states as they are.
                    hide();
                    SoundManager.play(Assets.getInstance().tapSound);
                    updateButtons();
                }
            }
        });
        addActor(removeButton);
        removeButton.setPosition(262f, 278f, Align.center);
        buttons.add(removeButton);

        rotateLeftButton = new ImageButton(assets.skin, "btn_control_rotate_left");
        rotateLeftButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!rotateLeftButton.isDisabled() && part != null) {
                    // Scene2d angles grow counterclockwise, so +15 turns the part left.
                    part.rotateBy(+15f);
                    SoundManager.play(Assets.getInstance().tapSound);
                    updateButtons();
                }
            }
        });
        addActor(rotateLeftButton);
        rotateLeftButton.setPosition(53f, 236f, Align.center);
        buttons.add(rotateLeftButton);

        rotateRightButton = new ImageButton(assets.skin, "btn_control_rotate_right");
        rotateRightButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!rotateRightButton.isDisabled() && part != null) {
                    part.rotateBy(-15f);
                    SoundManager.play(Assets.getInstance().tapSound);
                    updateButtons();
                }
            }
        });
        addActor(rotateRightButton);
        rotateRightButton.setPosition(146f, 310f, Align.center);
        buttons.add(rotateRightButton);

        moveUpButton = new ImageButton(assets.skin, "btn_control_up");
        moveUpButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!moveUpButton.isDisabled() && part != null) {
                    // +1 moves the part toward the end of the list, which means it is drawn later,
                    // on top. Any out-of-range move changes nothing, and updateButtons disables
                    // this button at the top.
                    selection.monster.setPartZIndex(part, +1);
                    SoundManager.play(Assets.getInstance().tapSound);
                    updateButtons();
                }
            }
        });
        addActor(moveUpButton);
        moveUpButton.setPosition(260f, 64f, Align.center);
        buttons.add(moveUpButton);

        moveDownButton = new ImageButton(assets.skin, "btn_control_down");
        moveDownButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!moveDownButton.isDisabled() && part != null) {
                    selection.monster.setPartZIndex(part, -1);
                    SoundManager.play(Assets.getInstance().tapSound);
                    updateButtons();
                }
            }
        });
        addActor(moveDownButton);
        moveDownButton.setPosition(310f, 170f, Align.center);
        buttons.add(moveDownButton);

        zoomInButton = new ImageButton(assets.skin, "btn_control_zoom_in");
        zoomInButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!zoomInButton.isDisabled() && part != null) {
                    // setScale with one value sets X and Y alike, so a separate Y scale from a
                    // loaded part is replaced.
                    part.setScale(part.getScaleX() + 0.1f);
                    SoundManager.play(Assets.getInstance().tapSound);
                    updateButtons();
                }
            }
        });
        addActor(zoomInButton);
        zoomInButton.setPosition(44f, 122f, Align.center);
        buttons.add(zoomInButton);

        zoomOutButton = new ImageButton(assets.skin, "btn_control_zoom_out");
        zoomOutButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!zoomOutButton.isDisabled() && part != null) {
                    // From 1.0, steps of 0.1 go down to about 0.4 and up to about 1.8. At those
                    // points updateButtons disables the zoom out and zoom in buttons.
                    part.setScale(part.getScaleX() - 0.1f);
                    SoundManager.play(Assets.getInstance().tapSound);
                    updateButtons();
                }
            }
        });
        addActor(zoomOutButton);
        zoomOutButton.setPosition(139f, 43f, Align.center);
        buttons.add(zoomOutButton);
    }

    /**
     * Enables or disables buttons from the part's list position and X scale. It only runs when
     * part is set; with part null, the states stay unchanged. Example: a monster with one part
     * gives zIndex 0 and total 1, so both move buttons are disabled. The remove and rotate buttons
     * are never changed here.
     */
    public final void updateButtons() {
        if (part != null) {
            Monster monster = selection.monster;
            int total = monster.parts.size;
            // The list position stands for the z-index because setPartZIndex keeps the two equal.
            int zIndex = monster.parts.indexOf(part, true);
            moveDownButton.setDisabled(zIndex == 0);
            moveUpButton.setDisabled(zIndex == total - 1);
            zoomInButton.setDisabled(part.getScaleX() >= 1.8f);
            zoomOutButton.setDisabled(part.getScaleX() <= 0.4f);
        }
    }

    public final void hide() {
        // This clears only the controls' part; the selection's selectedPart is left as it is.
        part = null;
        setVisible(false);
    }
}
