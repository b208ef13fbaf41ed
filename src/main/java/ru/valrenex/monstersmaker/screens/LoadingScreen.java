/*
 * Shows a splash image and a progress bar while the AssetManager on the Assets singleton loads two
 * atlases and four sounds queued in show(). Each render() steps the loader; once update() reports
 * everything loaded, a single pass copies the loaded objects and atlas regions into Assets, builds
 * the skin, the category icon map and part lists, turns assets.textures into pixmaps and
 * initialises SoundManager. On the first frame that counts as loaded it creates the User and
 * navigates to the menu, with menuOpened keeping that to once. The bar's width follows the
 * manager's progress on every frame.
 */
package ru.valrenex.monstersmaker.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.CategoryType;
import ru.valrenex.monstersmaker.MonstersGame;
import ru.valrenex.monstersmaker.User;
import ru.valrenex.monstersmaker.e.SoundManager;

public final class LoadingScreen extends AbstractScreen {
    private Texture splashTexture;
    private Texture emptyBarTexture, fillBarTexture;
    private Image splashImage;

    private Image emptyBarImage;
    private Image fillBarImage;
    /**
     * Both bars are centred at (640, 50), so at full width they span x 390 to 890.
     */
    private float barWidth = 500;

    /**
     * loaded stays true on every later frame, so this flag keeps the user creation and navigation
     * to a single time.
     */
    private boolean menuOpened = false;

    public LoadingScreen(MonstersGame game) {
        super(game);
        // The true argument asks for mipmaps; the linear filter is set below.
        splashTexture = new Texture(Gdx.files.internal("textures/splash.jpg"), true);

        emptyBarTexture = new Texture(Gdx.files.internal("textures/progress_empty.png"));
        fillBarTexture = new Texture(Gdx.files.internal("textures/progress_full.png"));
        // Only the 24 by 24 corner of each texture is used; its 8-unit borders stay fixed while
        // the centre stretches to the bar width.
        NinePatch emptyBgPatch = new NinePatch(new TextureRegion(emptyBarTexture, 24, 24), 8, 8, 8, 8);
        NinePatch progressPatch = new NinePatch(new TextureRegion(fillBarTexture, 24, 24), 8, 8, 8, 8);

        splashTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        splashImage = new Image(splashTexture);
        splashImage.setTouchable(Touchable.disabled);

        emptyBarImage = new Image(emptyBgPatch);
        emptyBarImage.setTouchable(Touchable.disabled);
        emptyBarImage.setWidth(barWidth);
        emptyBarImage.setPosition(640, 50, Align.center);

        fillBarImage = new Image(progressPatch);
        fillBarImage.setTouchable(Touchable.disabled);
        fillBarImage.setWidth(barWidth);
        // The fill bar shares the empty bar's centre and is added after it in show(), so it is
        // drawn on top.
        fillBarImage.setPosition(640, 50, Align.center);
    }

    @Override
    public void dispose() {
        // The splash and bar textures are created by this screen, so they are released here before
        // the stage.
        splashTexture.dispose();
        emptyBarTexture.dispose();
        fillBarTexture.dispose();
        super.dispose();
    }

    @Override
    public void render(float delta) {
        Assets assets = Assets.getInstance();

        boolean loaded = false;
        // update() returns true only once every queued asset is loaded; until then loaded stays
        // false and only the bar moves.
        if (assets.assetManager.update()) {
            // loadState is 0 once show() queues the files, 1 while the results
            // are unpacked, 2 when finished. Only state 0 unpacks, so this block runs at most once
            // per show().
            if (assets.loadState == 0 && assets.assetManager.isLoaded("textures/main.atlas") && assets.assetManager.isLoaded("textures/parts.atlas")) {
                assets.loadState = 1;
                assets.uiAtlas = assets.assetManager.get("textures/main.atlas", TextureAtlas.class);
                assets.partsAtlas = assets.assetManager.get("textures/parts.atlas", TextureAtlas.class);
                // These gets need no isLoaded check because update() has already reported the
                // whole queue loaded.
                assets.music = assets.assetManager.get("sounds/music.ogg", Music.class);
                assets.tapSound = assets.assetManager.get("sounds/click.ogg", Sound.class);
                assets.controlSound = assets.assetManager.get("sounds/control.ogg", Sound.class);
                assets.addSound = assets.assetManager.get("sounds/add.ogg", Sound.class);

                // The skin is built on uiAtlas before main.json is read, so styles in the JSON can
                // name atlas regions.
                assets.skin = new Skin(assets.uiAtlas);
                assets.skin.load(Gdx.files.internal("textures/main.json"));

                // Each field is named after its region path, and the path decides the picture, so
                // change them together.
                assets.makerBackgroundRegion = assets.uiAtlas.findRegion("background/maker");
                assets.sceneBackgroundRegions = assets.uiAtlas.findRegions("background/scene");
                assets.emptyPlaceRegion = assets.uiAtlas.findRegion("place/empty");
                assets.busyPlaceRegion = assets.uiAtlas.findRegion("place/busy");
                assets.logoRegion = assets.uiAtlas.findRegion("logo/bg");
                assets.logoCharRegions = assets.uiAtlas.findRegions("logo/chars/char");

                assets.soundOffRegion = assets.uiAtlas.findRegion("button/sound/off");
                assets.soundOnRegion = assets.uiAtlas.findRegion("button/sound/on");
                assets.activeTabMarkRegion = assets.uiAtlas.findRegion("tabs/active");
                assets.tabLineRegion = assets.uiAtlas.findRegion("tabs/line");
                assets.ourGamesTabRegion = assets.uiAtlas.findRegion("tabs/our_games");
                assets.tabRegion = assets.uiAtlas.findRegion("tabs/tab");
                assets.activeTabRegion = assets.uiAtlas.findRegion("tabs/tab_active");
                assets.sceneTabRegions = assets.uiAtlas.findRegions("tabs/scene");
                assets.makerPanelRegion = assets.uiAtlas.findRegion("maker/panel");
                assets.scrollBackgroundRegion = assets.uiAtlas.findRegion("maker/scroll/bg");
                assets.scrollBarRegion = assets.uiAtlas.findRegion("maker/scroll/bar");
                assets.controlPointRegion = assets.uiAtlas.findRegion("control/point");
                assets.categoryItemRegions = assets.uiAtlas.findRegions("maker/category_bg/item");
                assets.categoryChoiceRegions = assets.uiAtlas.findRegions("maker/category_bg/choice");
                assets.colorItemRegions = assets.uiAtlas.findRegions("maker/color_bg/item");
                assets.colorChoiceRegions = assets.uiAtlas.findRegions("maker/color_bg/choice");
                assets.fingerRegion = assets.uiAtlas.findRegion("tutorial/finger");
                assets.fingerTouchRegion = assets.uiAtlas.findRegion("tutorial/finger_touch");
                assets.partItemRegions = assets.uiAtlas.findRegions("maker/part_bg/item");

                // One icon per category, taken from that category's "category" region in the parts
                // atlas.
                assets.categoryIcons = new ObjectMap<>();
                assets.categoryIcons.put(CategoryType.ACCESSORY, assets.partsAtlas.findRegion("accessory/category"));
                assets.categoryIcons.put(CategoryType.BODY, assets.partsAtlas.findRegion("body/category"));
                assets.categoryIcons.put(CategoryType.EYE, assets.partsAtlas.findRegion("eye/category"));
                assets.categoryIcons.put(CategoryType.HAND, assets.partsAtlas.findRegion("hand/category"));
                assets.categoryIcons.put(CategoryType.LEG, assets.partsAtlas.findRegion("leg/category"));
                assets.categoryIcons.put(CategoryType.MOUTH, assets.partsAtlas.findRegion("mouth/category"));

                // The map is created empty here and then filled by loadParts once for each of the
                // six categories.
                assets.partsByCategory = new ObjectMap<>();
                assets.loadParts(CategoryType.ACCESSORY, "accessory");
                assets.loadParts(CategoryType.BODY, "body");
                assets.loadParts(CategoryType.EYE, "eye");
                assets.loadParts(CategoryType.HAND, "hand");
                assets.loadParts(CategoryType.LEG, "leg");
                assets.loadParts(CategoryType.MOUTH, "mouth");

                // Exactly one pixmap is added per texture, so assets.pixmaps lines up index by
                // index with assets.textures.
                for (Integer i = 0; i < assets.textures.size; i++) {
                    TextureData textureData = assets.textures.get(i).getTextureData();
                    if (!textureData.isPrepared()) {
                        // Texture data must be prepared before consumePixmap can hand back its
                        // pixmap.
                        textureData.prepare();
                    }
                    assets.pixmaps.add(textureData.consumePixmap());
                    textureData.disposePixmap();
                }

                // Called only after the music and sounds above are assigned.
                SoundManager.init();
                // Set last, so later frames take the state 2 branch and skip unpacking.
                assets.loadState = 2;
                loaded = true;
            } else if (assets.loadState == 1) {
                loaded = false;
            } else if (assets.loadState == 2) {
                loaded = true;
            }
        }

        if (loaded && !menuOpened) {
            menuOpened = true;
            // The user is built only after assets are ready, and just before the menu that reads
            // it.
            getGame().user = User.factory();
            getGame().navigateTo("MenuScreen");
        }

        float progress = Assets.getInstance().assetManager.getProgress();
        // Width is progress times 500 but never under 22, more than the 16 units the two 8-unit
        // borders take; at progress 0.5 the bar is 250 wide.
        fillBarImage.setWidth(Math.max(22, progress * barWidth));
        // Drawing is left to the base render once the bar width is updated.
        super.render(delta);
    }

    @Override
    public void show() {
        // Add order fixes draw order: splash at the back, then the empty bar, then the fill.
        stage.addActor(splashImage);
        stage.addActor(emptyBarImage);
        stage.addActor(fillBarImage);
        // The fill starts at zero width; the first render() sets it from progress.
        fillBarImage.setWidth(0);

        Assets assets = Assets.getInstance();

        // Each show() resets the state and starts a fresh manager, so the unpacking pass in
        // render() runs again once per show. super.show() is not called, so this screen has no
        // fade-in.
        assets.loadState = 0;
        assets.assetManager = new AssetManager();
        assets.assetManager.load("textures/main.atlas", TextureAtlas.class);
        assets.assetManager.load("textures/parts.atlas", TextureAtlas.class);
        assets.assetManager.load("sounds/music.ogg", Music.class);
        assets.assetManager.load("sounds/click.ogg", Sound.class);
        assets.assetManager.load("sounds/control.ogg", Sound.class);
        assets.assetManager.load("sounds/add.ogg", Sound.class);
    }
}
