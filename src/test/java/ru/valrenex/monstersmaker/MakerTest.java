/*
 * Drives the maker screen through AppHost as a finger would. Each test starts the app and taps a
 * menu thumbnail to open the maker for that place, then adds, drags, transforms, recolours or
 * saves parts. It checks the screen's private PartSelection, read by reflection, and the monster
 * that selection holds. The helpers share the app and selection fields, so openMaker must run
 * before addByDoubleTap, tapControl or any read of selection. Points are in the 1280x800 world
 * with y upwards, and 500,230 is where a newly added part's centre lands.
 */
package ru.valrenex.monstersmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ru.valrenex.monstersmaker.a.PartSelection;
import ru.valrenex.monstersmaker.actor.Monster;
import ru.valrenex.monstersmaker.actor.MonsterThumbnail;
import ru.valrenex.monstersmaker.actor.Part;
import ru.valrenex.monstersmaker.actor.PartControls;
import ru.valrenex.monstersmaker.panels.CategoryButton;
import ru.valrenex.monstersmaker.panels.ColorPanel;
import ru.valrenex.monstersmaker.panels.ColorSwatch;
import ru.valrenex.monstersmaker.panels.PartItem;
import ru.valrenex.monstersmaker.screens.MakerScreen;
import ru.valrenex.monstersmaker.screens.MenuScreen;
import ru.valrenex.monstersmaker.tutorial.DelayedTutorial;

@RunWith(RobolectricTestRunner.class)
public class MakerTest {
    /**
     * Set by each test's own AppHost.start; every helper below reads it.
     */
    private AppHost app;
    /**
     * The maker screen's private selection, read again each time openMaker runs, so it always
     * belongs to the current maker; it holds the edited monster, the current category and the
     * selected part.
     */
    private PartSelection selection;

    /**
     * Thumbnails are picked by drawing order, and place is that index. After the maker shows, the
     * helper runs 1.1 more seconds, the settle time start uses for the menu, before the field is
     * read and anything is tapped.
     */
    private void openMaker(int place) {
        app.tap(app.all(MonsterThumbnail.class).get(place));
        app.until(() -> app.screen() instanceof MakerScreen, 2);
        app.runFor(1.1f);
        selection = ReflectionHelpers.getField(app.screen(), "selection");
    }

    /** Waits first, so that earlier taps do not count towards the double tap. */
    private Part addByDoubleTap(int item) {
        app.runFor(0.5f);
        app.tap(app.all(PartItem.class).get(item));
        app.tap(app.all(PartItem.class).get(item));
        // The 0.6 seconds let the add complete, and peek then returns the last part in parts,
        // which is the one just added.
        app.runFor(0.6f);
        return selection.monster.parts.peek();
    }

    /**
     * Looks up the named private button of the first PartControls by reflection and taps its
     * centre, so each name must match a field of PartControls.
     */
    private void tapControl(String name) {
        app.tap(ReflectionHelpers.<Actor>getField(app.first(PartControls.class), name));
    }

    /**
     * Reads an actor's private selected flag; used for swatch highlights.
     */
    private static boolean selected(Actor actor) {
        return ReflectionHelpers.getField(actor, "selected");
    }

    @Test
    public void tappingACategorySelectsItAndListsItsParts() {
        app = AppHost.start();
        openMaker(0);
        // Category button 1 in drawing order is the eye; tapping it sets the category and swaps
        // its icon to choice region 1.
        CategoryButton eye = app.all(CategoryButton.class).get(1);
        app.tap(eye);
        assertEquals(CategoryType.EYE, selection.categoryType);
        Image icon = ReflectionHelpers.getField(eye, "icon");
        assertSame(Assets.getInstance().categoryChoiceRegions.get(1), ((TextureRegionDrawable) icon.getDrawable()).getRegion());
        List<PartItem> items = app.all(PartItem.class);
        // Each category lists three parts, the same count StartTest checks in partsByCategory.
        assertEquals(3, items.size());
        // An item's second child is its part icon, so item 2 must show region 2 of the eye parts.
        Image partIcon = (Image) items.get(2).getChildren().get(1);
        assertSame(Assets.getInstance().partsByCategory.get(CategoryType.EYE).get(2).region,
                ((TextureRegionDrawable) partIcon.getDrawable()).getRegion());
    }

    @Test
    public void aLongPressADoubleTapOrALeftwardDragAddsThePartWithItsSound() {
        app = AppHost.start();
        openMaker(0);
        int[] plays = {0};
        Sound sound = Assets.getInstance().addSound;
        // The proxy counts play calls and forwards every call to the real sound, so the count only
        // changes when a gesture plays the add sound.
        Assets.getInstance().addSound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (proxy, method, args) -> {
                    plays[0] += method.getName().equals("play") ? 1 : 0;
                    return method.invoke(sound, args);
                });
        DelayedTutorial tutorial = app.first(DelayedTutorial.class);
        // After 3.2 idle seconds the delayed tutorial's finger is showing.
        app.runFor(3.2f);
        assertTrue(tutorial.finger.isVisible());

        // The same item centre is used for all three gestures.
        Vector2 item = AppHost.centre(app.all(PartItem.class).get(1));
        app.touch(MotionEvent.ACTION_DOWN, item.x, item.y);
        // Holding 1.1 seconds without moving makes the long press.
        app.runFor(1.1f);
        app.touch(MotionEvent.ACTION_UP, item.x, item.y);
        app.runFor(0.6f);
        assertEquals(1, selection.monster.parts.size);
        Part part = selection.monster.parts.get(0);
        // A new part lands with its centre at 500,230 and scale 1.
        assertEquals(500, part.getX(Align.center), 0.01);
        assertEquals(230, part.getY(Align.center), 0.01);
        assertEquals(1, part.getScaleX(), 0);
        addByDoubleTap(1);
        assertEquals(2, selection.monster.parts.size);
        // A 30-unit move to the left followed by a hold is the leftward drag that adds the third
        // part.
        app.touch(MotionEvent.ACTION_DOWN, item.x, item.y);
        app.touch(MotionEvent.ACTION_MOVE, item.x - 30, item.y);
        app.runFor(1.1f);
        app.touch(MotionEvent.ACTION_UP, item.x - 30, item.y);
        assertEquals(3, selection.monster.parts.size);
        // Three adds give three plays, and the first add also finishes and hides the tutorial.
        assertEquals(3, plays[0]);
        assertTrue(tutorial.finished);
        assertFalse(tutorial.isVisible());
    }

    @Test
    public void aDraggedPartFollowsTheFingerAndIsRemovedPastTheEdge() {
        app = AppHost.start();
        openMaker(0);
        Part part = addByDoubleTap(0);
        // Starting the drag on the part's centre moves that centre with the finger to 400,300,
        // within half a unit.
        app.drag(500, 230, 400, 300);
        assertEquals(400, part.getX(Align.center), 0.5);
        assertEquals(300, part.getY(Align.center), 0.5);
        assertEquals(1, selection.monster.parts.size);
        // Dragging right to x 800 takes the part past the edge, so it leaves both parts and its
        // parent.
        app.drag(400, 300, 800, 300);
        assertEquals(0, selection.monster.parts.size);
        assertNull(part.getParent());
    }

    @Test
    public void thePartControlsActOnTheTappedPartWithinTheirLimits() {
        app = AppHost.start();
        openMaker(0);
        // The body goes in first, then the eye from category 1, so the eye is last in parts at
        // index 1.
        Part body = addByDoubleTap(0);
        app.tap(app.all(CategoryButton.class).get(1));
        Part eye = addByDoubleTap(0);
        // A tap at 520,250 selects the eye, the later part, and the controls centre on the tap
        // point.
        app.tap(520, 250);
        PartControls controls = app.first(PartControls.class);
        assertTrue(controls.isVisible());
        assertSame(eye, controls.part);
        assertSame(eye, selection.selectedPart);
        assertEquals(520, controls.getX(Align.center), 0.01);
        assertEquals(250, controls.getY(Align.center), 0.01);
        app.runFor(0.3f);

        // One rotate step is 15 degrees: left adds 15, and right brings it back to 0.
        tapControl("rotateLeftButton");
        assertEquals(15, eye.getRotation(), 0);
        tapControl("rotateRightButton");
        assertEquals(0, eye.getRotation(), 0);
        ImageButton up = ReflectionHelpers.getField(controls, "moveUpButton");
        ImageButton down = ReflectionHelpers.getField(controls, "moveDownButton");
        // The eye is already last in parts, so move up starts disabled and tapping it leaves the
        // eye at index 1.
        assertTrue(up.isDisabled());
        tapControl("moveUpButton");
        assertSame(eye, selection.monster.parts.get(1));
        // Moving down swaps the eye with the body in both parts order and z-index; reaching the
        // bottom disables down and enables up.
        tapControl("moveDownButton");
        assertSame(eye, selection.monster.parts.get(0));
        assertEquals(0, eye.getZIndex());
        assertEquals(1, body.getZIndex());
        assertTrue(down.isDisabled());
        assertFalse(up.isDisabled());

        ImageButton zoomIn = ReflectionHelpers.getField(controls, "zoomInButton");
        // Scale starts at 1, so eight zoom-ins at 0.1 each reach 1.8, the upper limit that
        // disables the button.
        for (int i = 0; i < 8; i++) {
            tapControl("zoomInButton");
        }
        assertEquals(1.8f, eye.getScaleX(), 0.001f);
        assertTrue(zoomIn.isDisabled());
        // A tap on the disabled button leaves the scale unchanged.
        tapControl("zoomInButton");
        assertEquals(1.8f, eye.getScaleX(), 0.001f);
        ImageButton zoomOut = ReflectionHelpers.getField(controls, "zoomOutButton");
        // Fourteen zoom-outs from 1.8 at 0.1 each reach 0.4, the lower limit.
        for (int i = 0; i < 14; i++) {
            tapControl("zoomOutButton");
        }
        assertEquals(0.4f, eye.getScaleY(), 0.001f);
        assertTrue(zoomOut.isDisabled());
        assertTrue(controls.isVisible());

        // Removing the selected part hides the controls. A tap at 500,230 then selects the body,
        // and a tap away from all parts at 200,650 clears the selection.
        tapControl("removeButton");
        assertFalse(selection.monster.parts.contains(eye, true));
        assertFalse(controls.isVisible());
        app.tap(500, 230);
        assertSame(body, controls.part);
        app.tap(200, 650);
        assertFalse(controls.isVisible());
        assertNull(selection.selectedPart);
    }

    @Test
    public void aSwatchRecoloursTheSelectedPartAndTakesTheHighlight() {
        app = AppHost.start();
        openMaker(0);
        Part part = addByDoubleTap(0);
        // The colour panel shows only while a part is selected.
        assertFalse(app.first(ColorPanel.class).isVisible());
        app.tap(500, 230);
        assertTrue(app.first(ColorPanel.class).isVisible());
        app.runFor(0.3f);
        List<ColorSwatch> swatches = app.all(ColorSwatch.class);
        // Swatch 0 is highlighted when the panel opens. Tapping swatch 3 gives the part palette
        // colour 3 and moves the highlight to it.
        assertTrue(selected(swatches.get(0)));
        app.tap(swatches.get(3));
        assertEquals(GameConfig.palette[3], part.getColor());
        assertTrue(selected(swatches.get(3)));
        assertFalse(selected(swatches.get(0)));
    }

    @Test
    public void saveStoresTheMonsterForThePlaceAndItOutlivesARestart() {
        app = AppHost.start();
        openMaker(4);
        addByDoubleTap(0);
        // Moving the body to 400,300 leaves 500,230 free, so the eye added next can be tapped on
        // its own.
        app.drag(500, 230, 400, 300);
        app.tap(app.all(CategoryButton.class).get(1));
        addByDoubleTap(0);
        app.tap(500, 230);
        app.runFor(0.3f);
        tapControl("rotateLeftButton");
        tapControl("zoomInButton");
        // After these steps the eye sits at index 0 with rotation 15, scale 1.1 and palette colour
        // 5, which the restored monster must keep.
        tapControl("moveDownButton");
        app.tap(app.all(ColorSwatch.class).get(5));
        // ImageButton 8 in drawing order saves and returns to the menu; the next test uses button
        // 7 to cancel.
        app.tap(app.all(ImageButton.class).get(8));
        app.until(() -> app.screen() instanceof MenuScreen, 2);
        assertFalse(ReflectionHelpers.<Boolean>getField(app.all(MonsterThumbnail.class).get(4), "empty"));

        // Back closes the game and close ends the activity, so the second start can only get the
        // monster from preferences.
        app.back();
        app.close();
        app = AppHost.start();
        // getMonster takes the scene first and then the place.
        Monster saved = app.game.user.getMonster(0, 4);
        assertFalse(ReflectionHelpers.<Boolean>getField(app.all(MonsterThumbnail.class).get(4), "empty"));
        assertEquals(2, saved.parts.size);
        Part eye = saved.parts.get(0);
        assertEquals(CategoryType.EYE, ReflectionHelpers.getField(eye, "categoryType"));
        assertEquals(500, eye.getX(Align.center), 1);
        assertEquals(15, eye.getRotation(), 0);
        assertEquals(1.1f, eye.getScaleX(), 0.001f);
        assertEquals(GameConfig.palette[5], eye.getColor());
        assertEquals(400, saved.parts.get(1).getX(Align.center), 1);
        assertEquals(300, saved.parts.get(1).getY(Align.center), 1);
    }

    @Test
    public void cancelOrBackLeavesThePlaceAsItWas() {
        // Seeds preferences under the device-prefixed user key, so place 2 opens with one part.
        RuntimeEnvironment.getApplication().getSharedPreferences("monstersmaker", 0).edit()
                .putString(AppHost.DEVICE_ID + "user", StartTest.SAVED_USER).commit();
        app = AppHost.start();
        openMaker(2);
        assertEquals(1, selection.monster.parts.size);
        addByDoubleTap(0);
        // Button 7 cancels, so the stored monster keeps only its one part.
        app.tap(app.all(ImageButton.class).get(7));
        app.until(() -> app.screen() instanceof MenuScreen, 2);
        assertEquals(1, app.game.user.getMonster(0, 2).parts.size);

        // The second visit leaves by the back key instead and must give the same result.
        app.runFor(1.1f);
        openMaker(2);
        addByDoubleTap(0);
        app.back();
        app.until(() -> app.screen() instanceof MenuScreen, 2);
        assertEquals(1, app.game.user.getMonster(0, 2).parts.size);
    }
}
