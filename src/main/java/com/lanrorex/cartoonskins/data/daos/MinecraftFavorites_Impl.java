/*
 * Reads and writes favorites rows through the RoomDatabase passed to the constructor. The
 * constructor builds three statement adapters once; each binds a Favorite's fields into fixed SQL
 * for insert, delete or update. Each write method wraps its adapter call in a transaction, so an
 * exception skips setTransactionSuccessful and endTransaction rolls the change back. Each read
 * acquires a query, binds its argument, copies cursor rows into new Favorite objects, then closes
 * the cursor and releases the query in a finally block.
 */
package com.lanrorex.cartoonskins.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrorex.cartoonskins.data.Favorite;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MinecraftFavorites_Impl implements MinecraftFavorites {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  private final EntityDeletionOrUpdateAdapter<Favorite> __deletionAdapterOfFavorite;

  private final EntityDeletionOrUpdateAdapter<Favorite> __updateAdapterOfFavorite;

  public MinecraftFavorites_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next row id; any other id is
        // stored as given, and one that already exists aborts the insert with a constraint error.
        return "INSERT OR ABORT INTO `favorites`(`id`,`skin_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.skin_id);
      }
    };
    this.__deletionAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound, so the stored row is deleted even if the passed skin_id differs from
        // it.
        return "DELETE FROM `favorites` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfFavorite = new EntityDeletionOrUpdateAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorites` SET `id` = ?,`skin_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // id is bound both as the new value and in WHERE, so the row keeps its id and only skin_id
        // changes; an unknown id updates nothing.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.skin_id);
        stmt.bindLong(3, value.id);
      }
    };
  }

  @Override
  public long insert(Favorite favorite) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned, e.g. 1 for a favorite with id 0 inserted into a table
      // that has never held rows.
      long _result = __insertionAdapterOfFavorite.insertAndReturnId(favorite);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Favorite favorite) {
    __db.beginTransaction();
    try {
      // handle reports how many rows it removed, but the count is dropped, so deleting an absent
      // favorite passes silently.
      __deletionAdapterOfFavorite.handle(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Favorite favorite) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFavorite.handle(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Favorite> getAll() {
    final String _sql = "SELECT * FROM favorites";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSkinId = _cursor.getColumnIndexOrThrow("skin_id");
      // The cursor count presizes the list; an empty table gives an empty list, never null.
      final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Favorite _item;
        _item = new Favorite();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.skin_id = _cursor.getLong(_cursorIndexOfSkinId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Favorite getBySkinId(long skin_id) {
    final String _sql = "SELECT * FROM favorites WHERE skin_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, skin_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSkinId = _cursor.getColumnIndexOrThrow("skin_id");
      final Favorite _result;
      // Only the first matching row is read; if one skin has several favorites, which one is
      // returned is left to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new Favorite();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.skin_id = _cursor.getLong(_cursorIndexOfSkinId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
