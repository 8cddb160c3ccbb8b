/*
 * Runs a letter-memory puzzle: 26 letter tiles are laid out in shuffled order and each is hidden
 * under a flap, except the tile for the first letter of the code, whose flap is pushed off screen.
 * The player must uncover the remaining letters of the code in order by tapping. Each tap looks up
 * the tapped tile's letter through its texture and compares it with the code character at
 * `openedTiles`. A correct tap hides that flap and advances the count. A wrong one shows the
 * tapped letter for half a second, then covers every tile again and restarts from the second
 * letter. Uncovering the last letter opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.ShuffleArray;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage28 extends TopRoom {

    /**
     * Letter tiles in screen order; the tile at index i is covered by the flap at the same index
     * in `flaps`, and the touch handler relies on that pairing through `words.indexOf`.
     */
    private ArrayList<StageSprite> words;
    private ArrayList<StageSprite> flaps;
    private ArrayList<StageSprite> rightParts;
    /**
     * Shuffled letter table; entry i supplies the texture of tile i, so this order decides which
     * letter sits at which position on the board.
     */
    private ArrayList<TextureData> partTextures;
    /**
     * Index into `code` of the next letter the player must uncover. It starts at 1 because the
     * letter at index 0 is already uncovered when the room opens, and it reaches `code.length()`
     * when the puzzle is solved.
     */
    private int openedTiles;
    /**
     * True while a wrong tap's half-second reveal is running; taps are ignored until the delay
     * modifier clears it.
     */
    private boolean isMotion;

    public Stage28(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        code = "password";
        openedTiles = 1;
        isMotion = false;

        // Kept in a local so the flap over this letter's tile can be found after the shuffle by
        // comparing texture regions.
        final TextureRegion pTexture = getSkin("stage28/p.jpg", 64, 64);

        // Each entry pairs a 64x64 texture with the one-letter string the touch handler compares
        // against the code, so a tile's letter is known only through this pairing.
        ArrayList<TextureData> partTexturesTemp = new ArrayList<TextureData>() {{
            add(new TextureData(getSkin("stage28/a.jpg", 64, 64), "a"));
            add(new TextureData(getSkin("stage28/b.jpg", 64, 64), "b"));
            add(new TextureData(getSkin("stage28/c.jpg", 64, 64), "c"));
            add(new TextureData(getSkin("stage28/d.jpg", 64, 64), "d"));
            add(new TextureData(getSkin("stage28/e.jpg", 64, 64), "e"));
            add(new TextureData(getSkin("stage28/f.jpg", 64, 64), "f"));
            add(new TextureData(getSkin("stage28/g.jpg", 64, 64), "g"));
            add(new TextureData(getSkin("stage28/h.jpg", 64, 64), "h"));
            add(new TextureData(getSkin("stage28/i.jpg", 64, 64), "i"));
            add(new TextureData(getSkin("stage28/j.jpg", 64, 64), "j"));
            add(new TextureData(getSkin("stage28/k.jpg", 64, 64), "k"));
            add(new TextureData(getSkin("stage28/l.jpg", 64, 64), "l"));
            add(new TextureData(getSkin("stage28/m.jpg", 64, 64), "m"));
            add(new TextureData(getSkin("stage28/s.jpg", 64, 64), "s"));
            add(new TextureData(getSkin("stage28/o.jpg", 64, 64), "o"));
            add(new TextureData(pTexture, "p"));
            add(new TextureData(getSkin("stage28/q.jpg", 64, 64), "q"));
            add(new TextureData(getSkin("stage28/r.jpg", 64, 64), "r"));
            add(new TextureData(getSkin("stage28/s.jpg", 64, 64), "s"));
            add(new TextureData(getSkin("stage28/t.jpg", 64, 64), "t"));
            add(new TextureData(getSkin("stage28/v.jpg", 64, 64), "v"));
            add(new TextureData(getSkin("stage28/w.jpg", 64, 64), "w"));
            add(new TextureData(getSkin("stage28/x.jpg", 64, 64), "x"));
            add(new TextureData(getSkin("stage28/y.jpg", 64, 64), "y"));
            add(new TextureData(getSkin("stage28/z.jpg", 64, 64), "z"));
            add(new TextureData(getSkin("stage28/u.jpg", 64, 64), "u"));
        }};
        // Because tiles take their textures by list index, the shuffle is what moves letters to
        // different positions each time the room is built.
        partTextures = ShuffleArray.shuffleArrayList(partTexturesTemp);

        // Tiles are 55x55 on a 58-pixel grid: two six-row columns on the left (x 10 and 68), two
        // on the right (x 358 and 416), and two more at the top centre (x 183 and 241, y 93), for
        // 26 in all, one per entry in `partTextures`.
        words = new ArrayList<StageSprite>() {{
            add(new StageSprite(10, 93, 55, 55, partTextures.get(0).textureRegion, getDepth()));
            add(new StageSprite(10, 151, 55, 55, partTextures.get(1).textureRegion, getDepth()));
            add(new StageSprite(10, 208, 55, 55, partTextures.get(2).textureRegion, getDepth()));
            add(new StageSprite(10, 266, 55, 55, partTextures.get(3).textureRegion, getDepth()));
            add(new StageSprite(10, 324, 55, 55, partTextures.get(4).textureRegion, getDepth()));
            add(new StageSprite(10, 382, 55, 55, partTextures.get(5).textureRegion, getDepth()));
            add(new StageSprite(68, 93, 55, 55, partTextures.get(6).textureRegion, getDepth()));
            add(new StageSprite(68, 151, 55, 55, partTextures.get(7).textureRegion, getDepth()));
            add(new StageSprite(68, 208, 55, 55, partTextures.get(8).textureRegion, getDepth()));
            add(new StageSprite(68, 266, 55, 55, partTextures.get(9).textureRegion, getDepth()));
            add(new StageSprite(68, 324, 55, 55, partTextures.get(10).textureRegion, getDepth()));
            add(new StageSprite(68, 382, 55, 55, partTextures.get(11).textureRegion, getDepth()));

            add(new StageSprite(358, 93, 55, 55, partTextures.get(12).textureRegion, getDepth()));
            add(new StageSprite(358, 151, 55, 55, partTextures.get(13).textureRegion, getDepth()));
            add(new StageSprite(358, 208, 55, 55, partTextures.get(14).textureRegion, getDepth()));
            add(new StageSprite(358, 266, 55, 55, partTextures.get(15).textureRegion, getDepth()));
            add(new StageSprite(358, 324, 55, 55, partTextures.get(16).textureRegion, getDepth()));
            add(new StageSprite(358, 382, 55, 55, partTextures.get(17).textureRegion, getDepth()));
            add(new StageSprite(416, 93, 55, 55, partTextures.get(18).textureRegion, getDepth()));
            add(new StageSprite(416, 151, 55, 55, partTextures.get(19).textureRegion, getDepth()));
            add(new StageSprite(416, 208, 55, 55, partTextures.get(20).textureRegion, getDepth()));
            add(new StageSprite(416, 266, 55, 55, partTextures.get(21).textureRegion, getDepth()));
            add(new StageSprite(416, 324, 55, 55, partTextures.get(22).textureRegion, getDepth()));
            add(new StageSprite(416, 382, 55, 55, partTextures.get(23).textureRegion, getDepth()));

            add(new StageSprite(183, 93, 55, 55, partTextures.get(24).textureRegion, getDepth()));
            add(new StageSprite(241, 93, 55, 55, partTextures.get(25).textureRegion, getDepth()));
        }};

        rightParts = new ArrayList<>();
        for (StageSprite w : words) {
            attachAndRegisterTouch(w);
        }

        TextureRegion flapTexture = getSkin("stage28/tile.jpg", 64, 64);
        // Finds where the `p` texture landed after the shuffle; every entry is scanned and the
        // last match wins, and `index` stays 0 if nothing matches.
        int index = 0;
        for (TextureData td : partTextures) {
            if (td.textureRegion.equals(pTexture)) {
                index = partTextures.indexOf(td);
            }
        }
        flaps = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            // Each flap gets its own copy of the region and starts exactly over its tile.
            flaps.add(new StageSprite(0, 0, 55, 55, flapTexture.deepCopy(), getDepth()));
            flaps.get(i).setPosition(words.get(i).getX(), words.get(i).getY());
            // the first letter of the code starts uncovered
            if (index == i) {
                // The uncovered tile's flap is moved out to x 500 rather than hidden, so the
                // wrong-tap reset, which sets every flap visible again, never covers this tile.
                flaps.get(i).setPosition(StagePosition.applyH(500), flaps.get(i).getY());
            }
            attachChild(flaps.get(i));
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {
        try {
            if (touchEvent.isActionDown()) {
                // Once the level is done, or while a wrong tap's reveal is running, tile taps are
                // passed straight to the superclass.
                if (isLevelComplete || isMotion) {
                    return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
                }
                for (StageSprite w : words) {
                    if (w.equals(touchArea)) {
                        // The tile's letter is recovered by matching its texture region against
                        // the table; if no entry matches, `symbol` stays empty and the tap counts
                        // as wrong.
                        String symbol = "";
                        for (TextureData td : partTextures) {
                            if (td.textureRegion.equals(w.getTextureRegion())) {
                                symbol = td.data;
                            }
                        }
                        // A tap is correct only if its letter is the next expected one and its
                        // flap is still showing. With code "password", the first tap must be an
                        // `a` tile (`openedTiles` 1), then two `s` taps, and so on. Tapping a tile
                        // that is already uncovered fails the visibility test and so resets
                        // progress like a wrong letter.
                        if (Character.toString(code.charAt(openedTiles)).equals(symbol) && flaps.get(words.indexOf(w)).isVisible()) {
                            flaps.get(words.indexOf(w)).setVisible(false);
                            openedTiles++;
                        } else {
                            // A wrong tap runs a 0.5-second delay on the tapped tile's flap: the
                            // flap disappears at the start, revealing the wrong letter, and when
                            // the delay ends every flap is shown again.
                            flaps.get(words.indexOf(w)).registerEntityModifier(
                                    new DelayModifier(.5f, new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                            pItem.setVisible(false);
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                            // This re-covers all tiles, including ones opened
                                            // correctly earlier, so the player must start over
                                            // from the second letter. The first letter's flap is
                                            // visible but still off screen.
                                            for (StageSprite sprite : flaps) {
                                                sprite.setVisible(true);
                                            }
                                            isMotion = false;
                                        }
                                    }));
                            // Progress resets at once, while the flaps come back only after the
                            // delay. Until then no tile takes a tap.
                            openedTiles = 1;
                            isMotion = true;
                        }
                        // Checked after every tap: with "password" the seventh correct tap raises
                        // `openedTiles` from 7 to 8, equal to the length, and the doors open. A
                        // reset sets it back to 1, so a wrong tap can never meet this test.
                        if (openedTiles == code.length()) {
                            openDoors();
                        }
                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return super.onAreaTouched(touchEvent, touchArea, touchAreaLocalX, touchAreaLocalY);
    }

    /**
     * Pairs a tile texture with its letter so the touch handler can map a tapped sprite back to a
     * character of `code`.
     */
    private class TextureData {

        public TextureRegion textureRegion;
        public String data;

        private TextureData(TextureRegion textureRegion, String data) {
            this.textureRegion = textureRegion;
            this.data = data;
        }
    }
}
