/*
 * Lays out one page of save slots. It adds the page's background region, then one MonsterThumbnail
 * for each position in GameConfig.placePositions[page], centred on those coordinates. Each
 * thumbnail carries its place index as its user object and gets the shared listener.
 */
package ru.valrenex.monstersmaker.actor;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.GameConfig;
import ru.valrenex.monstersmaker.User;

public final class ThumbnailPage extends Group {

    public MonsterThumbnail defaultThumbnail;

    public ThumbnailPage(Integer page, EventListener eventListener, User user) {
        Assets assets = Assets.getInstance();
        // The page number also indexes sceneBackgroundRegions, so that array needs an entry for
        // each page.
        Image ramka = new Image(assets.sceneBackgroundRegions.get(page));
        addActor(ramka);
        for (Integer place = 0; place < GameConfig.placePositions[page].length; place++) {
            MonsterThumbnail thumbnail = new MonsterThumbnail(page, place, user);
            addActor(thumbnail);
            thumbnail.setPosition(
                    GameConfig.placePositions[page][place][0],
                    GameConfig.placePositions[page][place][1],
                    Align.center);
            // Storing the place index on the thumbnail tells the shared listener which slot was
            // tapped.
            thumbnail.setUserObject(place);
            thumbnail.addListener(eventListener);
            // defaultThumbnail is slot 0 only when every slot on the page is empty. Any non-empty
            // slot clears it, and later empty slots do not bring it back.
            if (place == 0) {
                defaultThumbnail = thumbnail;
            }
            if (!thumbnail.empty) {
                defaultThumbnail = null;
            }
        }
    }
}
