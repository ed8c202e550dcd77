#!/usr/bin/env python3
"""Makes src/main/assets/gifs.db, the prebuilt database that GifDataBaseHelper copies. The
replacement server (stubs/server/www) holds one placeholder GIF for each of its GIFs, at
{Sectionid}/uploads/{mid}-{URL}.gif.

Run from the project root: python3 build/gifs_db.py
"""
import os
import sqlite3

# Section, Sectionid, [(SubSectionId, SubSectionName, URL, number of GIFs)]
CATEGORIES = [
    ("Love", "1", [(101, "Hugs", "hug", 8), (102, "Kisses", "kiss", 7)]),
    ("Funny", "2", [(201, "Fails", "fail", 6), (202, "Pranks", "prank", 5)]),
    ("Animals", "3", [(301, "Cats", "cat", 6), (302, "Dogs", "dog", 5)]),
    ("Reactions", "4", [(401, "Yes", "yes", 4), (402, "No", "no", 3)]),
    ("Dance", "5", [(501, "Moves", "dance", 3)]),
]
POPULAR = [101, 201, 301, 401, 501]  # subsections whose GIFs are popular: 27 GIFs

path = "src/main/assets/gifs.db"
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.executescript("""
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE pageinfo (Section TEXT, Sectionid TEXT, SubSectionId INTEGER, SubSectionName TEXT, URL TEXT);
CREATE TABLE messages (mid INTEGER PRIMARY KEY, message TEXT, favorite INTEGER NOT NULL DEFAULT 0);
CREATE TABLE messagedetails (mid INTEGER, SubSectionId INTEGER);
CREATE TABLE popular (pid INTEGER);
PRAGMA user_version = 1;
""")
mid = 0
for section, section_id, subsections in CATEGORIES:
    for sub_id, sub_name, url, count in subsections:
        db.execute("INSERT INTO pageinfo VALUES (?, ?, ?, ?, ?)", (section, section_id, sub_id, sub_name, url))
        for n in range(count):
            mid += 1
            db.execute("INSERT INTO messages (mid, message) VALUES (?, ?)", (mid, f"{sub_name} {n + 1}"))
            db.execute("INSERT INTO messagedetails VALUES (?, ?)", (mid, sub_id))
db.executemany("INSERT INTO popular VALUES (?)", [(p,) for p in POPULAR])
db.commit()
db.execute("VACUUM")
db.close()
