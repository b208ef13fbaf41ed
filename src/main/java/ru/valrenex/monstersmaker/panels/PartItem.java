/*
 * Builds a pressable tile: a frame image chosen by index, with the part's own image centered on
 * top and scaled to fit. The index is stored as the user object so the tile identifies its part.
 */
package ru.valrenex.monstersmaker.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.CategoryType;

/** Represents an item of a part ready to be pressed by the player to be put to the monster. */
public final class PartItem extends Group {
  public PartItem(CategoryType category, Integer index) {
    this.index = index;
    setOrigin(Align.center);
    setTouchable(Touchable.enabled);
    Assets assets = Assets.getInstance();
    // Frames cycle through partItemRegions by index.
    TextureRegion frameRegion = assets.partItemRegions.get(index % assets.partItemRegions.size);
    setSize(frameRegion.getRegionWidth(), frameRegion.getRegionHeight());
    icon = new Image(frameRegion);
    icon.setTouchable(Touchable.disabled);
    addActor(icon);
    TextureRegion partRegion = assets.partsByCategory.get(category).get(index).region;
    Image partIcon = new Image(partRegion);
    // The longer side is fitted to the frame, then 0.7 leaves a margin. For example, a 400x100
    // part in a 200x200 frame scales by 200/400 * 0.7 = 0.35 and is drawn as 140x35.
    float scale = partRegion.getRegionWidth() > partRegion.getRegionHeight() ?
        ((float) frameRegion.getRegionWidth()) / partRegion.getRegionWidth() :
        ((float) frameRegion.getRegionHeight()) / partRegion.getRegionHeight();
    partIcon.setScale(scale * 0.7f);
    // A centered origin makes the scale shrink the image around the frame's center.
    partIcon.setOrigin(Align.center);
    partIcon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    partIcon.setTouchable(Touchable.disabled);
    addActor(partIcon);
    setUserObject(index);
  }

  private Integer index;
  private Image icon;
}
