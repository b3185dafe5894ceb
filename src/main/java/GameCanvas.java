/*
 * The game's screen. It creates its SoundPlayer and loads the tracks once, when created; a digit
 * 0 to 5 arms that track, FIRE plays the armed track and * stops the music. A plain thread
 * repaints it at a short interval, so "Playing" or "Stopped" follows the player by itself.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {

    /**
     * The game's music; its keys below drive it.
     */
    final SoundPlayer soundPlayer;

    public GameCanvas()
    {
        soundPlayer = new SoundPlayer(this);
        soundPlayer.loadTracks();
        new Thread(this).start();
    }

    /**
     * Repaints the screen at a short interval.
     */
    public final void run() {
        while (true) {
            repaint();
            try { Thread.sleep(250); }
            catch (InterruptedException e) { }
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.drawString(soundPlayer.isPlaying() ? "Playing" : "Stopped", 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Digits are tested before FIRE, since on some phones 5 is also FIRE.
     */
    protected final void keyPressed(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM5) {
            soundPlayer.setSelectedTrack(keyCode - KEY_NUM0);
            soundPlayer.selectTrack();
        }
        else if (getGameAction(keyCode) == FIRE) {
            soundPlayer.play();
        }
        else if (keyCode == KEY_STAR) {
            soundPlayer.stop();
        }
    }
}
