/*
 * Repeating double-tap hint at fixed screen coordinates. Three seconds after construction the
 * finger slides in from x 1280, the right edge of the 1280 by 800 tutorial group, to (820, 470),
 * taps twice and slides back out. The sequence's final action schedules the next run five seconds
 * later, and the chain stops once finished is set. task holds the latest scheduled Timer.Task.
 */
package ru.valrenex.monstersmaker.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

public final class DelayedTutorial extends TutorialBase {
    private Timer.Task task;

    private boolean firstRun = true;

    public DelayedTutorial() {
        scheduleTask(3);
    }

    private void scheduleTask(float seconds) {
        task = Timer.schedule(new Timer.Task() { @Override public void run() { animate(); } }, seconds);
    }

    protected void animate() {
        if (finished) return;

        if (!firstRun) {
            scheduleTask(5);
            return;
        }

        finger.setStatus(Finger.Status.HIDDEN);
        finger.setPosition(1280, 0);
        // libGDX clamps a z index past the last child, so 100 draws the tutorial above its
        // siblings.
        setZIndex(100);
        // Finger slides in, taps twice, slides out, then the hint repeats
        finger.addAction(Actions.sequence(
                showFinger, Actions.moveTo(820, 470, 0.5f),
                Actions.delay(0.2f),
                showTouch, Actions.delay(0.1f),
                showFinger, Actions.delay(0.1f),
                showTouch, Actions.delay(0.1f),
                showFinger, Actions.delay(0.4f),
                Actions.moveTo(1280, 100, 0.5f),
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
