package ru.valrenex.monstersmaker.panels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.CategoryType;

/**
 * UI component which has two states - selected/unselected, with a different background texture
 * for each state.
 */
public final class CategoryButton extends Group {
  /** @param category Category which is represented by this button. */
  public CategoryButton(CategoryType category, Integer index) {
    // The index chooses both textures, so categoryItemRegions and categoryChoiceRegions need an
    // entry for every category index.
    this.index = index;
    setTouchable(Touchable.enabled);
    Assets assets = Assets.getInstance();
    TextureRegion itemRegion = assets.categoryItemRegions.get(index);
    setSize(itemRegion.getRegionWidth(), itemRegion.getRegionHeight());
    // Centered origin makes the selection bounce grow around the middle instead of the corner.
    setOrigin(Align.center);
    icon = new Image(itemRegion);
    // Children ignore touches so the event target is this group, whose user object CategoryBar
    // casts to CategoryType.
    icon.setTouchable(Touchable.disabled);
    addActor(icon);
    Image categoryIcon = new Image(assets.categoryIcons.get(category));
    categoryIcon.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    categoryIcon.setTouchable(Touchable.disabled);
    addActor(categoryIcon);
    setUserObject(category);
  }

  /** @param selected Whether the category represented by this button is selected. */
  public void setSelected(boolean selected) {
    // A call with the current state does nothing, so the bounce does not replay.
    if (this.selected != selected) {
      this.selected = selected;
      Assets assets = Assets.getInstance();
      icon.setDrawable(new TextureRegionDrawable(this.selected ?
          assets.categoryChoiceRegions.get(index) :
          assets.categoryItemRegions.get(index)));
      if (this.selected) {
        // Grows by 0.05 over 0.2 s, then shrinks by 0.05 over 0.1 s, for no net change in scale.
        addAction(sequence(
            Actions.scaleBy(0.05f, 0.05f, 0.2f, Interpolation.swingOut),
            Actions.scaleBy(-0.05f, -0.05f, 0.1f, Interpolation.sineOut)));
      }
    }
  }

  private Image icon;
  private Integer index;
  private boolean selected;
}
