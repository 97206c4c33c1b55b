-- Sample library for the media store stand-in (mediastore.MediaStoreProvider).
CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,
  album_id INTEGER, track INTEGER, duration INTEGER, _data TEXT, is_music INTEGER);
CREATE TABLE albums (_id INTEGER PRIMARY KEY, album_art TEXT);
CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER);

INSERT INTO media VALUES
  (1, 'Morning Tide', 'The Rivers', 1, 'River Songs', 10, 2, 215000, '/sdcard/Music/river/02.mp3', 1),
  (2, 'Delta', 'The Rivers', 1, 'River Songs', 10, 1, 198000, '/sdcard/Music/river/01.mp3', 1),
  (3, 'Source', 'The Rivers', 1, 'River Songs', 10, 3, 240000, '/sdcard/Music/river/03.mp3', 1),
  (4, 'はる', 'あおい', 2, 'あさ', 11, 1, 181000, '/sdcard/Music/asa/01.mp3', 1),
  (5, 'ナツ', 'あおい', 2, 'あさ', 11, 2, 202000, '/sdcard/Music/asa/02.mp3', 1),
  (6, '1999', '4 Seasons', 3, 'Four', 13, 1, 230000, '/sdcard/Music/four/01.mp3', 1),
  (7, 'winter', '4 Seasons', 3, 'Four', 13, 2, 250000, '/sdcard/Music/four/02.mp3', 1),
  (8, 'Old Bridge', 'The Rivers', 1, 'Split', 12, 1, 190000, '/sdcard/Music/split/01.mp3', 1),
  (9, 'Flight', 'bluebird', 4, 'Split', 12, 2, 175000, '/sdcard/Music/split/02.mp3', 1),
  (10, 'Chime', 'System', 5, 'Sounds', 14, 1, 2000, '/system/media/chime.ogg', 0);

INSERT INTO albums VALUES
  (10, 'src/main/res/drawable/al_thmb_big.png'),
  (11, NULL),
  (12, '/sdcard/Music/split/missing.jpg'),
  (13, NULL);

INSERT INTO playlists VALUES (1, 'Favorites'), (2, 'Drive');

INSERT INTO members VALUES
  (1, 1, 3, 2), (2, 1, 9, 1), (3, 1, 4, 3),
  (4, 2, 7, 1), (5, 2, 1, 2);
