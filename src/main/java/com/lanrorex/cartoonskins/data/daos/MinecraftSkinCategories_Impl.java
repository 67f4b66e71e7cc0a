/*
 * Reads and writes categories rows through the RoomDatabase passed to the constructor. The
 * constructor builds three statement adapters once; each binds a category's id and its two titles
 * into fixed SQL for insert, delete or update. Each write method runs its adapter inside a
 * transaction, so a thrown exception leaves setTransactionSuccessful uncalled and endTransaction
 * rolls back. Each read acquires a query, binds any argument, fills new MinecraftSkinCategory
 * objects from cursor columns found by name, and in a finally block closes the cursor before
 * releasing the query.
 */
package com.lanrorex.cartoonskins.data.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrorex.cartoonskins.data.MinecraftSkinCategory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MinecraftSkinCategories_Impl implements MinecraftSkinCategories {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MinecraftSkinCategory> __insertionAdapterOfMinecraftSkinCategory;

  private final EntityDeletionOrUpdateAdapter<MinecraftSkinCategory> __deletionAdapterOfMinecraftSkinCategory;

  private final EntityDeletionOrUpdateAdapter<MinecraftSkinCategory> __updateAdapterOfMinecraftSkinCategory;

  public MinecraftSkinCategories_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMinecraftSkinCategory = new EntityInsertionAdapter<MinecraftSkinCategory>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, letting SQLite pick the next row id; a nonzero
        // id already in use aborts the insert with a constraint error.
        return "INSERT OR ABORT INTO `categories`(`id`,`en_title`,`ru_title`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinecraftSkinCategory value) {
        stmt.bindLong(1, value.id);
        // A string cannot be bound as null, so each null title is bound as SQL NULL and reads back
        // as null.
        if (value.en_title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.en_title);
        }
        if (value.ru_title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ru_title);
        }
      }
    };
    this.__deletionAdapterOfMinecraftSkinCategory = new EntityDeletionOrUpdateAdapter<MinecraftSkinCategory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone; the titles in the passed object play no part in the
        // delete.
        return "DELETE FROM `categories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinecraftSkinCategory value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMinecraftSkinCategory = new EntityDeletionOrUpdateAdapter<MinecraftSkinCategory>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `categories` SET `id` = ?,`en_title` = ?,`ru_title` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinecraftSkinCategory value) {
        // Writing id back to itself keeps the key unchanged; only the titles are replaced.
        stmt.bindLong(1, value.id);
        if (value.en_title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.en_title);
        }
        if (value.ru_title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ru_title);
        }
        // This fourth binding fills the WHERE clause, so an id that matches no row makes the
        // update a silent no-op.
        stmt.bindLong(4, value.id);
      }
    };
  }

  @Override
  public long insert(MinecraftSkinCategory category) {
    __db.beginTransaction();
    try {
      // Returns the id SQLite assigned, e.g. 1 for the first category inserted with id 0 into a
      // table that has never held rows.
      long _result = __insertionAdapterOfMinecraftSkinCategory.insertAndReturnId(category);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MinecraftSkinCategory category) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is ignored, so a category that is not stored is deleted
      // without error.
      __deletionAdapterOfMinecraftSkinCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MinecraftSkinCategory category) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMinecraftSkinCategory.handle(category);
      // Both title columns are overwritten, so a null title here erases the stored one.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MinecraftSkinCategory> getAll() {
    final String _sql = "SELECT * FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEnTitle = _cursor.getColumnIndexOrThrow("en_title");
      final int _cursorIndexOfRuTitle = _cursor.getColumnIndexOrThrow("ru_title");
      // The cursor count presizes the list; with no categories the method returns an empty list.
      final List<MinecraftSkinCategory> _result = new ArrayList<MinecraftSkinCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MinecraftSkinCategory _item;
        _item = new MinecraftSkinCategory();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // A NULL title column comes back from getString as null rather than as an empty string.
        _item.en_title = _cursor.getString(_cursorIndexOfEnTitle);
        _item.ru_title = _cursor.getString(_cursorIndexOfRuTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MinecraftSkinCategory getById(long id) {
    final String _sql = "SELECT * FROM categories WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEnTitle = _cursor.getColumnIndexOrThrow("en_title");
      final int _cursorIndexOfRuTitle = _cursor.getColumnIndexOrThrow("ru_title");
      final MinecraftSkinCategory _result;
      // With no row for the id the cursor is empty, moveToFirst fails and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new MinecraftSkinCategory();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.en_title = _cursor.getString(_cursorIndexOfEnTitle);
        _result.ru_title = _cursor.getString(_cursorIndexOfRuTitle);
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
