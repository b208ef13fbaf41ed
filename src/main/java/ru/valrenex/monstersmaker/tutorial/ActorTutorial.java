/*
 * Repeating tap hint aimed at a MonsterThumbnail. Three seconds after construction the finger
 * rises from below the screen to the target's center, presses once and drops back. The sequence's
 * last action then schedules the next run five seconds later, so the runs never overlap. The loop
 * ends once finished is set, and also when target is still null when the timer fires.
 */
package ru.valrenex.monstersmaker.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import ru.valrenex.monstersmaker.actor.MonsterThumbnail;

public final class ActorTutorial extends TutorialBase {
    public MonsterThumbnail target;

    public ActorTutorial() {
        scheduleTask(3);
    }

    private void scheduleTask(float seconds) {
        Timer.schedule(new Timer.Task() { @Override public void run() { animate(); } }, seconds);
    }

    protected void animate() {
        // Returning here schedules nothing, so a null target at fire time stops the loop for good.
        if (finished || target == null) return;

        finger.setStatus(Finger.Status.HIDDEN);
        // The start x is read once, so the finger returns to the column it rose from even if the
        // target has moved.
        float startX = target.getX(Align.center);
        finger.setPosition(startX, -200);
        setZIndex(100);
        // Finger rises from below the screen, taps the target once and goes back
        finger.addAction(Actions.sequence(
                showFinger,
                Actions.moveTo(target.getX(Align.center)-45, target.getY(Align.center)-190, 0.2f),
                Actions.delay(0.3f),
                showTouch, Actions.delay(0.2f),
                showFinger, Actions.delay(0.4f),
                Actions.moveTo(startX, -200, 0.2f),
                hideFinger,
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        scheduleTask(5);
                        return true;
                    }
                }
        ));
    }
}
