/*
 * Implements MainDatabase for Room. createOpenHelper supplies the SQL that creates, drops and
 * checks the three tables and the master table, along with the callbacks run on create, open and
 * migration. The three DAO getters build each DAO once, on first use, and share it between
 * threads. clearAllTables empties all three tables in one transaction and then compacts the file.
 */
package com.lanrorex.cartoonskins.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanrorex.cartoonskins.data.daos.MinecraftFavorites;
import com.lanrorex.cartoonskins.data.daos.MinecraftFavorites_Impl;
import com.lanrorex.cartoonskins.data.daos.MinecraftSkinCategories;
import com.lanrorex.cartoonskins.data.daos.MinecraftSkinCategories_Impl;
import com.lanrorex.cartoonskins.data.daos.MinecraftSkins;
import com.lanrorex.cartoonskins.data.daos.MinecraftSkins_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MainDatabase_Impl extends MainDatabase {
  // Null until getSkins first runs; volatile so a DAO set by one thread is seen by others without
  // taking the lock.
  private volatile MinecraftSkins _minecraftSkins;

  private volatile MinecraftFavorites _minecraftFavorites;

  private volatile MinecraftSkinCategories _minecraftSkinCategories;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version the open helper compares with the stored database's
    // version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes ids never reuse those of deleted rows, and en_title and ru_title may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `en_title` TEXT, `ru_title` TEXT)");
        // category_id is NOT NULL but has no foreign key, so a skin's category is tied only by the
        // value loadCatalogue writes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `skins` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preview` TEXT, `category_id` INTEGER NOT NULL, `skin` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `skin_id` INTEGER NOT NULL)");
        // Room's master table holds one row with the schema identity hash, which is checked
        // against the expected hash on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5e0f4a1b3d27e8f9a6c1d0b2e4f7a93')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables and then notifies each registered callback of a
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `skins`");
        _db.execSQL("DROP TABLE IF EXISTS `favorites`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database must be stored before the invalidation tracker starts, since the
        // tracker and the DAOs work through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before a migration; with no FTS tables here,
        // there are none to find.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null, primary-key position and default; e.g. id is
        // INTEGER, not null, first key column, with no default.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("en_title", new TableInfo.Column("en_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("ru_title", new TableInfo.Column("ru_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        // Any difference from the table found on disk makes validation fail with a message holding
        // both descriptions.
        if (! _infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.lanrorex.cartoonskins.data.MinecraftSkinCategory).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsSkins = new HashMap<String, TableInfo.Column>(4);
        _columnsSkins.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkins.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // category_id is the only column of skins besides id that is not null, matching its NOT
        // NULL in the create statement.
        _columnsSkins.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkins.put("skin", new TableInfo.Column("skin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkins = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkins = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkins = new TableInfo("skins", _columnsSkins, _foreignKeysSkins, _indicesSkins);
        final TableInfo _existingSkins = TableInfo.read(_db, "skins");
        if (! _infoSkins.equals(_existingSkins)) {
          return new RoomOpenHelper.ValidationResult(false, "skins(com.lanrorex.cartoonskins.data.MinecraftSkin).\n"
                  + " Expected:\n" + _infoSkins + "\n"
                  + " Found:\n" + _existingSkins);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorites = new HashMap<String, TableInfo.Column>(2);
        _columnsFavorites.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorites.put("skin_id", new TableInfo.Column("skin_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorites = new TableInfo("favorites", _columnsFavorites, _foreignKeysFavorites, _indicesFavorites);
        final TableInfo _existingFavorites = TableInfo.read(_db, "favorites");
        if (! _infoFavorites.equals(_existingFavorites)) {
          return new RoomOpenHelper.ValidationResult(false, "favorites(com.lanrorex.cartoonskins.data.Favorite).\n"
                  + " Expected:\n" + _infoFavorites + "\n"
                  + " Found:\n" + _existingFavorites);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c5e0f4a1b3d27e8f9a6c1d0b2e4f7a93", "5b7d3e9c0a4f1e6b8d2c7a0f3e9b1d54");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the open helper in use is whatever
    // the builder was given.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observes the three entity tables, with no shadow or view tables, so writes to any of them
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "categories","skins","favorites");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless the builder allowed main-thread queries, which
    // Databases.init does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All three deletes share one transaction, so either every table is emptied or none is.
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `skins`");
      _db.execSQL("DELETE FROM `favorites`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing after the transaction ends lets VACUUM reclaim the freed pages from the main
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MinecraftSkins getSkins() {
    // Double-checked locking: the unlocked read avoids the lock once the DAO exists, and the
    // second check inside the lock stops two threads from each building one.
    if (_minecraftSkins != null) {
      return _minecraftSkins;
    } else {
      synchronized(this) {
        if(_minecraftSkins == null) {
          _minecraftSkins = new MinecraftSkins_Impl(this);
        }
        return _minecraftSkins;
      }
    }
  }

  @Override
  public MinecraftFavorites getFavorites() {
    if (_minecraftFavorites != null) {
      return _minecraftFavorites;
    } else {
      synchronized(this) {
        if(_minecraftFavorites == null) {
          _minecraftFavorites = new MinecraftFavorites_Impl(this);
        }
        return _minecraftFavorites;
      }
    }
  }

  @Override
  public MinecraftSkinCategories getCategories() {
    if (_minecraftSkinCategories != null) {
      return _minecraftSkinCategories;
    } else {
      synchronized(this) {
        if(_minecraftSkinCategories == null) {
          _minecraftSkinCategories = new MinecraftSkinCategories_Impl(this);
        }
        return _minecraftSkinCategories;
      }
    }
  }
}
