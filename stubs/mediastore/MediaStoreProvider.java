package mediastore;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's media store (authority "media"): an in-memory SQLite database built
 * from SQL_FILE. The last path segment of a content://media/external/audio/... URI names the
 * table (media, albums, playlists, members); a playlist's members are those of the playlist id in
 * the URI. Only the start and the tests register it.
 */
public class MediaStoreProvider extends ContentProvider {
	public static String SQL_FILE = "stubs/media.sql";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		try {
			for (String statement : new String(Files.readAllBytes(Paths.get(SQL_FILE)), StandardCharsets.UTF_8).split(";")) {
				if (!statement.trim().isEmpty()) db.execSQL(statement);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		String table = path.get(path.size() - 1);
		if (table.equals("members")) {
			selection = DatabaseUtils.concatenateWhere(selection, "playlist_id = ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { path.get(3) });
		}
		return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// Unlike the platform's media provider, which answers getType and accepts inserts, deletes
		// and updates, this stub throws UnsupportedOperationException for all four.
		throw new UnsupportedOperationException();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
