/*
 * Checks startup in three stages. The first is the launcher's full-screen window, its game view
 * and the crash handler. The second is the loading screen filling Assets and restoring a saved
 * user. The third is the menu's first layout with its sliding tabs and tutorial finger. These
 * tests call AppHost.launch rather than start, so loading and the slide-in can be watched frame by
 * frame.
 */
package ru.valrenex.monstersmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import ru.valrenex.monstersmaker.actor.CelebrationEffect;
import ru.valrenex.monstersmaker.actor.MonsterThumbnail;
import ru.valrenex.monstersmaker.actor.ThumbnailPage;
import ru.valrenex.monstersmaker.d.MonsterSlot;
import ru.valrenex.monstersmaker.e.PreferencesStore;
import ru.valrenex.monstersmaker.screens.LoadingScreen;
import ru.valrenex.monstersmaker.screens.MenuScreen;
import ru.valrenex.monstersmaker.tutorial.ActorTutorial;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One body part at place 2 of scene 0 with rotation 15, in the form User stores; MakerTest
     * reuses it to seed a place.
     */
    static final String SAVED_USER = "{\"review\":false,\"monsters-0-2\":{\"parts\":[{\"categoryType\":\"BODY\",\"partIndex\":1,"
            + "\"x\":100,\"y\":120,\"rotation\":15,\"scaleX\":1.2,\"scaleY\":1.2,\"zIndex\":0,\"color\":\"ff4cb3ff\"}]}}";

    @Test
    public void startOpensFullScreenWithTheGameViewAndTheCrashHandler() throws InterruptedException {
        Throwable[] handedOn = {null};
        // Installed before launch, so the app's handler is set over it and must pass a crash on to
        // it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
        AppHost app = AppHost.launch();
        int flags = app.activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = app.activity.findViewById(android.R.id.content);
        View layout = content.getChildAt(0);
        // The game view is the first child of the layout set as the activity's content.
        assertSame(app.activity.gameView, ((ViewGroup) layout).getChildAt(0));
        assertEquals(AppHost.DEVICE_ID + "user", PreferencesStore.withPrefix("user"));

        IllegalStateException crash = new IllegalStateException("crash on a worker");
        // A crash on another thread must be logged under FirebaseCrash with the same throwable and
        // then handed to the earlier handler.
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrash").stream().anyMatch(log -> log.throwable == crash));
        assertSame(crash, handedOn[0]);
    }

    @Test
    public void loadingShowsTheBarThenFillsTheAssetsAndRestoresTheUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("monstersmaker", 0).edit()
                .putString(AppHost.DEVICE_ID + "user", SAVED_USER).commit();
        AppHost app = AppHost.launch();
        // One frame shows the loading screen, drawn with three images, before the assets load.
        app.frame();
        assertTrue(app.screen() instanceof LoadingScreen);
        assertEquals(3, app.all(Image.class).size());
        app.until(() -> app.screen() instanceof MenuScreen, 20);

        Assets assets = Assets.getInstance();
        assertEquals(2, assets.loadState);
        assertNotNull(assets.skin.get("btn_save", ImageButton.ImageButtonStyle.class));
        for (CategoryType category : CategoryType.values()) {
            // Every category has three parts and an icon, and each texture has a matching pixmap.
            assertEquals(3, assets.partsByCategory.get(category).size);
            assertNotNull(assets.categoryIcons.get(category));
        }
        assertEquals(assets.textures.size, assets.pixmaps.size);
        assertTrue(assets.music.isLooping());
        assertTrue(assets.music.isPlaying());
        // The saved user is restored, with place 2 holding its one part rotated 15 degrees.
        assertEquals(1, app.game.user.getMonster(0, 2).parts.size);
        assertEquals(15f, app.game.user.getMonster(0, 2).parts.get(0).getRotation(), 0);
    }

    @Test
    public void menuShowsThePlacesTabsButtonsAndTheFingerOnTheFirstPlace() {
        AppHost app = AppHost.launch();
        app.until(() -> app.screen() instanceof MenuScreen, 20);
        // One frame after the menu appears the second tab sits at x 1280, just past the right
        // edge; after 1.1 seconds it has slid left by its own width.
        app.frame();
        MonsterSlot secondTab = app.all(MonsterSlot.class).stream().filter(slot -> slot.getUserObject().equals(1)).findFirst().get();
        assertEquals(1280, secondTab.localToStageCoordinates(new Vector2()).x, 0.01);
        app.runFor(1.1f);
        assertEquals(1280 - secondTab.getWidth(), secondTab.localToStageCoordinates(new Vector2()).x, 0.01);
        ThumbnailPage page = app.all(ThumbnailPage.class).get(0);
        assertTrue(page.isVisible());
        assertFalse(app.all(ThumbnailPage.class).get(1).isVisible());
        // Twenty thumbnails in all, one visible page, two tabs with only tab 0 selected, and two
        // buttons.
        assertEquals(20, app.all(MonsterThumbnail.class).size());
        assertEquals(1, app.all(CelebrationEffect.class).size());
        assertEquals(2, app.all(MonsterSlot.class).size());
        for (MonsterSlot slot : app.all(MonsterSlot.class)) {
            assertEquals(slot.getUserObject().equals(0), ReflectionHelpers.getField(slot, "selected"));
        }
        assertEquals(2, app.all(ImageButton.class).size());

        ActorTutorial tutorial = app.first(ActorTutorial.class);
        assertSame(page.defaultThumbnail, tutorial.target);
        // Waits up to 6 seconds for the finger to show at 170 - 45, 145 - 190 in world
        // coordinates, pointing at the first page's default thumbnail.
        app.until(() -> tutorial.finger.isVisible() && tutorial.finger.getX() == 170 - 45 && tutorial.finger.getY() == 145 - 190, 6);
    }
}
