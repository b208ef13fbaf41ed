/*
 * Unit tests of Monster that run without the app host. setPartZIndex moves a part one step within
 * the parts array and keeps z-indexes in step with it. removePart leaves alone a part that belongs
 * to another monster.
 */
package ru.valrenex.monstersmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import ru.valrenex.monstersmaker.actor.Monster;
import ru.valrenex.monstersmaker.actor.Part;

public class MonsterTest {
    @Test
    public void layeringStopsAtTheEndsOfThePartsArray() {
        Monster monster = new Monster();
        Part bottom = monster.addPart(new Part());
        Part middle = monster.addPart(new Part());
        Part top = monster.addPart(new Part());
        // Moving the top part up or the bottom part down returns 0 and keeps the order unchanged.
        assertEquals(0, monster.setPartZIndex(top, +1));
        assertEquals(0, monster.setPartZIndex(bottom, -1));
        assertSame(bottom, monster.parts.get(0));
        assertSame(top, monster.parts.get(2));

        // Moving the middle part up swaps it with the top and returns 2, and the z-indexes follow
        // the new array order.
        assertEquals(2, monster.setPartZIndex(middle, +1));
        assertSame(middle, monster.parts.get(2));
        assertEquals(2, middle.getZIndex());
        assertEquals(1, top.getZIndex());
    }

    @Test
    public void removingAPartTheMonsterLacksChangesNothing() {
        Monster monster = new Monster();
        monster.addPart(new Part());
        Monster other = new Monster();
        Part foreign = other.addPart(new Part());
        // The foreign part stays in the other monster, with its parent unchanged.
        monster.removePart(foreign);
        assertEquals(1, monster.parts.size);
        assertSame(other, foreign.getParent());
        assertEquals(1, other.parts.size);
    }
}
