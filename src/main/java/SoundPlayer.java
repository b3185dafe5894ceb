/*
 * Plays the game's MIDI music with the Mobile Media API. loadTracks reads six resource files into
 * memory, and must run before play can use them. setSelectedTrack records an index, and
 * selectTrack closes any current player and arms that index. play then builds a fresh Player from
 * the stored bytes and starts it. After a successful start, currentTrack is reset to -1, so
 * calling play again starts nothing until another track is armed.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {

    private Player player = null;
	private Player nextPlayer = null;
    /**
     * Indexed by track number 0 to 5; an entry stays null if its resource could not be read.
     */
    private byte[][] midiData;
    private int selectedTrack = 0;
	private GameCanvas host = null;
    /**
     * -1 means no track is armed, and play does nothing while it holds -1.
     */
    private int currentTrack = -1;
    
    public SoundPlayer(GameCanvas host)
    {
        this.host = host;
    }
    
    // select track for playback
    public final void selectTrack()
    {
    	// Closing the old player first means only one player is open when the next play creates a
    	// new one.
    	stop();
        currentTrack = selectedTrack;
    }


    /**
     * Starts playing a new track.
     */
    public final void play() {
        // Attempts to start playing the song

        if (currentTrack != -1) {
            try {
                player = Manager.createPlayer(new ByteArrayInputStream(midiData[currentTrack]), "audio/midi");
                player.realize();

                // set volume
                VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
                vc.setLevel(60);

                if (player.getState() != Player.STARTED) {
                	// Tracks 0 and 3 loop forever (loop count -1); every other track plays once.
                	if (currentTrack == 0 || currentTrack == 3)
                	{
                		player.setLoopCount( -1 );
                	}
                	else
                	{
                		player.setLoopCount( 1 );
                	}
                }
                player.start();              
                // Disarms the track, so a repeated play without selectTrack starts nothing.
                currentTrack = -1;
            }

            catch(MediaException e) {
                e.printStackTrace();
                System.out.println("ERROR: " + e.toString());
            }
            catch(IOException e) {
                e.printStackTrace();
                System.out.println("ERROR: " + e.toString());
            }
        }
    }

    /**
     * Stops the music player.
     */
    public final void stop() {
        try {
            if(player != null) {
                player.stop();
                player.close();
                player = null;
            }
        }
        catch(MediaException e) { e.printStackTrace(); }
    }

    /**
     * Returns true if the player is playing music.
     */
    public final boolean isPlaying() {
        boolean isPlaying = false;

        if(player != null) {
            // Counts as playing only while started and once media time has moved past zero, so a
            // player that has just started, or has reached the end of a track, reports false.
            if(player.getState() == Player.STARTED && player.getMediaTime() > 0) { isPlaying = true; }
        }

        return(isPlaying);
    }

	/**
	 * Sets the desired track for playback
	 */
	public final void setSelectedTrack(int selectedTrack) {
		this.selectedTrack = selectedTrack;
	}

    /**
     * Loads all the MIDI song files into memory as byte arrays.
     */
	
    public final void loadTracks() {
        try {
                // Replaces any data loaded earlier.
                midiData = new byte[6][];

                for (int i = 0; i < 6; i++) {
                    byte[] midi = readResource("/snd/" + i + ".mid");

                    if(midi != null) { midiData[i] = midi; }
                }
            }
        catch(Exception ex) { System.out.println(ex.toString()); }
    }

    /** Reads the contents of a file into a byte array. */
    private byte[] readResource(String resource) {
        byte[] bytes = null;
        InputStream is = null;

        try {
            is = getClass().getResourceAsStream(resource);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads one byte at a time until read returns -1 at the end of the stream.
            int b = is.read();

            while(b >= 0) { baos.write(b); b = is.read(); }
            bytes = baos.toByteArray();
        }
        catch(Exception e) { bytes = null; }
        finally {
            try { if(is != null) { is.close(); } } catch(IOException e) { }
        }

        return(bytes);
    }
}
