/*
 * Full-screen 1280 by 800 group that owns one Finger and three reusable actions that set its
 * status. Subclasses chain these actions with moves and delays inside Actions.sequence, and
 * finished is the flag their timers check before each run.
 */
package ru.valrenex.monstersmaker.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class TutorialBase extends Group {
    public boolean finished = false;
    public Finger finger;

    protected Action showTouch;
    protected Action showFinger;
    protected Action hideFinger;

    public TutorialBase() {
        finger = new Finger();
        addActor(finger);

        setBounds(0, 0, 1280, 800);
        // A disabled group receives no touches and neither do its children, so input goes to the
        // actors underneath.
        setTouchable(Touchable.disabled);

        // These actions keep no state and finish on their first act call, so the same instance can
        // appear several times in one sequence.
        showTouch = new Action() {
            @Override
            public boolean act(float delta) {
                finger.setStatus(Finger.Status.TOUCH);
                return true;
            }
        };

        showFinger = new Action() {
            @Override
            public boolean act(float delta) {
                finger.setStatus(Finger.Status.VISIBLE);
                return true;
            }
        };

        hideFinger = new Action() {
            @Override
            public boolean act(float delta) {
                finger.setStatus(Finger.Status.HIDDEN);
                return true;
            }
        };
    }

    public final void hide() {
        // Clearing the finger's actions drops any running sequence, including its final
        // rescheduling step.
        finger.clearActions();
        setVisible(false);
    }
}
