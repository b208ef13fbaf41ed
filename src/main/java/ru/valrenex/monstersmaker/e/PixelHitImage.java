/*
 * Image whose hit test passes only on pixels that are not fully transparent: Image checks the
 * bounds first, then the pixel is read from a pixmap of the region's texture, which is taken from
 * the texture data on first use when none was passed in.
 */
package ru.valrenex.monstersmaker.e;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class PixelHitImage extends Image {
    private Pixmap pixmap;
    private TextureRegion region;

    private float offsetX;
    private float offsetY;

    public PixelHitImage(TextureRegion region, Pixmap pixmap) {
        super(region);
        this.region = region;
        this.pixmap = pixmap;
        offsetX = region.getRegionX();
        offsetY = region.getRegionY();
    }

    /** Only counts a hit where the region's pixel is not fully transparent. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor parentHit = super.hit(x, y, touchable);
        if (parentHit == null || !parentHit.equals(this)) return null;

        if (pixmap == null) pixmap = region.getTexture().getTextureData().consumePixmap();
        // Pixmap rows run downward and actor y runs upward, so y is flipped: with regionY 100,
        // height 50 and y 10, row 140 is read, and the low byte (alpha) decides.
        if ((pixmap.getPixel((int)(offsetX + x), (int)(offsetY + getHeight() - y)) & 255) == 0) return null;

        return this;
    }
}
