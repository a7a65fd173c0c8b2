package storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Subclasses hold the schema steps; both callbacks may throw any exception, so the caller decides
 * how a failed create or upgrade is reported.
 */
public abstract class DatabaseConfig {

  /**
   * Called when the database is created for the first time. This is where the
   * creation of tables and the initial population of the tables should happen.
   *
   * @param db The database.
   */
  public abstract void onCreate(SQLiteDatabase db) throws Exception;

  /**
   * Called when the database needs to be upgraded.
   *
   * @param db The database.
   */
  public abstract void onUpgrade(SQLiteDatabase db) throws Exception;

}
