/*
 * Builds a vertical column of category buttons, one per CategoryType, all sharing one touch
 * listener. A touch writes the tapped category into the shared PartSelection and fires it only
 * when the category changed. Highlighting is left to the listener EditorPanel registers, which
 * uses the buttons map and selectedCategory.
 */
package ru.valrenex.monstersmaker.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.CategoryType;
import ru.valrenex.monstersmaker.a.PartSelection;
import ru.valrenex.monstersmaker.e.SoundManager;

/** Allows player to select a category to change. */
public final class CategoryBar extends Group {
  public CategoryBar(final PartSelection partSelection) {
    InputListener touchListener = new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The button's child images are untouchable, so the target is the button itself, and its
        // user object is its category.
        CategoryType selectedCategory = (CategoryType) event.getTarget().getUserObject();
        if (!partSelection.categoryType.equals(selectedCategory)) {
          partSelection.categoryType = selectedCategory;
          partSelection.fire();
        }
        SoundManager.play(Assets.getInstance().tapSound);
        // Returning false leaves the touch unhandled, so this listener gets no touch-up or drag
        // events afterwards.
        return false;
      }
    };
    for (CategoryType category : CategoryType.values()) {
      CategoryButton categoryButton = new CategoryButton(category, buttons.size);
      addActor(categoryButton);
      categoryButton.addListener(touchListener);
      // Each button sits 118 units below the one before it: index 2 centers at y = 800 - 236 -
      // height.
      categoryButton.setPosition(getWidth() / 2, 800 - buttons.size * 118 - categoryButton.getHeight(), Align.center);
      buttons.put(category, categoryButton);
    }
  }

  ObjectMap<CategoryType, CategoryButton> buttons = new ObjectMap<CategoryType, CategoryButton>();
  CategoryType selectedCategory;
}
