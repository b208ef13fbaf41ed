/*
 * Holds the editing state for one monster: the monster itself, the current category (BODY at
 * start) and the selected part. It calls the inherited fire() whenever the selected part changes
 * or a part is removed.
 */
package ru.valrenex.monstersmaker.a;

import ru.valrenex.monstersmaker.CategoryType;
import ru.valrenex.monstersmaker.actor.Monster;
import ru.valrenex.monstersmaker.actor.Part;
import ru.valrenex.monstersmaker.e.EventDispatcher;

public final class PartSelection extends EventDispatcher {

    public Monster monster;
    public CategoryType categoryType;
    public Part selectedPart;

    public PartSelection(Monster monster) {
        this.monster = monster;
        categoryType = CategoryType.BODY;
        selectedPart = null;
    }

    public final void selectPart(Part part) {
        // This fires only when the selection changes by equals, except that it always fires while
        // nothing is selected, even when part is null.
        if (selectedPart == null || !selectedPart.equals(part)) {
            selectedPart = part;
            fire();
        }
    }

    public final void removePart(Part part) {
        monster.removePart(part);
        // The selection is cleared and fire() runs even when the part was not in the monster.
        selectedPart = null;
        fire();
    }
}
