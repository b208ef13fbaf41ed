/*
 * Process-wide holder, reached through a lazily created singleton, for the game's atlases, skin,
 * sounds and music and the texture regions cut from them. Its public fields are filled by outside
 * code. The one piece of logic is loadParts, which groups part regions by category and numbers
 * each distinct atlas texture in the shared textures list. Setting instance to null, as
 * MonstersGame.dispose does, makes the next getInstance build a fresh, empty holder.
 */
package ru.valrenex.monstersmaker;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public final class Assets {
    /**
     * Package-visible so MonstersGame can clear it on dispose.
     */
    static Assets instance;

    public TextureAtlas partsAtlas;
    public TextureAtlas uiAtlas;
    public AssetManager assetManager;
    public Skin skin;
    public Music music;
    public Sound tapSound,
                 controlSound,
                 addSound;
    public short loadState;

    public ObjectMap<CategoryType, Array<PartRegion>> partsByCategory;
    public Array<Pixmap> pixmaps = new Array<Pixmap>();
    public Array<Texture> textures = new Array<Texture>();

    public ObjectMap<CategoryType, TextureRegion> categoryIcons;

    public Array<TextureAtlas.AtlasRegion> logoCharRegions;
    public TextureRegion makerPanelRegion;

    public Array<TextureAtlas.AtlasRegion> sceneBackgroundRegions;

    public Array<TextureAtlas.AtlasRegion> categoryItemRegions;
    public Array<TextureAtlas.AtlasRegion> categoryChoiceRegions;
    public Array<TextureAtlas.AtlasRegion> partItemRegions;
    public Array<TextureAtlas.AtlasRegion> colorItemRegions;
    public Array<TextureAtlas.AtlasRegion> colorChoiceRegions;
    public Array<TextureAtlas.AtlasRegion> sceneTabRegions;

    public TextureRegion scrollBarRegion;
    public TextureRegion fingerRegion;
    public TextureRegion tabLineRegion;
    public TextureRegion activeTabRegion;
    public TextureRegion scrollBackgroundRegion;
    public TextureRegion busyPlaceRegion;
    public TextureRegion tabRegion;
    public TextureRegion activeTabMarkRegion;
    public TextureRegion emptyPlaceRegion;
    public TextureRegion fingerTouchRegion;
    public TextureRegion soundOffRegion;
    public TextureRegion soundOnRegion;
    public TextureRegion ourGamesTabRegion;
    public TextureRegion controlPointRegion;
    public TextureRegion logoRegion;
    public TextureRegion makerBackgroundRegion;


    /**
     * A new instance is created on the first call, or after the field was cleared. In it, every
     * reference field except the pixmaps and textures arrays starts out null.
     */
    public static Assets getInstance() {
        if (instance == null) {
            instance = new Assets();
        }

        return instance;
    }

    /**
     * Requires partsAtlas and partsByCategory to be set first. Each region named folder/part gets
     * the index of its texture in textures, and the texture is appended if it is not there yet.
     * For example, with textures empty, two regions on one page and a third on another get indices
     * 0, 0 and 1. Calling again for a category replaces that category's list but keeps the
     * textures added earlier.
     */
    public final void loadParts (CategoryType categoryType, String folder) {
        Array<TextureAtlas.AtlasRegion> regions = partsAtlas.findRegions(folder + "/part");
        Array<PartRegion> partRegions = new Array<PartRegion>(regions.size);
        for (Integer i=0; i<regions.size; i++) {
            TextureRegion region = regions.get(i);
            Texture texture = region.getTexture();

            Integer textureIndex = textures.indexOf(texture, false);

            if (textureIndex < 0) {
                textures.add(texture);
                textureIndex = textures.size - 1;
            }

            partRegions.add(new PartRegion(region, textureIndex));
        }
        partsByCategory.put(categoryType, partRegions);
    }
}
