/*
 * Holds one album, or a section header in the album list, together with its artists, track IDs and
 * thumbnail, and supplies the shared default bitmaps used when an album has no artwork. Artist
 * IDs, artist names and track IDs each grow one entry at a time through the Add methods, which
 * copy into a larger array and skip duplicates. AddArtistTrackID reads the artists array by track
 * position, so AddArtist(String) has to have filled it in the same order first. initThumbnail has
 * to run before the static getters, or their fallbacks are still null.
 */
package com.zalsalin.sound.player;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.fentalin.fx.musicplayer.R;

import com.zalsalin.sound.player.lib.Image;

public class PMediaAlbum extends PMediaBase {
	public long ID;
	public String main_artist;
	/**
	 * Kept equal to the length of artistID by AddArtist(int), and read by the list row to decide
	 * whether to show an artist name.
	 */
	public int artist_count; // for album
	public String albumThumbnailPath;
	public boolean isAllMusic = false;

	private String[] artists; // for album
	private int[] artistID; // for album
	public long albumID;
	private int[] trackID;
	public int count;
	public Bitmap img_thumb; // for album
	/**
	 * Shared by every album and left null until initThumbnail sets it.
	 */
	public static Bitmap base_img_full; // for album
	public static Bitmap base_img_thumb; // for album

	/**
	 * Sets both title and name, because getSectionString reads name and the header's sort key must
	 * come from the section text.
	 */
	public void setSection(String section_name) {
		this.isSection = true;
		this.title = section_name;
		this.name = section_name;
		setSortKey();
	}

	public int getArtistsCount() {
		// Returns 0 before the first AddArtist(int) call.
		return artistID == null ? 0 : artistID.length;
	}

	public boolean checkArtistID(int id) {
		boolean ret = false;
		if (this.artistID != null) {
			for (int i = 0; i < this.artistID.length; i++) {
				if (this.artistID[i] == id) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public boolean checkArtistName(String artist_name) {
		boolean ret = false;
		// A null or empty name is never matched.
		if (artist_name != null && !artist_name.equals("")) {
			for (int i = 0; i < this.artists.length; i++) {
				if (this.artists[i].equals(artist_name)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public String getThumbnail() {
		return null;
	}

	/**
	 * The first ID only creates the array and does not set main_artist. The main artist is chosen
	 * only when a later, different ID is added.
	 */
	public void AddArtistTrackID(int addTrackID) {
		if (trackID != null) {
			boolean exist_f = false;
			for (int i = 0; i < trackID.length; i++) {
				if (trackID[i] == addTrackID) {
					exist_f = true;
					break;
				}
			}
			if (!exist_f) {
				int[] nlist = new int[trackID.length + 1];
				for (int i = 0; i < trackID.length; i++) {
					nlist[i] = trackID[i];
				}
				nlist[trackID.length] = addTrackID;
				trackID = new int[nlist.length];
				for (int i = 0; i < trackID.length; i++) {
					trackID[i] = nlist[i];
				}
				// pick the artist at the position of the smallest track ID
				if (this.main_artist == null || this.main_artist.equals("")) {
					int min_ID = Integer.MAX_VALUE;
					int arts_idx = -1;
					for (int i = 0; i < this.trackID.length; i++) {
						if (min_ID > this.trackID[i]) {
							min_ID = this.trackID[i];
							arts_idx = i;
						}
					}
					if (arts_idx != -1) {
						this.main_artist = artists[arts_idx];
					}
				}
			}

		} else {
			trackID = new int[1];
			trackID[0] = addTrackID;
		}
	}

	/**
	 * Counting restarts at 1 on the first ID, and each later new ID raises artist_count by one.
	 */
	public void AddArtist(int addArtsID) {
		if (artistID != null) {
			boolean exist_f = false;
			for (int i = 0; i < artistID.length; i++) {
				if (artistID[i] == addArtsID) {
					exist_f = true;
					break;
				}
			}
			if (!exist_f) {
				int[] nlist = new int[artistID.length + 1];
				for (int i = 0; i < artistID.length; i++) {
					nlist[i] = artistID[i];
				}
				nlist[artistID.length] = addArtsID;
				artistID = new int[nlist.length];
				for (int i = 0; i < artistID.length; i++) {
					artistID[i] = nlist[i];
				}
				artist_count++;
			}
		} else {
			artistID = new int[1];
			artistID[0] = addArtsID;
			artist_count = 1;
		}
	}

	/**
	 * Names are stored in the order they are first added, which is the order AddArtistTrackID uses
	 * when it picks the main artist.
	 */
	public void AddArtist(String artist_name) {
		if (artists != null) {
			boolean exist_f = false;
			for (int i = 0; i < artists.length; i++) {
				if (artists[i] == artist_name) {
					exist_f = true;
					break;
				}
			}
			if (!exist_f) {
				String[] nlist = new String[artists.length + 1];
				for (int i = 0; i < artists.length; i++) {
					nlist[i] = artists[i];
				}
				nlist[artists.length] = artist_name;
				artists = new String[nlist.length];
				for (int i = 0; i < artists.length; i++) {
					artists[i] = nlist[i];
				}
			}
		} else {
			artists = new String[1];
			artists[0] = artist_name;
		}
	}

	/**
	 * The full image is a square App.width pixels wide. The thumbnail is 96 scaled by App.swidth.
	 */
	public static void initThumbnail(Resources r) {
		base_img_full = Image.createScaledImage(r, R.drawable.al_thmb_big, App.width, App.width);
		base_img_thumb = Image.createScaledImage(r, R.drawable.al_thmb, (int) (96f * App.swidth),
				(int) (96f * App.swidth));
	}

	static public Bitmap getThumbnailFull(String path) {
		Bitmap ret;
		if (path != null && !path.equals("")) {
			// If the file cannot be decoded, the shared full-size default is used instead.
			ret = Image.createScaledImage(path, App.width, App.width);
			if (ret == null) {
				ret = base_img_full;
			}
		} else {
			ret = base_img_full;
		}
		return ret;
	}

	static public Bitmap getThumbnail(String path) {
		Bitmap ret;
		if (path != null && !path.equals("")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode only reads the image size, so the sample size can be worked out
			// without loading the pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			if (options.outWidth == 0 || options.outHeight == 0) {
				ret = base_img_thumb;
			} else {
				int scaleW = (int) (96f * App.swidth);
				int scaleH = (int) (96f * App.swidth);
				// Example: with App.swidth at 1, a 400 by 300 image gives max(4, 3) = 4, so it
				// decodes at a quarter of its size.
				int scale = Math.max(options.outWidth / scaleW, options.outHeight / scaleH);

				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;
				ret = BitmapFactory.decodeFile(path, options);
			}
		} else {
			ret = base_img_thumb;
		}
		return ret;
	}

	static public Bitmap getThumbnail(Resources r, int resID) {
		Bitmap ret;
		// A null Resources or a negative ID goes straight to the shared default thumbnail.
		if (r != null && resID >= 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(r, resID, options);
			if (options.outWidth == 0 || options.outHeight == 0) {
				ret = base_img_thumb;
			} else {
				// Example: outWidth 200 and outHeight 150 give 200/96 = 2 and 150/96 = 1, so
				// the image decodes at half size. A sample size below 1 decodes at full size.
				int scaleW = options.outWidth / 96;
				int scaleH = options.outHeight / 96;
				int scale = Math.max(scaleW, scaleH);

				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;
				ret = BitmapFactory.decodeResource(r, resID, options);
			}
		} else {
			ret = base_img_thumb;
		}
		return ret;
	}

	@Override
	String getSectionString() {
		return this.name;
	}
}
