/*
 * Keeps eight numbered audio player slots as static state, loaded from resources and optionally
 * placed in 3D space around a listener fixed at the origin. initSoundManager must run first
 * because it allocates the arrays. A slot is then filled by createPlayer, optionally made
 * positional with set3D, and driven by play, stop, setVolume and setLoop. Most calls swallow
 * exceptions, so a bad slot or a missing control fails quietly.
 */
package game;

import java.io.InputStream;

import javax.microedition.amms.GlobalManager;
import javax.microedition.amms.SoundSource3D;
import javax.microedition.amms.Spectator;
import javax.microedition.amms.control.audio3d.DistanceAttenuationControl;
import javax.microedition.amms.control.audio3d.LocationControl;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;

public class SoundManager {

	public static boolean sound_enabled = true;
	
	private static javax.microedition.media.Player[] players;
	private static SoundSource3D [] sound3D;
	private static Spectator spectator;
	private static VolumeControl [] volume;
	private static LocationControl [] location;

	public static final void initSoundManager() {
		try {
			players=new javax.microedition.media.Player[8];
			volume=new VolumeControl[8];
			sound3D=new SoundSource3D[8];
			location=new LocationControl[8];
			spectator=GlobalManager.getSpectator();
			LocationControl speC = (LocationControl) spectator.getControl("javax.microedition.amms.control.audio3d.LocationControl");
			speC.setCartesian(0,0,0);
		} catch (Exception e) {
			System.out.println("Error during soundinit");
		}
	}


	public static final void createPlayer(int numero,
			String fileName) {

		createPlayer(numero, fileName, true);

	}
	public static final void createPlayer(int numero, String fileName, boolean prepare) {
		try {
			// Reusing a slot releases the old player first, which also clears its 3D source.
			if(players[numero]!=null){
				freePlayer(numero);
			}
			InputStream is = SoundManager.class.getResourceAsStream(fileName);
			javax.microedition.media.Player p = null;

			// The content type is chosen by file suffix: mp3 gives audio/mpeg, wav gives
			// audio/x-wav, and anything else gives audio/amr.
			if (fileName.endsWith("mp3")) p= Manager.createPlayer(is, "audio/mpeg");
				else if (fileName.endsWith("wav")) p= Manager.createPlayer(is, "audio/x-wav");
					else p= Manager.createPlayer(is, "audio/amr");
			players[numero] = p;
			// With prepare false, the player stays unrealized and has no volume control until
			// set3D attaches it to a 3D source and then realizes and prefetches it.
			if (prepare) {
				p.realize();
				p.prefetch();
				volume[numero] =(VolumeControl)p.getControl("VolumeControl");
			}
		} catch (Exception e) {
			System.out.println("Error while creating the player n°"+ numero);
		}  
	}

	public static final void set3D(int numPlayer) {
		try{
			// Runs only once per slot; freePlayer resets sound3D so a recreated player gets a new
			// source.
			if(sound3D[numPlayer]==null){
			sound3D[numPlayer] = GlobalManager.createSoundSource3D();
			location[numPlayer] = (LocationControl)sound3D[numPlayer].getControl("javax.microedition.amms.control.audio3d.LocationControl");
			
			DistanceAttenuationControl distC = (DistanceAttenuationControl)sound3D[numPlayer].getControl("javax.microedition.amms.control.audio3d.DistanceAttenuationControl");
			// Minimum distance 100, maximum 5000, no muting beyond the maximum, and rolloff 1000
			// in thousandths, that is 1.0.
			distC.setParameters(100, 5000, false, 1000);
			
			
			sound3D[numPlayer].addPlayer(players[numPlayer]);
			players[numPlayer].realize();
			players[numPlayer].prefetch();
			volume[numPlayer] =(VolumeControl)players[numPlayer].getControl("VolumeControl");
		
			}

		}
		catch (Exception e){
			System.out.println(e);
		}

	}

	public static final void freePlayer(int numPlayer) {

		try {
			if (players[numPlayer]!=null) {
				sound3D[numPlayer]=null;
				location[numPlayer]=null;
				stop(numPlayer);
				players[numPlayer].deallocate();
				players[numPlayer]=null;

			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public static final void setPosition(int numPlayer,int x,int z){
		// Needs set3D on this slot first, since only set3D fills location; y stays 0, so sounds
		// move on the horizontal plane.
		location[numPlayer].setCartesian(x, 0, z);
		
	}

	public static final void play(int numPlayer) {
		try {
			if (sound_enabled) {
				players[numPlayer].start();
			}
		} catch (Exception e) {
			System.out.println("Error while playing sound");

		} 
	}

	public static final boolean isPlaying(int numPlayer) {
		try {
			// Also false for an empty slot, whose null player throws.
			return players[numPlayer].getState() == javax.microedition.media.Player.STARTED;
		} catch (Exception e) {
			return false;
		} 
	}

	public static final void stop(int numPlayer) {
		try {
			if (players[numPlayer].getState() == javax.microedition.media.Player.STARTED) {
				try {
					players[numPlayer].stop();
					// Rewinding to 0 makes the next play start from the beginning.
					players[numPlayer].setMediaTime(0);
				} catch (Exception e) {
					
System.out.println(e);
				}
			}
		} catch (Exception e) {}
	}

	public static final void setVolume(int numPlayer, int value) {
		
		try {
			// Slots without a volume control are ignored silently.
			volume[numPlayer].setLevel(value);
		} catch (Exception e) {}
	}

	public static final void setLoop(int numPlayer,
			boolean loop) {
		try {
			// -1 loops until stopped.
			if (loop) players[numPlayer].setLoopCount(-1);
			else players[numPlayer].setLoopCount(0);
		} catch (Exception e) {}

	}

	private SoundManager() {
	}

}
