/*
 * One part image: its atlas region plus the index of its texture in Assets.textures, shared by
 * parts on the same texture.
 */
package ru.valrenex.monstersmaker;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class PartRegion {
    public TextureRegion region;
    public Integer textureIndex;

    public PartRegion(TextureRegion region, Integer textureIndex) {
        this.region = region;
        this.textureIndex = textureIndex;
    }
}
