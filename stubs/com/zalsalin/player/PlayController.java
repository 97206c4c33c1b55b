package com.zalsalin.player;

/**
 * Stand-in for the player engine's Dolby module, a device audio effect that can't run here: it
 * keeps what it was last told in these fields and plays no sound.
 */
public class PlayController {
	public static boolean dolbyModuleEnabled;
	public static int graphicsEQPreset = -1;
	public static final int[] graphicsEQ = new int[7];
	public static int surround;
	public static int bass;

	public static void setDolbyModuleEnabled(boolean enabled) {
		dolbyModuleEnabled = enabled;
	}

	public static void setGraphicsEQPreset(int preset) {
		graphicsEQPreset = preset;
	}

	public static void setGraphicsEQ(int band, int level) {
		graphicsEQ[band] = level;
	}

	public static void setSurround(int level) {
		surround = level;
	}

	public static void setBass(int level) {
		bass = level;
	}
}
