/*
 * Builds one save slot tile for a page and place. It draws the empty-place or busy-place
 * background at that region's size, and for a non-empty monster it adds a scaled clone of it. The
 * empty flag is read by ThumbnailPage.
 */
package ru.valrenex.monstersmaker.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.User;

public final class MonsterThumbnail extends Group {

    boolean empty;

    public MonsterThumbnail(Integer page, Integer place, User user) {
        setOrigin(Align.center);
        Assets assets = Assets.getInstance();

        Monster monster = user.getMonster(page, place);
        // A slot with no monster, or with a monster that has no parts, counts as empty.
        empty = monster == null || monster.parts.size == 0;
        TextureRegion thumbnailRegion = empty ? assets.emptyPlaceRegion : assets.busyPlaceRegion;
        setSize(thumbnailRegion.getRegionWidth(), thumbnailRegion.getRegionHeight());
        setTouchable(Touchable.enabled);
        Image background = new Image(thumbnailRegion);
        background.setTouchable(Touchable.disabled);
        addActor(background);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        if (!empty) {
            // The clone is a new monster from JSON, so trim and scale leave the user's stored
            // monster unchanged.
            Monster monsterClone = monster.clone();
            monsterClone.setTouchable(Touchable.disabled);
            monsterClone.trim();
            addActor(monsterClone);
            monsterClone.setOrigin(Align.center);
            monsterClone.setScale(0.35f);
            // The clone is scaled to 0.35 about its centre and placed 10 units left of and below
            // the tile centre.
            monsterClone.setPosition(getWidth() / 2 - 10f, (getHeight()) / 2 - 10f, Align.center);
        }
    }
}
