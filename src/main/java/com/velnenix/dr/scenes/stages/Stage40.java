/*
 * Runs the last room's shape puzzle. Eight draggable balls, joined in a closed loop by eight green
 * lines, must be arranged on eight fixed slots to match four figures in turn. initRoom stacks
 * every ball on slot 1 and records each ball's slot as its user data. onAreaTouched picks up a
 * ball, onSceneTouchEvent drags it and snaps it onto a slot on release, and onEnterFrame redraws
 * the lines every frame. Tapping the print zone runs checkTheFigure, which advances currAnswer and
 * opens the doors after the fourth figure.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageLine;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage40 extends TopRoom {

    private UnseenButton printButton;
    private ArrayList<UnseenButton> placeHolders;
    private ArrayList<StageSprite> balls;
    private ArrayList<StageLine> lines;
    /**
     * Each inner list is one figure, given as slot indices in outline order. checkTheFigure walks
     * each list as a closed loop, so the last index connects back to the first.
     */
    private ArrayList<ArrayList<Integer>> answers;
    private StageSprite currBall;
    /**
     * Index into answers of the figure being checked. It only grows, by one for each solved
     * figure.
     */
    private int currAnswer;

    public Stage40(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        currBall = null;
        currAnswer = 0;
        isLastStage = true;

        answers   = new ArrayList<ArrayList<Integer>> () {{
            add(new ArrayList<Integer>() {{ add(0); add(2); add(4); add(6); }});
            add(new ArrayList<Integer>() {{ add(1); add(4); add(6); }});
            add(new ArrayList<Integer>() {{ add(1); add(3); add(5); add(7); }});
            add(new ArrayList<Integer>() {{ add(1); add(3); add(7); }});
        }};
        // Slots 0 to 7 run clockwise around the board from the top-left corner: top row, right
        // column, bottom row, then left column.
        placeHolders    = new ArrayList<UnseenButton>() {{
            add( new UnseenButton(22, 71, 80, 80, getDepth()));
            add( new UnseenButton(199, 71, 80, 80, getDepth()));
            add( new UnseenButton(376, 71, 80, 80, getDepth()));
            add( new UnseenButton(376, 212, 80, 80, getDepth()));
            add( new UnseenButton(376, 350, 80, 80, getDepth()));
            add( new UnseenButton(199, 350, 80, 80, getDepth()));
            add( new UnseenButton(22, 350, 80, 80, getDepth()));
            add( new UnseenButton(22, 212, 80, 80, getDepth()));
        }};
        lines   = new ArrayList<StageLine> () {{
            add( new StageLine(0, 0, 0, 0, getDepth()));
            add( new StageLine(0, 0, 0, 0, getDepth()));
            add( new StageLine(0, 0, 0, 0, getDepth()));
            add( new StageLine(0, 0, 0, 0, getDepth()));
            add( new StageLine(0, 0, 0, 0, getDepth()));
            add( new StageLine(0, 0, 0, 0, getDepth()));
            add( new StageLine(0, 0, 0, 0, getDepth()));
            add( new StageLine(0, 0, 0, 0, getDepth()));
        }};

        TextureRegion ballTexture = getSkin("stage40/ball.png", 128, 128);
        balls   = new ArrayList<StageSprite>() {{
            // All balls start stacked at slot 1's position. The first ball keeps the loaded region
            // and the others get copies.
            add( new StageSprite(199, 71, 80, 80, ballTexture, getDepth()));
            add( new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add( new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add( new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add( new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add( new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add( new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
            add( new StageSprite(199, 71, 80, 80, ballTexture.deepCopy(), getDepth()));
        }};

        printButton = new UnseenButton(12, 461, 102, 132, getDepth());

        // Slots are attached but not registered for touch. They serve only as drop targets for the
        // collision tests on release.
        for ( UnseenButton ph : placeHolders )  attachChild(ph);

        for ( StageLine ln : lines ) {
            ln.setLineWidth(4f);
            ln.setColor(0f, 1f, 0f);
            attachChild(ln);
        }

        for ( StageSprite ball : balls ) {
            // A ball's user data is the slot it sits on. Both checkTheFigure and the snap-back on
            // release read it.
            ball.setUserData(placeHolders.get(1));
            attachAndRegisterTouch(ball);
        }

        attachAndRegisterTouch(printButton);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            for ( int i = 0; i < lines.size(); i++ ) {
                int nextIndex;
                // Wraps the last line to ball 0 so the eight lines form a closed polygon.
                if ( i + 1 == lines.size() ) nextIndex = 0;
                else nextIndex = i + 1;

                lines.get(i).setPosition(
                        balls.get(i).getCenterX(),
                        balls.get(i).getCenterY(),
                        balls.get(nextIndex).getCenterX(),
                        balls.get(nextIndex).getCenterY() );
            }
        } catch (Exception e) {}
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if ( touchEvent.isActionDown() && !isLevelComplete ) {
                for ( StageSprite ball : balls ) {
                    if ( ball.equals(touchArea) ) {
                        currBall = ball;
                        ball.setSelected(true);
                        // Records the touch offset used while dragging. currBall is the ball the
                        // move and up handlers act on.
                        ball.setShift(touchEvent);
                        playClickSound();
                        return true;
                    }
                }
                if ( printButton.equals(touchArea) ) {
                    checkTheFigure();
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    private void checkTheFigure() {
        boolean isSuccess = true;
        Integer index;

        // Trivial check of the answer
        for ( StageSprite ball : balls ) {
            index = placeHolders.indexOf(ball.getUserData());
            if ( ! answers.get(currAnswer).contains(index) ) isSuccess = false;
        }

        // The right answer, but placeholders could be in different order
        if ( isSuccess ) {
            // Second pass: for each consecutive pair of figure slots A and B, some ball on A and
            // some ball on B must be next to each other in ball order, so that a line runs between
            // the two slots. Because each pair needs balls on both slots, every figure slot must
            // also be occupied.
            for ( int i = 0; i < answers.get(currAnswer).size(); i++ ) {
                int indexA, indexB, nextIndex;

                indexA = answers.get(currAnswer).get(i);
                if ( i + 1 == answers.get(currAnswer).size() ) nextIndex = 0;
                else nextIndex = i + 1;
                indexB = answers.get(currAnswer).get(nextIndex);

                ArrayList<Integer> indexABalls = new ArrayList<>();
                ArrayList<Integer> indexBBalls = new ArrayList<>();
                boolean isNeighborExist = false;

                for ( StageSprite ball : balls ) if ( ball.getUserData().equals(placeHolders.get(indexA)) ) indexABalls.add(balls.indexOf(ball));
                for ( StageSprite ball : balls ) if ( ball.getUserData().equals(placeHolders.get(indexB)) ) indexBBalls.add(balls.indexOf(ball));

                // Example with figure {1, 4, 6}, balls 0-2 on slot 1, 3-5 on slot 4 and 6-7 on
                // slot 6: pair (1,4) matches balls 2 and 3, pair (4,6) matches balls 5 and 6, and
                // pair (6,1) matches balls 7 and 0 through the wrap tests.
                for ( Integer ballIndexA : indexABalls )
                    for ( Integer ballIndexB : indexBBalls ) {
                        // The break leaves only this inner loop. The outer loop keeps going, but
                        // the flag is already set.
                        if ( Math.abs(ballIndexA - ballIndexB) == 1 ) { isNeighborExist = true; break; }
                        if (ballIndexA == 7 && ballIndexB == 0) isNeighborExist = true;
                        if (ballIndexA == 0 && ballIndexB == 7) isNeighborExist = true;
                    }

                if ( !isNeighborExist ) isSuccess = false;
            }
        }

        // Advance to the next figure
        if ( isSuccess ) {
            currAnswer++;
            if ( currAnswer == answers.size() ) openDoors();
            else playSuccessSound();
        }
    }

    // Move event
    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
        try {
            if ( touchEvent.isActionMove() ) {
                if ( currBall!=null && currBall.isSelected() )
                    currBall.drag(touchEvent.getX(), touchEvent.getY());
            }

            if ( touchEvent.isActionUp() ) {
                currBall.setSelected(false);
                boolean isChanged = false;
                // The loop does not stop at the first hit, so when the ball overlaps two slots the
                // later one in the list wins.
                for ( UnseenButton ph : placeHolders )
                    if (  currBall.collidesWith(ph) ) {
                        currBall.setUserData(ph);
                        currBall.setPosition(ph.getX(), ph.getY());
                        isChanged = true;
                    }
                // A ball dropped away from every slot returns to the slot stored in its user data.
                if ( !isChanged ) {
                    UnseenButton ph = (UnseenButton) currBall.getUserData();
                    currBall.setPosition(ph.getX(), ph.getY());
                }

                // Clearing it ends the drag, so later move events do nothing until a ball is
                // picked again.
                currBall = null;
            }
        } catch (Exception e) {}
        return super.onSceneTouchEvent(scene, touchEvent);
    }
}
