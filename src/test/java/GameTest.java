/*
 * Starts the game's MIDlet once in MicroEmulator's Headless host, in this JVM, and plays it
 * through the keys of its GameCanvas.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameTest {

    private static GameCanvas canvas;
    private static int fire;

    @BeforeClass
    public static void start() throws InterruptedException {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        for (int i = 0; canvas == null && i < 100; i++) {
            Thread.sleep(50);
            canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        fire = canvas.getKeyCode(Canvas.FIRE);
    }

    /**
     * Returns true if isPlaying is seen to give the wanted value within two seconds.
     */
    private static boolean seen(GameCanvas c, boolean playing) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (c.soundPlayer.isPlaying() == playing) { return true; }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Chooses a track with its digit, presses FIRE and waits until it is reported playing.
     */
    private static void play(GameCanvas c, int digit) throws InterruptedException {
        c.keyPressed(digit);
        c.keyPressed(fire);
        assertTrue(seen(c, true));
    }

    @Test
    public void startShowsCanvasThatPlaysChosenTrack() throws Exception {
        play(canvas, Canvas.KEY_NUM0);
        canvas.keyPressed(Canvas.KEY_STAR);
    }

    @Test
    public void choosingTrackStopsOneInPlayAndFirePlaysIt() throws Exception {
        play(canvas, Canvas.KEY_NUM3);
        canvas.keyPressed(Canvas.KEY_NUM0);
        assertFalse(canvas.soundPlayer.isPlaying());
        canvas.keyPressed(fire);
        assertTrue(seen(canvas, true));
        canvas.keyPressed(Canvas.KEY_STAR);
    }

    @Test
    public void starStopsAndFireWithNoTrackArmedStartsNothing() throws Exception {
        play(canvas, Canvas.KEY_NUM0);
        canvas.keyPressed(Canvas.KEY_STAR);
        assertFalse(canvas.soundPlayer.isPlaying());
        canvas.keyPressed(fire);
        assertFalse(seen(canvas, true));
    }

    /**
     * Each track is about one second long; tracks 0 and 3 loop, the others play once. A track
     * that plays once closes its player at its end in this host, so this test has its own canvas.
     */
    @Test
    public void tracksZeroAndThreeLoopOthersPlayOnce() throws Exception {
        GameCanvas own = new GameCanvas();
        play(own, Canvas.KEY_NUM3);
        Thread.sleep(1500);
        assertTrue(seen(own, true));
        play(own, Canvas.KEY_NUM1);
        Thread.sleep(1500);
        assertFalse(seen(own, true));
    }
}
