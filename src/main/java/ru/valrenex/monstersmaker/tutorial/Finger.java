/*
 * Non-touchable Image that shows the tutorial pointer in one of three states. setStatus hides it
 * or swaps between a pointing drawable and a pressing drawable. Because it never takes input, it
 * cannot catch taps meant for the controls beneath it.
 */
package ru.valrenex.monstersmaker.tutorial;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.valrenex.monstersmaker.Assets;

/**
 * The tutorial pointer: hidden, pointing (finger region) or pressing (finger touch region).
 */
public final class Finger extends Image {
    private TextureRegionDrawable visibleDrawable;
    private TextureRegionDrawable touchDrawable;

    public Finger() {
        setTouchable(Touchable.disabled);
        // This runs before the drawables exist, which works only because the HIDDEN branch reads
        // no drawable.
        setStatus(Status.HIDDEN);

        final Assets assets = Assets.getInstance();
        visibleDrawable = new TextureRegionDrawable(assets.fingerRegion);
        touchDrawable = new TextureRegionDrawable(assets.fingerTouchRegion);
        // The touch drawable is drawn at the finger region's size.
        setSize(assets.fingerRegion.getRegionWidth(), assets.fingerRegion.getRegionHeight());
    }

    public void setStatus(Finger.Status status) {
        // A null status makes the enum switch throw a NullPointerException.
        switch (status) {
            case HIDDEN:
                setVisible(false);
                break;
            case VISIBLE:
                setVisible(true);
                setDrawable(visibleDrawable);
                break;
            case TOUCH:
                setVisible(true);
                setDrawable(touchDrawable);
                break;
        }
    }

    public enum Status {
        HIDDEN, VISIBLE, TOUCH
    }
}
