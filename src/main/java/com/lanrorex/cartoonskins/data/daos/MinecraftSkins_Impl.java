/*
 * Reads and writes skins rows through the RoomDatabase passed to the constructor. The constructor
 * builds three statement adapters once, each binding a skin's id, its two text columns and
 * category_id into fixed SQL for insert, delete or update. Each write method runs its adapter
 * inside a transaction, so a thrown exception means endTransaction rolls back. Each of the three
 * reads acquires a query, binds any argument, copies cursor columns into new MinecraftSkin objects
 * and, in a finally block, closes the cursor and then releases the query.
 */
package com.lanrorex.cartoonskins.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrorex.cartoonskins.data.MinecraftSkin;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MinecraftSkins_Impl implements MinecraftSkins {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MinecraftSkin> __insertionAdapterOfMinecraftSkin;

  private final EntityDeletionOrUpdateAdapter<MinecraftSkin> __deletionAdapterOfMinecraftSkin;

  private final EntityDeletionOrUpdateAdapter<MinecraftSkin> __updateAdapterOfMinecraftSkin;

  public MinecraftSkins_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMinecraftSkin = new EntityInsertionAdapter<MinecraftSkin>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so SQLite assigns the next row id; a nonzero id that
        // already exists aborts with a constraint error.
        return "INSERT OR ABORT INTO `skins`(`id`,`preview`,`category_id`,`skin`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinecraftSkin value) {
        stmt.bindLong(1, value.id);
        // Each null string is bound as SQL NULL, since a string bind cannot carry a null.
        if (value.preview == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.preview);
        }
        // category_id is a primitive long, so it is always bound as a number, and an unset one is
        // stored as 0.
        stmt.bindLong(3, value.category_id);
        if (value.skin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.skin);
        }
      }
    };
    this.__deletionAdapterOfMinecraftSkin = new EntityDeletionOrUpdateAdapter<MinecraftSkin>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on id alone, so the other fields of the passed skin need not agree
        // with the stored row.
        return "DELETE FROM `skins` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinecraftSkin value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMinecraftSkin = new EntityDeletionOrUpdateAdapter<MinecraftSkin>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `skins` SET `id` = ?,`preview` = ?,`category_id` = ?,`skin` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinecraftSkin value) {
        // id is written back unchanged; preview, category_id and skin are all replaced, so a null
        // string here clears the stored value.
        stmt.bindLong(1, value.id);
        if (value.preview == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.preview);
        }
        stmt.bindLong(3, value.category_id);
        if (value.skin == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.skin);
        }
        // This id fills the WHERE clause; an id with no row updates nothing and raises no error.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public long insert(MinecraftSkin skin) {
    __db.beginTransaction();
    try {
      // Returns the assigned row id, e.g. 1 for the first skin inserted with id 0 into a table
      // that has never held rows.
      long _result = __insertionAdapterOfMinecraftSkin.insertAndReturnId(skin);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MinecraftSkin skin) {
    __db.beginTransaction();
    try {
      // The row count from handle is dropped, so deleting a skin that is not stored passes without
      // notice.
      __deletionAdapterOfMinecraftSkin.handle(skin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MinecraftSkin skin) {
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is dropped, so callers cannot tell whether the
      // id existed.
      __updateAdapterOfMinecraftSkin.handle(skin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MinecraftSkin> getAll() {
    final String _sql = "SELECT * FROM skins";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPreview = _cursor.getColumnIndexOrThrow("preview");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfSkin = _cursor.getColumnIndexOrThrow("skin");
      // The cursor count presizes the list; an empty table returns an empty list, not null.
      final List<MinecraftSkin> _result = new ArrayList<MinecraftSkin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MinecraftSkin _item;
        _item = new MinecraftSkin();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // getString returns null for a NULL column, so a skin stored without a preview reads back
        // with a null preview.
        _item.preview = _cursor.getString(_cursorIndexOfPreview);
        _item.category_id = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.skin = _cursor.getString(_cursorIndexOfSkin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MinecraftSkin getById(long id) {
    final String _sql = "SELECT * FROM skins WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPreview = _cursor.getColumnIndexOrThrow("preview");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfSkin = _cursor.getColumnIndexOrThrow("skin");
      final MinecraftSkin _result;
      // Only the first row is read; when the cursor is empty, null is returned.
      if(_cursor.moveToFirst()) {
        _result = new MinecraftSkin();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.preview = _cursor.getString(_cursorIndexOfPreview);
        _result.category_id = _cursor.getLong(_cursorIndexOfCategoryId);
        _result.skin = _cursor.getString(_cursorIndexOfSkin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MinecraftSkin> getAllByCategoryId(long category_id) {
    // Unlike getById, this returns every match, e.g. all skins whose category_id is 3 when called
    // with 3.
    final String _sql = "SELECT * FROM skins WHERE category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPreview = _cursor.getColumnIndexOrThrow("preview");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfSkin = _cursor.getColumnIndexOrThrow("skin");
      // A category with no skins, or an id that no category has, leaves the cursor empty and
      // returns an empty list.
      final List<MinecraftSkin> _result = new ArrayList<MinecraftSkin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MinecraftSkin _item;
        _item = new MinecraftSkin();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.preview = _cursor.getString(_cursorIndexOfPreview);
        _item.category_id = _cursor.getLong(_cursorIndexOfCategoryId);
        _item.skin = _cursor.getString(_cursorIndexOfSkin);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
