/*
 * Lays out a background image with the category bar, color panel and parts list at fixed offsets.
 * It registers one listener on PartSelection that re-syncs all three after each event. The
 * listener highlights the current category button and rebuilds the parts list only when the
 * category changed. It shows the color panel only when the selected part has a color, with the
 * matching swatch highlighted.
 */
package ru.valrenex.monstersmaker.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.CategoryType;
import ru.valrenex.monstersmaker.a.PartSelection;

/**
 * Main panel of the monster customization UI. It consists of three separate panels: the category bar,
 * the color panel and the parts list, which are kept in sync with the current part selection.
 */
public final class EditorPanel extends Group {
  /**
   * @param partSelection An object which contains information about selected part of the monster and its
   *                      category.
   */
  public EditorPanel(final PartSelection partSelection) {
    Assets assets = Assets.getInstance();
    setSize(assets.makerPanelRegion.getRegionWidth(), assets.makerPanelRegion.getRegionHeight());
    // Only the child panels receive touches, and the background is disabled too, so taps reach the
    // buttons, swatches and items.
    setTouchable(Touchable.childrenOnly);
    Image background = new Image(assets.makerPanelRegion);
    background.setTouchable(Touchable.disabled);
    addActor(background);
    final CategoryBar categoryBar = new CategoryBar(partSelection);
    addActor(categoryBar);
    categoryBar.setPosition(555, 0);
    final ColorPanel colorPanel = new ColorPanel(partSelection);
    addActor(colorPanel);
    colorPanel.setPosition(30, 70);
    final PartsListPanel partSelectionPanel = new PartsListPanel(partSelection);
    addActor(partSelectionPanel);
    partSelectionPanel.setPosition(136, 102);

    partSelection.addListener(new EventListener() {
      @Override
      public boolean handle(Event event) {
        CategoryType selectedCategory = partSelection.categoryType;
        // On the first event no button is highlighted yet, so only the new one is selected. After
        // that, the old button is cleared only when the category differs.
        if (categoryBar.selectedCategory != null) {
          if (!categoryBar.selectedCategory.equals(selectedCategory)) {
            categoryBar.buttons.get(categoryBar.selectedCategory).setSelected(false);
            categoryBar.buttons.get(selectedCategory).setSelected(true);
            categoryBar.selectedCategory = selectedCategory;
          }
        } else {
          categoryBar.buttons.get(selectedCategory).setSelected(true);
          categoryBar.selectedCategory = selectedCategory;
        }
        CategoryType category = partSelection.categoryType;
        // The constructor already filled the list for the category current at construction, so
        // refilling happens only on a change. Clearing first keeps old items from piling up, and
        // resetting the scroll starts the new list at the top.
        if (partSelectionPanel.category == null || !partSelectionPanel.category.equals(category)) {
          if (partSelectionPanel.table != null) {
            partSelectionPanel.table.clear();
            partSelectionPanel.scrollPane.setScrollY(0);
          }
          partSelectionPanel.category = category;
          partSelectionPanel.fillItems();
        }
        Color selectedColor = partSelection.selectedPart != null ? partSelection.selectedPart.getColor() : null;
        if (selectedColor == null) {
          colorPanel.selectedColor = null;
          colorPanel.setVisible(false);
        } else {
          colorPanel.setVisible(true);
          if (colorPanel.selectedColor != null) {
            colorPanel.swatches.get(colorPanel.selectedColor).setSelected(false);
          }
          ColorSwatch colorSwatch = colorPanel.swatches.get(selectedColor);
          if (colorSwatch != null) {
            colorSwatch.setSelected(true);
            // A copy is kept as the key, not the part's own Color instance. When the color has no
            // swatch, nothing is highlighted and the previous key stays, so its later
            // setSelected(false) changes nothing.
            colorPanel.selectedColor = selectedColor.cpy();
          }
        }
        return false;
      }
    });
  }
}
