package ru.valrenex.monstersmaker.panels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ru.valrenex.monstersmaker.Assets;

/**
 * Selectable color presented in the {@link ColorPanel} panel. Has two states - selected/unselected,
 * each shown with its own texture tinted with the color.
 */
public final class ColorSwatch extends Group {
  /** @param color Color represented by this swatch. */
  public ColorSwatch(Color color, Integer index) {
    this.index = index;
    setTouchable(Touchable.enabled);
    Assets assets = Assets.getInstance();
    // The index wraps, so the palette may be longer than the textures; with 4 item regions, swatch
    // 5 uses region 1.
    TextureRegion itemRegion = assets.colorItemRegions.get(index % assets.colorItemRegions.size);
    setSize(itemRegion.getRegionWidth(), itemRegion.getRegionHeight());
    icon = new Image(itemRegion);
    // The icon ignores touches so clicks target the swatch, whose user object is the color.
    icon.setTouchable(Touchable.disabled);
    addActor(icon);
    // The tint sits on the Image, so it persists when the drawable is swapped.
    icon.setColor(color);
    setUserObject(color);
  }

  /** @param selected Whether this swatch represents a selected color. */
  public void setSelected(boolean selected) {
    if (this.selected != selected) {
      this.selected = selected;
      Assets assets = Assets.getInstance();
      // Selected textures also wrap by colorItemRegions.size, so colorChoiceRegions needs at least
      // that many entries.
      icon.setDrawable(new TextureRegionDrawable(selected ?
          assets.colorChoiceRegions.get(index % assets.colorItemRegions.size) :
          assets.colorItemRegions.get(index % assets.colorItemRegions.size)));
      if (this.selected) {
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
