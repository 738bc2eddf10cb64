/*
 * Reads and writes `item` rows. saveItem and saveItems go through an INSERT OR REPLACE adapter,
 * and clear empties the table. The four lookups, by id or by slug, share queryOf, which binds
 * their one argument, and readFirst, which maps one row. observe wraps a lookup in LiveData that
 * reruns whenever Room reports a change to `item`, while get runs it once as a suspending call.
 * Every converted column is written and read through one CatalogConverters instance.
 */
package live.hatch.data.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import live.hatch.data.item.ItemDetails;

/**
 * DAO over the `item` table (AppDatabase_Impl schema v5). Columns are written and read with the
 * same conversions as the item columns of itemInRoom in RoomBlockDaoImpl.
 */
public final class ItemDaoImpl implements ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemDetails> __insertionAdapterOfItemDetails;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Shared by the insert binding and readFirst, so writing and reading a converted column use the
   * same instance.
   */
  private final CatalogConverters __converters = new CatalogConverters();

  public ItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemDetails = new EntityInsertionAdapter<ItemDetails>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that clashes with a stored one on a unique key replaces it, so saving
        // an item again overwrites rather than fails. The 26 placeholders are filled by position
        // in bind, in this column order.
        return "INSERT OR REPLACE INTO `item` (`type`,`id`,`itemVersionId`,`name`,`gameModeName`,`teaser`,`publisher`,`description`,`rank`,`genre`,`art`,`contentAttachments`,`totalLikes`,`ownLikes`,`comingSoon`,`signInRequired`,`subscriptionRequired`,`leaderboardsEnabled`,`url`,`hideNameInRooms`,`parentId`,`deeplink`,`enableMSAA`,`slug`,`tags`,`requiredSubscriptionLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemDetails value) {
        // Indices are 1-based and follow the column list above, so a change to one list needs the
        // same change to the other and to the reads in readFirst. Booleans are stored as 1 or 0,
        // and type and subscription level go through the converters.
        bindNullable(stmt, 1, __converters.intValueToInteger(value.getType()));
        bindNullable(stmt, 2, value.getItemId());
        bindNullable(stmt, 3, value.getItemVersionId());
        bindNullable(stmt, 4, value.getName());
        // The gameModeName column takes getSelectName and is read back with setSelectName.
        bindNullable(stmt, 5, value.getSelectName());
        bindNullable(stmt, 6, value.getTeaserText());
        bindNullable(stmt, 7, value.getPublisher());
        bindNullable(stmt, 8, value.getDescription());
        stmt.bindLong(9, value.getRank());
        bindNullable(stmt, 10, value.getGenre());
        bindNullable(stmt, 11, __converters.contentReferencesToBytes(value.getArt()));
        bindNullable(stmt, 12, __converters.parcelableToBytes(value.getContentAttachments()));
        stmt.bindLong(13, value.getTotalPoints());
        stmt.bindLong(14, value.getOwnPoints());
        stmt.bindLong(15, value.isComingSoon() ? 1 : 0);
        // The signInRequired column is written from isForbidden and read back into setForbidden.
        stmt.bindLong(16, value.isForbidden() ? 1 : 0);
        stmt.bindLong(17, value.isSubscriptionRequired() ? 1 : 0);
        stmt.bindLong(18, value.isLeaderboardsEnabled() ? 1 : 0);
        bindNullable(stmt, 19, value.getUrl());
        stmt.bindLong(20, value.isHideNameInRooms() ? 1 : 0);
        bindNullable(stmt, 21, value.getParentId());
        bindNullable(stmt, 22, value.getDeeplink());
        stmt.bindLong(23, value.isEnableMSAA() ? 1 : 0);
        bindNullable(stmt, 24, value.getSlug());
        bindNullable(stmt, 25, __converters.joinStrings(value.getTags()));
        bindNullable(stmt, 26, __converters.intValueToInteger(value.getSubscriptionLevel()));
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `item`";
      }
    };
  }

  /**
   * Picks the bind call by runtime type: null binds NULL, a String binds text, a byte[] binds a
   * blob, and anything else must be a Number bound as a long. For example, Integer 3 binds 3L,
   * while a value of another type throws ClassCastException.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof String) {
      stmt.bindString(index, (String) value);
    } else if (value instanceof byte[]) {
      stmt.bindBlob(index, (byte[]) value);
    } else {
      stmt.bindLong(index, ((Number) value).longValue());
    }
  }

  /**
   * Acquires a pooled statement with one argument slot. A null argument binds NULL, and since `id
   * = NULL` is never true in SQL, such a lookup matches no row and ends as a null item.
   */
  private static RoomSQLiteQuery queryOf(String sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    return _statement;
  }

  /**
   * Maps the first row of the query to an item, or gives null when nothing matches.
   */
  private ItemDetails readFirst(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row gives null. When several rows match, only the first the cursor returns is
      // mapped.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final ItemDetails _item = new ItemDetails();
      // type and requiredSubscriptionLevel are checked with isNull, so a stored NULL reaches the
      // converter as null rather than as the 0 that getInt would read.
      final int _type = _cursor.getColumnIndexOrThrow("type");
      _item.setContentType(__converters.toItemDetailsType(_cursor.isNull(_type) ? null : _cursor.getInt(_type)));
      _item.setItemId(_cursor.getString(_cursor.getColumnIndexOrThrow("id")));
      _item.setItemVersionId(_cursor.getString(_cursor.getColumnIndexOrThrow("itemVersionId")));
      _item.setName(_cursor.getString(_cursor.getColumnIndexOrThrow("name")));
      _item.setSelectName(_cursor.getString(_cursor.getColumnIndexOrThrow("gameModeName")));
      _item.setTeaserText(_cursor.getString(_cursor.getColumnIndexOrThrow("teaser")));
      _item.setPublisher(_cursor.getString(_cursor.getColumnIndexOrThrow("publisher")));
      _item.setDescription(_cursor.getString(_cursor.getColumnIndexOrThrow("description")));
      // The other integer and boolean columns are read without a NULL check. A boolean is true for
      // any non-zero value.
      _item.setRank(_cursor.getInt(_cursor.getColumnIndexOrThrow("rank")));
      _item.setGenre(_cursor.getString(_cursor.getColumnIndexOrThrow("genre")));
      _item.setArt(__converters.bytesToContentReferences(_cursor.getBlob(_cursor.getColumnIndexOrThrow("art"))));
      _item.setContentAttachments(__converters.bytesToContentAttachments(_cursor.getBlob(_cursor.getColumnIndexOrThrow("contentAttachments"))));
      // The totalLikes and ownLikes columns hold the item's total and own points.
      _item.setTotalPoints(_cursor.getInt(_cursor.getColumnIndexOrThrow("totalLikes")));
      _item.setOwnPoints(_cursor.getInt(_cursor.getColumnIndexOrThrow("ownLikes")));
      _item.setComingSoon(_cursor.getInt(_cursor.getColumnIndexOrThrow("comingSoon")) != 0);
      _item.setForbidden(_cursor.getInt(_cursor.getColumnIndexOrThrow("signInRequired")) != 0);
      _item.setSubscriptionRequired(_cursor.getInt(_cursor.getColumnIndexOrThrow("subscriptionRequired")) != 0);
      _item.setLeaderboardsEnabled(_cursor.getInt(_cursor.getColumnIndexOrThrow("leaderboardsEnabled")) != 0);
      _item.setUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("url")));
      _item.setHideNameInRooms(_cursor.getInt(_cursor.getColumnIndexOrThrow("hideNameInRooms")) != 0);
      _item.setParentId(_cursor.getString(_cursor.getColumnIndexOrThrow("parentId")));
      _item.setDeeplink(_cursor.getString(_cursor.getColumnIndexOrThrow("deeplink")));
      _item.setEnableMSAA(_cursor.getInt(_cursor.getColumnIndexOrThrow("enableMSAA")) != 0);
      _item.setSlug(_cursor.getString(_cursor.getColumnIndexOrThrow("slug")));
      _item.setTags(__converters.splitString(_cursor.getString(_cursor.getColumnIndexOrThrow("tags"))));
      final int _level = _cursor.getColumnIndexOrThrow("requiredSubscriptionLevel");
      _item.setRequiredSubscriptionLevel(__converters.toSubscriptionLevel(_cursor.isNull(_level) ? null : _cursor.getInt(_level)));
      return _item;
    } finally {
      // Closed in finally, so the cursor is released even when getColumnIndexOrThrow throws for a
      // missing column.
      _cursor.close();
    }
  }

  private LiveData<ItemDetails> observe(final String sql, final String arg) {
    // The statement lives as long as the LiveData: each rerun after an invalidation reuses it, and
    // it returns to the pool only in finalize, once the callable is collected.
    final RoomSQLiteQuery _statement = queryOf(sql, arg);
    // Room reruns the callable whenever the `item` table is invalidated while the LiveData is
    // observed, and false runs each read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"item"}, false, new Callable<ItemDetails>() {
      @Override
      public ItemDetails call() {
        return readFirst(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private Object get(final String sql, final String arg, final Continuation<? super ItemDetails> $completion) {
    final RoomSQLiteQuery _statement = queryOf(sql, arg);
    // One run only: the statement is released right after, even if reading throws. The returned
    // Object is either the result or the coroutine suspension marker, as a suspend function
    // appears from Java.
    return CoroutinesRoom.execute(__db, false, new Callable<ItemDetails>() {
      @Override
      public ItemDetails call() {
        try {
          return readFirst(_statement);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<ItemDetails> observeItem(final String itemId) {
    // A missing id gives null updates rather than an error.
    return observe("SELECT * FROM `item` WHERE `id` = ?", itemId);
  }

  @Override
  public Object getItem(final String itemId, final Continuation<? super ItemDetails> $completion) {
    return get("SELECT * FROM `item` WHERE `id` = ?", itemId, $completion);
  }

  @Override
  public Object fetchItem(final String slug, final Continuation<? super ItemDetails> $completion) {
    // Matches on slug, not id, as observeItemByKey does.
    return get("SELECT * FROM `item` WHERE `slug` = ?", slug, $completion);
  }

  @Override
  public LiveData<ItemDetails> observeItemByKey(final String key) {
    return observe("SELECT * FROM `item` WHERE `slug` = ?", key);
  }

  @Override
  public void clear() {
    // Fails fast when called from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The shared DELETE statement is acquired before the transaction and released only after
    // endTransaction, in finally, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marked successful only after the delete succeeds; if it throws, endTransaction rolls the
      // transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void saveItem(final ItemDetails item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemDetails.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveItems(final ItemDetails... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction, so if any insert throws, none of them is kept, and an
      // empty array commits nothing. Two items clashing on a unique key leave the one inserted
      // later.
      __insertionAdapterOfItemDetails.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
