/*
 * Implements BankDao with Room against the banks table, turning BankEntity objects into SQL rows
 * and back. The single insert, the bulk insert and delete-all run as suspending calls through
 * CoroutinesRoom.execute. Each write is wrapped in its own transaction, which commits only if
 * setTransactionSuccessful is reached. The count and the lookup by id return once. The full list
 * comes back as a Flow that re-runs its query whenever Room reports that the banks table changed.
 * The methods share the database handle, one insertion adapter and one reusable delete statement,
 * all set up in the constructor.
 */
package app.yekan.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.yekan.data.local.entities.BankEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class BankDao_Impl implements BankDao {
  /**
   * Database handle used by every query and transaction below; the helpers built in the
   * constructor are tied to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and binds each entity's nine fields; both insertBank and insertBanks go
   * through it.
   */
  private final EntityInsertionAdapter<BankEntity> __insertionAdapterOfBankEntity;

  /**
   * Reusable DELETE statement; it has to be acquired and released around each use so that one
   * compiled statement can be shared.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBanks;

  public BankDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBankEntity = new EntityInsertionAdapter<BankEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing row on a unique or primary key
        // overwrite that row instead of failing, so re-inserting the same bank acts as an update.
        // The placeholder order here fixes the bind indexes 1 to 9 used below.
        return "INSERT OR REPLACE INTO `banks` (`id`,`enName`,`nativeName`,`logoName`,`countryAlpha2`,`countryAlpha3`,`binJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BankEntity entity) {
        // The id is a primitive long and is always bound; every other column is a nullable string
        // that binds SQL NULL when its getter returns null.
        statement.bindLong(1, entity.getId());
        if (entity.getEnName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEnName());
        }
        if (entity.getNativeName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNativeName());
        }
        if (entity.getLogoName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLogoName());
        }
        if (entity.getCountryAlpha2() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryAlpha2());
        }
        if (entity.getCountryAlpha3() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountryAlpha3());
        }
        if (entity.getBinJson() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBinJson());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUpdatedAt());
        }
      }
    };
    this.__preparedStmtOfDeleteAllBanks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM banks";
        return _query;
      }
    };
  }

  @Override
  public Object insertBank(final BankEntity bank, final Continuation<? super kotlin.Unit> $completion) {
    // The true argument marks this call as transactional for Room's coroutine dispatch; the
    // explicit begin and end below open and close the transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBankEntity.insert(bank);
          // Must run before endTransaction in the finally; if insert throws, this line is skipped
          // and endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertBanks(final List<BankEntity> banks,
      final Continuation<? super kotlin.Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes into one transaction, so if any row fails none are kept; an empty
          // list commits with no rows written.
          __insertionAdapterOfBankEntity.insert(banks);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllBanks(final Continuation<? super kotlin.Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // Acquired outside the transaction and released in the outer finally, so the statement
        // goes back for reuse even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBanks.acquire();
        try {
          __db.beginTransaction();
          try {
            // Removes every row, since the statement has no WHERE clause; the affected-row count
            // it returns is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllBanks.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<BankEntity>> getAllBanks() {
    // Ascending id order keeps the emitted lists in a stable order; stored ids 3, 1, 2 come back
    // as 1, 2, 3.
    final String _sql = "SELECT * FROM banks ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs reads outside a transaction; the table array names what Room
    // watches, so a write to banks through this database re-runs call() and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"banks"}, new Callable<List<BankEntity>>() {
      @Override
      public List<BankEntity> call() throws Exception {
        // Every emission re-runs the same statement; the cursor is closed in finally, but the
        // statement stays alive for later emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the SELECT * column order does not matter; a missing
          // column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
          final int _cursorIndexOfNativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeName");
          final int _cursorIndexOfLogoName = CursorUtil.getColumnIndexOrThrow(_cursor, "logoName");
          final int _cursorIndexOfCountryAlpha2 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAlpha2");
          final int _cursorIndexOfCountryAlpha3 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAlpha3");
          final int _cursorIndexOfBinJson = CursorUtil.getColumnIndexOrThrow(_cursor, "binJson");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Sized to the row count up front; an empty table yields an empty list, not null.
          final List<BankEntity> _result = new ArrayList<BankEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BankEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpEnName;
            // Each string column is checked with isNull first, so a SQL NULL maps explicitly to a
            // null field.
            if (_cursor.isNull(_cursorIndexOfEnName)) {
              _tmpEnName = null;
            } else {
              _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
            }
            final String _tmpNativeName;
            if (_cursor.isNull(_cursorIndexOfNativeName)) {
              _tmpNativeName = null;
            } else {
              _tmpNativeName = _cursor.getString(_cursorIndexOfNativeName);
            }
            final String _tmpLogoName;
            if (_cursor.isNull(_cursorIndexOfLogoName)) {
              _tmpLogoName = null;
            } else {
              _tmpLogoName = _cursor.getString(_cursorIndexOfLogoName);
            }
            final String _tmpCountryAlpha2;
            if (_cursor.isNull(_cursorIndexOfCountryAlpha2)) {
              _tmpCountryAlpha2 = null;
            } else {
              _tmpCountryAlpha2 = _cursor.getString(_cursorIndexOfCountryAlpha2);
            }
            final String _tmpCountryAlpha3;
            if (_cursor.isNull(_cursorIndexOfCountryAlpha3)) {
              _tmpCountryAlpha3 = null;
            } else {
              _tmpCountryAlpha3 = _cursor.getString(_cursorIndexOfCountryAlpha3);
            }
            final String _tmpBinJson;
            if (_cursor.isNull(_cursorIndexOfBinJson)) {
              _tmpBinJson = null;
            } else {
              _tmpBinJson = _cursor.getString(_cursorIndexOfBinJson);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            // The constructor arguments follow the same column order as the insert binding, with
            // id first and updatedAt last.
            _item = new BankEntity(_tmpId,_tmpEnName,_tmpNativeName,_tmpLogoName,_tmpCountryAlpha2,_tmpCountryAlpha3,_tmpBinJson,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, because the Flow can
      // re-run the query for as long as it is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getBanksCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM banks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room abort the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so for an empty table that row holds 0; the fallback 0
          // covers only a cursor with no rows at all.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // This is a one-shot query, so the statement is released right after the cursor closes,
          // unlike the Flow in getAllBanks.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getBankById(final long id, final Continuation<? super BankEntity> $completion) {
    final String _sql = "SELECT * FROM banks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes are 1-based, and the single ? receives the id; getBankById(7) runs WHERE id =
    // 7.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BankEntity>() {
      @Override
      public BankEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "enName");
          final int _cursorIndexOfNativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeName");
          final int _cursorIndexOfLogoName = CursorUtil.getColumnIndexOrThrow(_cursor, "logoName");
          final int _cursorIndexOfCountryAlpha2 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAlpha2");
          final int _cursorIndexOfCountryAlpha3 = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAlpha3");
          final int _cursorIndexOfBinJson = CursorUtil.getColumnIndexOrThrow(_cursor, "binJson");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final BankEntity _result;
          // Only the first row is read; if no row has the id, moveToFirst returns false and the
          // result is null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpEnName;
            if (_cursor.isNull(_cursorIndexOfEnName)) {
              _tmpEnName = null;
            } else {
              _tmpEnName = _cursor.getString(_cursorIndexOfEnName);
            }
            final String _tmpNativeName;
            if (_cursor.isNull(_cursorIndexOfNativeName)) {
              _tmpNativeName = null;
            } else {
              _tmpNativeName = _cursor.getString(_cursorIndexOfNativeName);
            }
            final String _tmpLogoName;
            if (_cursor.isNull(_cursorIndexOfLogoName)) {
              _tmpLogoName = null;
            } else {
              _tmpLogoName = _cursor.getString(_cursorIndexOfLogoName);
            }
            final String _tmpCountryAlpha2;
            if (_cursor.isNull(_cursorIndexOfCountryAlpha2)) {
              _tmpCountryAlpha2 = null;
            } else {
              _tmpCountryAlpha2 = _cursor.getString(_cursorIndexOfCountryAlpha2);
            }
            final String _tmpCountryAlpha3;
            if (_cursor.isNull(_cursorIndexOfCountryAlpha3)) {
              _tmpCountryAlpha3 = null;
            } else {
              _tmpCountryAlpha3 = _cursor.getString(_cursorIndexOfCountryAlpha3);
            }
            final String _tmpBinJson;
            if (_cursor.isNull(_cursorIndexOfBinJson)) {
              _tmpBinJson = null;
            } else {
              _tmpBinJson = _cursor.getString(_cursorIndexOfBinJson);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _result = new BankEntity(_tmpId,_tmpEnName,_tmpNativeName,_tmpLogoName,_tmpCountryAlpha2,_tmpCountryAlpha3,_tmpBinJson,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list because this DAO needs no type converters; every column maps directly to
   * a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
