/*
 * Shows the palette colors as a vertical, scrollable column of swatches inside a 100x660 clipped
 * area. Clicking one sets that color on the selected part of the monster and fires the
 * PartSelection. EditorPanel shows the panel, tracks selectedColor and toggles swatch highlights
 * through the swatches map.
 */
package ru.valrenex.monstersmaker.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.GameConfig;
import ru.valrenex.monstersmaker.a.PartSelection;
import ru.valrenex.monstersmaker.e.SoundManager;

/** Allows player to pick a color for a selected monster part. */
public final class ColorPanel extends Group {
  public ColorPanel(final PartSelection partSelection) {
    clickListener = new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        // Swatch images are untouchable, so the target is the swatch, and its user object is its
        // palette Color.
        Color selectedColor = (Color) event.getTarget().getUserObject();
        partSelection.monster.setPartColor(partSelection.selectedPart, selectedColor);
        partSelection.fire();
        SoundManager.play(Assets.getInstance().tapSound);
      }
    };

    Table scrollClip = new Table();
    scrollClip.center().top();
    addActor(scrollClip);
    scrollClip.setClip(true);
    scrollClip.setSize(100, 660);

    swatchTable = new Table();
    swatchTable.defaults().padBottom(8);
    scrollPane = new ScrollPane(swatchTable);
    scrollPane.setScrollY(0);
    for (Color color : GameConfig.palette) {
      // If a palette color repeats, its later swatch replaces the map entry without growing
      // swatches.size, so the next swatch reuses that index.
      ColorSwatch colorSwatch = new ColorSwatch(color, swatches.size);
      colorSwatch.addListener(clickListener);
      swatches.put(color, colorSwatch);
      swatchTable.add(colorSwatch).row();
    }
    scrollClip.add(scrollPane).fill();
    // The panel stays hidden until EditorPanel finds a selected part with a color.
    setVisible(false);
  }

  ObjectMap<Color, ColorSwatch> swatches = new ObjectMap<Color, ColorSwatch>();
  Color selectedColor;

  private ClickListener clickListener;
  private Table swatchTable;
  private ScrollPane scrollPane;
}
