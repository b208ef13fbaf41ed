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

/**
 * Process-wide holder of atlases, sounds and part regions, created lazily by getInstance().
 */
public final class Assets {
    /**
     * Package-private so MonstersGame.dispose can reset it.
     */
    static Assets instance;

    public TextureAtlas partsAtlas;
    public TextureAtlas uiAtlas;
    public AssetManager assetManager;
    public Skin skin;
    public Music music;
    public Sound tapSound,
                 successSound,
                 errorSound;
    public short version;

    public ObjectMap<CategoryType, Array<PartRegion>> partsByCategory;
    public Array<Pixmap> pixmaps = new Array<Pixmap>();
    public Array<Texture> textures = new Array<Texture>();

    public ObjectMap<CategoryType, TextureRegion> categoryIcons;

    public Array<TextureAtlas.AtlasRegion> backgroundRegions;
    public TextureRegion backgroundRegion;

    public Array<TextureAtlas.AtlasRegion> stickerRegions;

    public Array<TextureAtlas.AtlasRegion> bodyRegions;
    public Array<TextureAtlas.AtlasRegion> eyeRegions;
    public Array<TextureAtlas.AtlasRegion> handRegions;
    public Array<TextureAtlas.AtlasRegion> legRegions;
    public Array<TextureAtlas.AtlasRegion> mouthRegions;
    public Array<TextureAtlas.AtlasRegion> accessoryRegions;

    public TextureRegion starRegion;
    public TextureRegion arrowRegion;
    public TextureRegion menuRegion;
    public TextureRegion shareRegion;
    public TextureRegion colorRegion;
    public TextureRegion trashRegion;
    public TextureRegion saveRegion;
    public TextureRegion makerRegion;
    public TextureRegion playRegion;
    public TextureRegion closeRegion;
    public TextureRegion monsterRegion;
    public TextureRegion sceneRegion;
    public TextureRegion homeRegion;
    public TextureRegion buttonRegion;
    public TextureRegion prevRegion;
    public TextureRegion nextRegion;


    public static Assets getInstance() {
        if (instance == null) {
            instance = new Assets();
        }

        return instance;
    }

    /**
     * partsAtlas and partsByCategory must both be assigned before this runs.
     */
    public final void loadParts (CategoryType categoryType, String folder) {
        // Collects every region named "part" in the folder, e.g. "body/part", in index order.
        Array<TextureAtlas.AtlasRegion> regions = partsAtlas.findRegions(folder + "/part");
        Array<PartRegion> partRegions = new Array<PartRegion>(regions.size);
        for (Integer i=0; i<regions.size; i++) {
            TextureRegion region = regions.get(i);
            Texture texture = region.getTexture();

            // Textures are only appended, so an index stays valid for the life of this instance.
            // Example: two parts on the first page both get 0, a part on a second page gets 1.
            Integer textureIndex = textures.indexOf(texture, false);

            if (textureIndex < 0) {
                textures.add(texture);
                textureIndex = textures.size - 1;
            }

            partRegions.add(new PartRegion(region, textureIndex));
        }
        // Calling again for the same category replaces its list; textures already added stay.
        partsByCategory.put(categoryType, partRegions);
    }
}
