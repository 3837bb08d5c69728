/*
 * Tests SingleTableSQLiteOpenHelper through a one-table notes database whose NoteDb subclass
 * supplies the schema and the mapping between Note and a row. One test runs insert, query, update,
 * delete and countAsync on version 2; the other writes a row with version 1, closes it, and opens
 * the same file as version 2 to check the row survives the upgrade. The version decides both the
 * CREATE statement and whether stars is written.
 */
package com.renlara.sdk.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renlara.sdk.common.callback.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleTableSQLiteOpenHelperTest {

    /**
     * A plain row model; id is the table's primary key.
     */
    static class Note {
        String id;
        String title;
        int stars;

        Note(String id, String title, int stars) {
            this.id = id;
            this.title = title;
            this.stars = stars;
        }
    }

    /** Version 1 has (id, title); version 2 adds stars. */
    static class NoteDb extends SingleTableSQLiteOpenHelper<Note> {
        /**
         * Chooses the CREATE statement and whether object2Values writes stars.
         */
        private final int version;

        NoteDb(Context context, int version) {
            // Both versions use the same file and table, so opening version 2 after version 1 goes
            // through the helper's upgrade path, since onUpgrade is not overridden here.
            super(context, "notes.db", version, "note");
            this.version = version;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(version == 1
                    ? "CREATE TABLE note(id TEXT PRIMARY KEY, title TEXT)"
                    : "CREATE TABLE note(id TEXT PRIMARY KEY, title TEXT, stars INTEGER)");
        }

        @Override
        protected Note cursor2Object(Cursor cursor) {
            // stars is read at every version; upgradeKeepsRows expects 0 for a row written before
            // the column existed.
            return new Note(getStringFromCursor(cursor, "id"), getStringFromCursor(cursor, "title"),
                    getIntFromCursor(cursor, "stars"));
        }

        @Override
        public ContentValues object2Values(Note note) {
            ContentValues values = new ContentValues();
            values.put("id", note.id);
            values.put("title", note.title);
            // The version 1 table has no stars column, so the value is left out there.
            if (version > 1) {
                values.put("stars", note.stars);
            }
            return values;
        }
    }

    @Test
    public void insertQueryUpdateDelete() throws Exception {
        NoteDb db = new NoteDb(RuntimeEnvironment.getApplication(), 2);

        assertTrue(db.insert(new Note("a", "first", 1)));
        assertTrue(db.insert(new Note("b", "second", 2)));
        // "a" already exists as primary key, so this insert must report false.
        assertFalse("duplicate key", db.insert(new Note("a", "again", 3)));
        assertEquals("second", db.query("id=?", new String[]{"b"}).title);

        assertTrue(db.update(new Note("b", "renamed", 5), "id=?", new String[]{"b"}));
        // No row matches id "z", so the update must report false.
        assertFalse(db.update(new Note("z", "none", 0), "id=?", new String[]{"z"}));
        // Sorted by stars descending with "1" as the limit, so only b (5 stars) comes back, ahead
        // of a (1 star).
        List<Note> ordered = db.query(null, null, "stars DESC", "1");
        assertEquals("renamed", ordered.get(0).title);
        assertEquals(5, ordered.get(0).stars);

        assertTrue(db.delete("id=?", new String[]{"a"}));
        // The single-row query gives null when nothing matches.
        assertNull(db.query("id=?", new String[]{"a"}));

        // Capacity-one queue: the callback adds its Result, and poll waits up to 5 seconds for it.
        BlockingQueue<Result<Integer>> count = new ArrayBlockingQueue<>(1);
        db.countAsync(count::add);
        Result<Integer> result = count.poll(5, TimeUnit.SECONDS);
        // Code 0 means success; after deleting a only b is left, so the count is 1.
        assertEquals(0, result.code);
        assertEquals(Integer.valueOf(1), result.data);
    }

    @Test
    public void upgradeKeepsRows() {
        Application app = RuntimeEnvironment.getApplication();
        NoteDb v1 = new NoteDb(app, 1);
        v1.insert(new Note("a", "kept", 0));
        // Closed so the version 2 helper opens the file anew and sees the older version.
        v1.close();

        NoteDb v2 = new NoteDb(app, 2);
        List<Note> all = v2.queryAll();

        assertEquals(1, all.size());
        assertEquals("kept", all.get(0).title);
        // The row written at version 1 had no stars, and it reads back as 0.
        assertEquals(0, all.get(0).stars);
        assertTrue(v2.insert(new Note("b", "new", 4)));
    }
}
