/*
 * Keeps saved routes in one SQLite table through SQLiteOpenHelper, which creates the table the
 * first time the database is opened and rebuilds it when the version changes. Each call to save
 * appends one row.
 */
package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved routes: table mydestinations holds an id (column 0), a start or destination (column 1)
 * and an end or address (column 2).
 */
public final class SearchHistoryStore extends SQLiteOpenHelper {

    public SearchHistoryStore(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column autoincrements, so saving the same pair twice gives two rows with
        // different ids.
        db.execSQL("CREATE TABLE mydestinations (id INTEGER PRIMARY KEY AUTOINCREMENT, source TEXT, destination TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table on upgrade means stored routes are lost whenever the version passed
        // to the super constructor is raised.
        db.execSQL("DROP TABLE IF EXISTS mydestinations");
        onCreate(db);
    }

    public final void save(String source, String destination) {
        ContentValues values = new ContentValues();
        values.put("source", source);
        values.put("destination", destination);
        // getWritableDatabase opens or creates the database on first use; ContentValues accepts
        // null, so a null argument is stored as SQL NULL.
        getWritableDatabase().insert("mydestinations", null, values);
    }
}
