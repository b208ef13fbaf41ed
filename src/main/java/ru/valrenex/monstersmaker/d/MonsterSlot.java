package ru.valrenex.monstersmaker.d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import ru.valrenex.monstersmaker.Assets;

/**
 * A slot that shows one icon under a tab body. While the slot is selected, the body switches to
 * the active tab region and the active tab mark appears. A non-null index is required, and a
 * non-negative index must lie inside sceneTabRegions.
 */
public final class MonsterSlot extends Group {

    private boolean selected;
    private Image body;
    private Image frame;

    private Integer index;

    public MonsterSlot(Integer index) {

        this.index = index;

        final Assets assets = Assets.getInstance();
        setTouchable(Touchable.enabled);
        setSize(assets.tabRegion.getRegionWidth(), assets.tabRegion.getRegionHeight());

        // A negative index shows the home icon instead of an accessory
        Image image = new Image(index < 0 ? assets.ourGamesTabRegion : assets.sceneTabRegions.get(index));
        image.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
        addActor(image);
        // Every child ignores touches, so hits fall through to the slot group itself, which
        // carries the listener and user object.
        image.setTouchable(Touchable.disabled);

        body = new Image(assets.tabRegion);
        addActor(body);
        body.setTouchable(Touchable.disabled);

        frame = new Image(assets.activeTabMarkRegion);
        addActor(frame);
        frame.setTouchable(Touchable.disabled);
        frame.setPosition(0, 176);
        frame.setVisible(false);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        final Assets assets = Assets.getInstance();

        body.setDrawable(new TextureRegionDrawable(this.selected ? assets.activeTabRegion : assets.tabRegion));
        // A selected slot is drawn above its siblings. Deselecting puts it back at index+1.
        setZIndex(this.selected ? 10 : index+1);
        frame.setVisible(this.selected);

        // The bump is relative: it scales up 0.05 over 0.2s, then down 0.05 over 0.1s, so the
        // scale ends where it started.
        if (selected) {
            addAction(Actions.sequence(Actions.scaleBy(0.05f, 0.05f, 0.2f, Interpolation.swingOut), Actions.scaleBy(-0.05f, -0.05f, 0.1f, Interpolation.sineOut)));
        }
    }
}
