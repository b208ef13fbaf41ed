package ru.valrenex.monstersmaker.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.CategoryType;
import ru.valrenex.monstersmaker.a.PartSelection;

/**
 * Presents the parts of a specific category which can be put onto the monster by the player,
 * inside a scroll pane.
 */
public final class PartsListPanel extends Group {
  public PartsListPanel(PartSelection partSelection) {
    // Takes the category current at construction; EditorPanel swaps it when the selection changes.
    category = partSelection.categoryType;
    Table scrollClip = new Table();
    scrollClip.center().top();
    addActor(scrollClip);
    scrollClip.setClip(true);
    // Fixes the visible area at 350 by 610; longer lists scroll.
    scrollClip.setSize(350, 610);
    table = new Table();
    scrollPane = new ScrollPane(table);
    fillItems();
    scrollClip.add(scrollPane).fill().colspan(3);
    scrollClip.row().space(10).padBottom(10);
  }

  /** Adds an item for every part of the current category, two per row. */
  void fillItems() {
    // partsByCategory must hold an entry for the category. Items are appended, so the table has to
    // be cleared first.
    Array parts = Assets.getInstance().partsByCategory.get(category);
    for (Integer partIndex = 0; partIndex < parts.size; ++partIndex) {
      final PartItem partItem = new PartItem(category, partIndex);
      table.add(partItem);
      // An odd index ends a row: items 0 and 1 fill row one; an odd count leaves one item in the
      // last row.
      if (partIndex % 2 != 0) {
        table.row();
      }
    }
  }

  CategoryType category;
  ScrollPane scrollPane;
  Table table;
}
