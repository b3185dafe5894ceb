/*
 * The game's start: shows one GameCanvas on the MIDlet's Display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet {

    private GameCanvas canvas = null;

    protected final void startApp() {
        if (canvas == null) { canvas = new GameCanvas(); }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp() { }

    protected final void destroyApp(boolean unconditional) { }
}
