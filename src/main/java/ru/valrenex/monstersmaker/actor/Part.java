/*
 * One monster piece: a group that wraps a PixelHitImage for the region picked by category and
 * index. Color is read and set on the image, not on the group, and a hit test asks the image but
 * returns the part itself. The JSON form holds the category, index, position, rotation, scale,
 * z-index and color. read stores the category and index, rebuilds the image through init, and then
 * reapplies the transform.
 */
package ru.valrenex.monstersmaker.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.CategoryType;
import ru.valrenex.monstersmaker.PartRegion;
import ru.valrenex.monstersmaker.e.PixelHitImage;

public class Part extends Group implements Json.Serializable {

    private CategoryType categoryType;
    private Integer partIndex;
    private PixelHitImage image;

    /**
     * The no-argument constructor leaves the image unbuilt. It lets Json create a Part before read
     * fills it in.
     */
    public Part() {
        setOrigin(Align.center);
        setTouchable(Touchable.childrenOnly);
    }

    public Part(CategoryType categoryType, Integer partIndex) {
        this();
        this.categoryType = categoryType;
        this.partIndex = partIndex;
        init();
    }

    private void init() {
        setOrigin(Align.center);
        setTouchable(Touchable.childrenOnly);
        Assets assets = Assets.getInstance();
        Array<PartRegion> partArray = assets.partsByCategory.get(categoryType);
        // The image and size are only built when the index is within the category's array.
        // getColor, setColor, hit and write all use image, so they need that.
        if (partIndex < partArray.size) {
            PartRegion partRegion = partArray.get(partIndex);
            TextureRegion region = partRegion.region;
            image = new PixelHitImage(region, assets.pixmaps.get(partRegion.textureIndex));
            addActor(image);
            image.setOrigin(Align.center);
            setSize(region.getRegionWidth(), region.getRegionHeight());
        }
    }

    @Override
    public Color getColor() {
        return image.getColor();
    }

    public Image getImage() {
        return this.image;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // A hit returns the part and not the image, so touch handling deals with whole parts. A
        // miss on the image yields null.
        return this.image.hit(x, y, touchable) == null ? null : this;
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        this.categoryType = json.readValue("categoryType", CategoryType.class, jsonData);
        this.partIndex = json.readValue("partIndex", Integer.class, jsonData);
        float x = json.readValue("x", Float.class, jsonData);
        float y = json.readValue("y", Float.class, jsonData);
        float rotation = json.readValue("rotation", Float.class, jsonData);
        float scaleX = json.readValue("scaleX", Float.class, jsonData);
        float scaleY = json.readValue("scaleY", Float.class, jsonData);
        int zIndex = json.readValue("zIndex", Integer.class, jsonData);
        String color = json.readValue("color", String.class, jsonData);
        // init has to run after the category and index are read, because it picks the region from
        // them.
        init();
        setOrigin(Align.center);
        setRotation(rotation);
        setScale(scaleX, scaleY);
        setZIndex(zIndex);
        // The color string is the hex form written by Color.toString in write.
        image.setColor(Color.valueOf(color));
        setPosition(x, y);
    }

    @Override
    public void setColor(Color color) {
        image.setColor(color);
    }

    @Override
    public void write(Json json) {
        json.writeValue("categoryType", this.categoryType);
        json.writeValue("partIndex", this.partIndex);
        json.writeValue("x", getX());
        json.writeValue("y", getY());
        json.writeValue("rotation", getRotation());
        json.writeValue("scaleX", getScaleX());
        json.writeValue("scaleY", getScaleY());
        json.writeValue("zIndex", getZIndex());
        // The color comes from the image, which matches the getColor and setColor overrides.
        json.writeValue("color", image.getColor().toString());
    }
}
