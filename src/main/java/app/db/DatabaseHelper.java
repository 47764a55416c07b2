package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseHelper extends c.f.a.a_2 {

    //final string holding the database file name
    private static final String databaseName = "wordsearch.db";

    //variable declaration
    public String databasePath;
    public SQLiteDatabase database;
    public Context context;


    /**
     * Parameterized Constructor
     * @param cntx Context from where the function called.
     */
    public DatabaseHelper(Context cntx) {
        super(cntx, databaseName, null, 1);
        // Copies the inherited field f into l right after the superclass is set up.
        this.l = this.f;
        context = cntx;
    }
}
