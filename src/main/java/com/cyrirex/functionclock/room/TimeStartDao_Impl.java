/*
 * Implements TimeStartDao on a RoomDatabase. An insertion adapter turns a TimeStartInfo into a
 * bound INSERT, which runs inside a transaction. Each query takes a pooled statement, copies every
 * cursor row into a new TimeStartInfo by column name, and then always closes the cursor and
 * releases the statement. The two queries differ only in their SQL and in binding the date and
 * type arguments. Every call runs synchronously on the caller's thread.
 */
package com.cyrirex.functionclock.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrirex.functionclock.bean.TimeStartInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeStartDao_Impl implements TimeStartDao {
  // Every statement runs against this database, which also supplies the transaction calls that
  // insertCountDown uses.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, binding one entity per call.
  private final EntityInsertionAdapter<TimeStartInfo> __insertionAdapterOfTimeStartInfo;

  public TimeStartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeStartInfo = new EntityInsertionAdapter<TimeStartInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next row id; any nonzero id is
        // stored as given. OR ABORT makes a clash with an existing id throw instead of replacing
        // that row.
        return "INSERT OR ABORT INTO `TimeStartInfo` (`id`,`color`,`title`,`remark`,`duration`,`date`,`startTime`,`entTime`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeStartInfo value) {
        // Positions 1 to 9 follow the column list in createQuery, so reordering either side would
        // store values in the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.color);
        // Each nullable string is bound as SQL NULL when the field is null, so the row keeps a
        // NULL there.
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.remark == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.remark);
        }
        if (value.duration == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.duration);
        }
        if (value.date == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.date);
        }
        if (value.startTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startTime);
        }
        if (value.entTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.entTime);
        }
        stmt.bindLong(9, value.type);
      }
    };
  }

  @Override
  public void insertCountDown(TimeStartInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeStartInfo.insert(info);
      // Marks the insert for commit. If insert throws, this line is skipped and endTransaction
      // rolls the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TimeStartInfo> queryDate() {
    final String _sql = "SELECT * FROM timestartinfo";
    // Takes a pooled statement with room for 0 arguments; the finally block must release it after
    // use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // rather than letting the loop read the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEntTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The list is sized to the row count, so an empty table gives an empty list, never null.
      final List<TimeStartInfo> _result = new ArrayList<TimeStartInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeStartInfo _item;
        _item = new TimeStartInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.entTime = _cursor.getString(_cursorIndexOfEntTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimeStartInfo> queryTimeDate(String data, int ty) {
    final String _sql = "SELECT * FROM timestartinfo Where date = ? And type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null date binds NULL, and date = NULL is never true in SQL, so the result is then always
    // empty. For example, queryTimeDate(null, 1) returns no rows even if some rows have a null
    // date.
    if (data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, data);
    }
    _argIndex = 2;
    // Passing COUNT_DOWN (0) here returns only the countdown rows for that date.
    _statement.bindLong(_argIndex, ty);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEntTime = CursorUtil.getColumnIndexOrThrow(_cursor, "entTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<TimeStartInfo> _result = new ArrayList<TimeStartInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeStartInfo _item;
        _item = new TimeStartInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.color = _cursor.getInt(_cursorIndexOfColor);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.remark = _cursor.getString(_cursorIndexOfRemark);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
        _item.entTime = _cursor.getString(_cursorIndexOfEntTime);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
