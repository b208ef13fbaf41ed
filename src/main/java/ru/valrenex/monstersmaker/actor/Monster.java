/*
 * A group of parts that together form a monster, with the parts list kept in the same order as the
 * parts' z-indexes. addPart and removePart keep the list and the children in step and recompute
 * the group size from the parts' unscaled, unrotated rectangles. setPartZIndex reorders the list
 * and renumbers z-indexes to match, and trim shifts the parts so their lowest left and bottom
 * edges sit at zero. Only the parts list goes to JSON, and clone makes a new monster by a JSON
 * round trip.
 */
package ru.valrenex.monstersmaker.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import ru.valrenex.monstersmaker.CategoryType;

public class Monster extends Group implements Json.Serializable {

    public Array<Part> parts = new Array<Part>();

    /**
     * The size is the box around the parts' width and height, with scale and rotation ignored.
     * Example: parts at (0,0) sized 100x50 and at (30,-20) sized 40x40 give min (0,-20) and max
     * (100,50), so the size is 100x70. With no parts, every value stays -1 and the size is 0x0.
     */
    private void resize() {
        float minX = -1, minY = -1, maxX = -1, maxY = -1;
        for (Part p : parts) {
            if (p == parts.first()) {
                minX = p.getX(Align.left);
                minY = p.getY(Align.bottom);
                maxX = minX + p.getWidth();
                maxY = minY + p.getHeight();
            } else {
                minX = Math.min(minX, p.getX(Align.left));
                minY = Math.min(minY, p.getY(Align.bottom));
                maxX = Math.max(maxX, p.getX(Align.left) + p.getWidth());
                maxY = Math.max(maxY, p.getY(Align.bottom) + p.getHeight());
            }
        }
        setSize(maxX - minX, maxY - minY);
    }

    public Part addPart(CategoryType categoryType, Integer partIndex) {
        return addPart(new Part(categoryType, partIndex));
    }

    public Part addPart(Part part) {
        parts.add(part);
        addActor(part);
        resize();
        return part;
    }

    @Override
    public Monster clone() {
        Json json = new Json();
        return json.fromJson(Monster.class, json.toJson(this));
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Each loaded part goes through addPart, so it becomes a child and the size is recomputed.
        Array<Part> parts_ = json.readValue("parts", Array.class, Part.class,
                new Array<Part>(), jsonData);
        for (Part part : parts_) {
            addPart(part);
        }
    }

    public void removePart(Part part) {
        // The lookup is by identity. A part not in the list is ignored, and its parent is left as
        // it is.
        int partIndex = parts.indexOf(part, true);
        if (partIndex >= 0) {
            parts.removeIndex(partIndex);
            part.remove();
            resize();
        }
    }

    public void setPartColor(Part part, Color color) {
        if (part != null) {
            part.setColor(color);
        }
    }

    /**
     * The move swaps the part with its neighbour at the offset, and it returns the new index. If
     * the part is missing or the target is out of range, nothing changes and it returns 0.
     * Example: with 3 parts and the part at 2, offset +1 gives target 3, so nothing changes and 0
     * comes back.
     */
    public int setPartZIndex(Part part, int offset) {
        int partIndex = parts.indexOf(part, true);
        int newIndex = 0;
        if (partIndex >= 0) {
            int targetIndex = partIndex + offset;
            if (targetIndex >= 0 && targetIndex <= parts.size - 1) {
                parts.swap(partIndex, targetIndex);
                // The z-indexes are renumbered in list order, so the list position of a part
                // matches its draw order.
                for (int i = 0; i < parts.size; i++) {
                    Part p = parts.get(i);
                    p.setZIndex(i);
                }
                newIndex = targetIndex;
            }
        }
        return newIndex;
    }

    /**
     * The size is not recomputed because only the offset changes. An empty monster is left as it
     * is.
     */
    public void trim() {
        float minX = -1, minY = -1;
        for (Part p : parts) {
            if (p == parts.first()) {
                minX = p.getX(Align.left);
                minY = p.getY(Align.bottom);
            } else {
                minX = Math.min(minX, p.getX(Align.left));
                minY = Math.min(minY, p.getY(Align.bottom));
            }
        }
        for (Part p : parts) {
            p.moveBy(-minX, -minY);
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("parts", parts);
    }
}
