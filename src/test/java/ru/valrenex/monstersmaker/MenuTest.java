/*
 * Tests the menu through AppHost. It covers scene tabs with their cross-faded thumbnail pages, the
 * sound toggle and its saved choice, and opening the maker for a place. It also covers leaving by
 * back or the exit button, and how User writes monsters to preferences and reads them back by
 * scene. Tabs are found by their user object, which is the scene number, and buttons by drawing
 * order, where 0 exits and 1 toggles sound.
 */
package ru.valrenex.monstersmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ru.valrenex.monstersmaker.a.PartSelection;
import ru.valrenex.monstersmaker.actor.CelebrationEffect;
import ru.valrenex.monstersmaker.actor.Monster;
import ru.valrenex.monstersmaker.actor.MonsterThumbnail;
import ru.valrenex.monstersmaker.actor.ThumbnailPage;
import ru.valrenex.monstersmaker.d.MonsterSlot;
import ru.valrenex.monstersmaker.e.PreferencesStore;
import ru.valrenex.monstersmaker.screens.MakerScreen;
import ru.valrenex.monstersmaker.screens.MenuScreen;
import ru.valrenex.monstersmaker.tutorial.ActorTutorial;
import ru.valrenex.monstersmaker.tutorial.DelayedTutorial;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void tappingTheOtherSceneTabCrossFadesToItsPage() {
        AppHost app = AppHost.start();
        ThumbnailPage first = app.all(ThumbnailPage.class).get(0);
        ThumbnailPage second = app.all(ThumbnailPage.class).get(1);
        // Tapping the tab whose user object is 1 sets scene 1 at once.
        MonsterSlot tab = app.all(MonsterSlot.class).stream().filter(slot -> slot.getUserObject().equals(1)).findFirst().get();
        app.tap(tab);
        assertEquals(1, app.game.user.getCurrentScene());
        // After 0.6 seconds the fade has ended: the new page is opaque, the old one is hidden, and
        // the tutorial now targets the new page's default thumbnail.
        app.runFor(0.6f);
        assertTrue(second.isVisible());
        assertEquals(1f, second.getColor().a, 0);
        assertFalse(first.isVisible());
        assertTrue(ReflectionHelpers.<Boolean>getField(tab, "selected"));
        assertSame(second.defaultThumbnail, app.first(ActorTutorial.class).target);

        // Tapping tab 0 and then tab 1 in quick succession, before the first fade ends, must still
        // settle on scene 1's page.
        app.tap(app.all(MonsterSlot.class).stream().filter(slot -> slot.getUserObject().equals(0)).findFirst().get());
        app.tap(tab);
        app.runFor(0.8f);
        assertTrue(second.isVisible());
        assertEquals(1f, second.getColor().a, 0);
        assertFalse(first.isVisible());
    }

    @Test
    public void theSoundButtonMutesAndTheChoiceOutlivesARestart() {
        AppHost app = AppHost.start();
        // Each tap flips both the music and the checked state. The third tap leaves it muted and
        // stores "true" under the device-prefixed mute key.
        ImageButton sound = app.all(ImageButton.class).get(1);
        app.tap(sound);
        assertFalse(Assets.getInstance().music.isPlaying());
        assertFalse(sound.isChecked());
        app.tap(sound);
        assertTrue(Assets.getInstance().music.isPlaying());
        assertTrue(sound.isChecked());
        app.tap(sound);
        assertEquals("true", PreferencesStore.getInstance().prefs.getString(AppHost.DEVICE_ID + "mute"));

        // A fresh start reads the stored choice, so the music stays off and the button unchecked.
        app.back();
        app.close();
        app = AppHost.start();
        assertFalse(Assets.getInstance().music.isPlaying());
        assertFalse(app.all(ImageButton.class).get(1).isChecked());
    }

    @Test
    public void tappingAPlaceOpensTheMakerOnACopyOfItsMonster() {
        AppHost app = AppHost.start();
        CelebrationEffect effect = app.first(CelebrationEffect.class);
        app.tap(app.all(MonsterThumbnail.class).get(3));
        // The tapped place becomes the editing place before the screen changes.
        assertEquals(Integer.valueOf(3), app.game.user.getEditingPlace());
        app.until(() -> app.screen() instanceof MakerScreen, 2);
        app.frame();
        // The effect's pending actions are counted once the maker shows; the count must not change
        // while the maker's tutorial finger moves to 820,470.
        int effectActions = actions(effect);
        PartSelection selection = ReflectionHelpers.getField(app.screen(), "selection");
        // The maker edits a copy, so its monster differs from the user's editing monster.
        assertNotSame(app.game.user.getEditingMonster(), selection.monster);
        DelayedTutorial tutorial = app.first(DelayedTutorial.class);
        app.until(() -> tutorial.finger.getX() == 820 && tutorial.finger.getY() == 470, 6);
        assertEquals(effectActions, actions(effect));
    }

    /**
     * Sums the actions of a group's direct children only, not of deeper actors.
     */
    private static int actions(Group group) {
        int count = 0;
        for (Actor child : group.getChildren()) {
            count += child.getActions().size;
        }
        return count;
    }

    @Test
    public void theExitButtonOrTheBackKeyClosesTheGame() {
        AppHost app = AppHost.start();
        // Back on the menu finishes the activity, clears the screen and drops Assets.instance.
        app.back();
        assertTrue(app.activity.isFinishing());
        assertNull(app.screen());
        assertNull(Assets.instance);
        app.close();

        app = AppHost.start();
        // The exit button's effects show one frame after the tap.
        app.tap(app.all(ImageButton.class).get(0));
        app.frame();
        assertTrue(app.activity.isFinishing());
        assertNull(app.screen());
    }

    @Test
    public void usersMonstersGoToPreferencesAndComeBackByScene() {
        AppHost app = AppHost.start();
        User user = app.game.user;
        // Setting scene 1, place 9 and then the editing monster stores the monster for that place;
        // User.factory builds a new User from preferences.
        user.setCurrentScene(1);
        user.setEditingPlace(9);
        Monster monster = new Monster();
        monster.addPart(CategoryType.EYE, 2).setPosition(40, 50);
        monster.addPart(CategoryType.LEG, 1).setRotation(30);
        user.setEditingMonster(monster);

        User restored = User.factory();
        // The restored user starts on scene 0, and place 9 of scene 0 stays empty while scene 1
        // holds both parts with their position and rotation.
        assertEquals(0, restored.getCurrentScene());
        assertNull(restored.getMonster(0, 9));
        Monster back = restored.getMonster(1, 9);
        assertEquals(2, back.parts.size);
        assertEquals(40f, back.parts.get(0).getX(), 0);
        assertEquals(30f, back.parts.get(1).getRotation(), 0);
    }

    @Test
    public void aSavedUserWithMissingFieldsGivesAFreshUser() {
        // The stored entry has an empty monster and no other fields, so the app must still reach
        // the menu with a new user whose place 1 is empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("monstersmaker", 0).edit()
                .putString(AppHost.DEVICE_ID + "user", "{\"monsters-0-1\":{}}").commit();
        AppHost app = AppHost.start();
        assertTrue(app.screen() instanceof MenuScreen);
        assertNull(app.game.user.getMonster(0, 1));
    }
}
