package ru.valrenex.monstersmaker.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import ru.valrenex.monstersmaker.Assets;
import ru.valrenex.monstersmaker.GameConfig;

/**
 * Non-interactive overlay. A glow drops in and one spark per logo char region slides into place,
 * then the sparks pulse every three seconds.
 */
public final class CelebrationEffect extends Group {

    private Image glow;
    private Array<Image> sparks;

    public CelebrationEffect() {
        setTouchable(Touchable.disabled);
        final Assets assets = Assets.getInstance();
        setSize(assets.logoRegion.getRegionWidth(), assets.logoRegion.getRegionHeight());
        glow = new Image(assets.logoRegion);
        addActor(glow);
        // The glow jumps up by the group height at once, then bounces back down over 0.7 s, so it
        // appears to fall into place.
        glow.addAction(Actions.sequence(Actions.moveBy(0f, getHeight()),
                Actions.moveBy(0f, -getHeight(), 0.7f, Interpolation.bounceOut)));
        sparks = new Array<Image>();
        for (int i = 0; i < assets.logoCharRegions.size; i++) {
            Image spark = new Image(assets.logoCharRegions.get(i));
            // GameConfig.logoCharPositions needs a row for every logo char region.
            spark.setPosition(GameConfig.logoCharPositions[i][0], GameConfig.logoCharPositions[i][1]);
            spark.setOrigin(Align.center);
            sparks.add(spark);
            addActor(spark);
            // Each spark starts 230 px left of and above its target and slides back after a
            // staggered delay: about 0.3 s for the first, 0.4 s for the second, and so on.
            spark.addAction(Actions.sequence(Actions.moveBy(-230f, +230f),
                    Actions.delay(0.3f + i * 0.1f),
                    Actions.moveBy(+230f, -230f, 0.5f, Interpolation.swing)));
        }
        scheduleFlicker();
    }

    private void scheduleFlicker() {
        // Reschedules itself after every run, so the pulse repeats every 3 s until the effect
        // leaves the stage. The sparks pulse in turn, 0.1 s apart.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (getStage() == null) return;
                for (int i = 0; i < sparks.size; i++) {
                    Image spark = sparks.get(i);
                    spark.addAction(Actions.sequence(
                            Actions.delay(i * 0.1f),
                            Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.swing),
                            Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swing)
                    ));
                }
                scheduleFlicker();
            }
        }, 3f);
    }
}
