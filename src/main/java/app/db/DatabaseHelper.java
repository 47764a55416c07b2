package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper {

    //final string holding the database file name
    private static final String databaseFile = "wordsearch.db";

    //variable declaration
    public String databasePath;
    //table of the words, one per language code
    public String tableName;
    public SQLiteDatabase database;
    public Context context;


    /**
     * Parameterized Constructor
     * @param cntx Context from where the function called.
     */
    public DatabaseHelper(Context cntx) {
        super(cntx, databaseFile, null, 1);
        // Lets the copied database be replaced when the bundled version is newer.
        setForcedUpgrade();
        context = cntx;
    }
}
