package ru.valrenex.monstersmaker.d;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;

import ru.valrenex.monstersmaker.Assets;

/**
 * A vertical stack with one MonsterSlot per scene tab region, keyed by region index.
 */
public final class MonsterList extends Group {

    private Integer selected;
    private ObjectMap<Integer, MonsterSlot> items = new ObjectMap<Integer, MonsterSlot>();

    public MonsterList(EventListener listener) {
        final Assets assets = Assets.getInstance();
        for (Integer i = 0; i < assets.sceneTabRegions.size; ++i) {
            final MonsterSlot slot = new MonsterSlot(i);
            addActor(slot);

            // items.size is this slot's ordinal, because put runs last. Each slot overlaps the one
            // below: with a 100px slot height, y is 15, 105, 195.
            slot.setPosition(getWidth(), 15 + 0.9f*slot.getHeight()*items.size, Align.bottomRight);
            // The shared listener reads this index to tell which slot was touched.
            slot.setUserObject(i);
            slot.addListener(listener);
            // Slide each slot in from the right by its own width, one after another. The group's
            // width is still zero here, and the slots stand left of its edge, where MenuScreen
            // expects them.
            slot.addAction(Actions.sequence(Actions.moveBy(slot.getWidth(), 0), Actions.delay(items.size*0.1f), Actions.moveBy(-slot.getWidth(), 0, 0.5f, Interpolation.swing)));

            // The selection bump grows leftward from the right edge.
            slot.setOrigin(Align.center | Align.right);

            items.put(i, slot);
        }

        setSize(assets.ourGamesTabRegion.getRegionWidth(), assets.ourGamesTabRegion.getRegionHeight()*items.size);
    }


    /**
     * Does nothing when iconId is already selected. iconId must be an existing key, or items.get
     * returns null.
     */
    public void select(Integer iconId) {
        if (selected == null || !selected.equals(iconId)) {
            if (selected != null) items.get(selected).setSelected(false);
            items.get(iconId).setSelected(true);
            selected = iconId;
        }
    }

}
