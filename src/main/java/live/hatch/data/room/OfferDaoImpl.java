/*
 * Stores Offer objects as rows of the SQLite table offer through Room and reads them back. A
 * CatalogConverters instance turns the layout, platform and timestamps values into integer and
 * blob columns and back again. The save, delete and clear writes first check that they are not on
 * the main thread, and each runs in its own transaction. Reads come in two forms: LiveData queries
 * that run again whenever the offer table changes, and one-shot queries that run through
 * CoroutinesRoom and resume a continuation. All four readers decode a row in the same way, so a
 * column change must be made in the insert binding and in each reader.
 */
package live.hatch.data.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import live.hatch.data.billing.BillingPlatformServiceName;
import live.hatch.data.billing.Offer;
import live.hatch.data.billing.OfferClientLayout;
import live.hatch.data.billing.OfferTimestamps;

/**
 * Each write kind has one statement holder, built once in the constructor against the same
 * database and reused on every call.
 */
public final class OfferDaoImpl implements OfferDao {
  /**
   * The single database behind every statement, transaction and invalidation tracker used here.
   */
  private final RoomDatabase __db;

  /**
   * Writes all ten columns, so saving an Offer overwrites any existing row that conflicts with it
   * on a key constraint.
   */
  private final EntityInsertionAdapter<Offer> insertAdapter;

  /**
   * Only the id is bound, so this adapter deletes rows by key alone.
   */
  private final EntityDeletionOrUpdateAdapter<Offer> deleteAdapter;

  /**
   * One reusable delete-all statement; each use must acquire it and release it afterwards so later
   * calls can get it again.
   */
  private final SharedSQLiteStatement clearStatement;

  /**
   * The converter pairs used for writing and for reading must stay exact inverses, or a saved
   * offer reads back with different layout, platform or timestamps values.
   */
  private final CatalogConverters converters = new CatalogConverters();

  @SuppressWarnings({"deprecation", "all"})
  public OfferDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.insertAdapter = new EntityInsertionAdapter<Offer>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 10 below. Three properties use columns
        // with other names: clientLayout goes to layout, skuNormalPrice to defaultSku and
        // subscriptionPlatform to platform.
        return "INSERT OR REPLACE INTO `offer` (`index`,`id`,`layout`,`title`,`bodyHtml`,`sku`,`slug`,`defaultSku`,`platform`,`timestamps`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Offer value) {
        // Index is a primitive, so it is bound on every insert; it is the sort key of both list
        // queries.
        stmt.bindLong(1, value.getIndex());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        // When the converter returns null, NULL is stored rather than a number, and the readers
        // then pass null back into toOfferClientLayout.
        final Integer _tmp = converters.offerClientLayoutToInt(value.getClientLayout());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getBodyHtml() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBodyHtml());
        }
        if (value.getSku() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSku());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSlug());
        }
        if (value.getSkuNormalPrice() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSkuNormalPrice());
        }
        // The readers decode this column with toBillingPlatformServiceName, so the integers this
        // produces must be ones that decoder maps back.
        final Integer _tmp_1 = converters.intValueToInteger(value.getSubscriptionPlatform());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // Timestamps are stored as the byte array from parcelableToBytes and rebuilt by
        // bytesToOfferTimestamps on read.
        final byte[] _tmp_2 = converters.parcelableToBytes(value.getTimestamps());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, _tmp_2);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Offer>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offer` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Offer value) {
        // A null id binds NULL, and because `id = NULL` is never true in SQL, deleting an offer
        // that has no id removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so running this removes every offer row.
        final String _query = "DELETE FROM offer";
        return _query;
      }
    };
  }


  @Override
  public void saveOffers(final Offer... offers) {
    // Room throws here when called on the main thread, unless the database was built to allow
    // main-thread queries.
    __db.assertNotMainThread();
    // One transaction covers the whole array, so either every offer is written or, if any insert
    // throws, none of them are.
    __db.beginTransaction();
    try {
      insertAdapter.insert(offers);
      // Reached only after every insert has returned. The endTransaction in finally then commits,
      // or rolls back when an exception skipped this line.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOffer(final Offer offer) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so an offer that was not
      // stored is not reported.
      deleteAdapter.handle(offer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = clearStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Offer>> observeAllOffers() {
    // Rows come back sorted by the stored index values, so offers saved with index 2, 0 and 1 are
    // listed as 0, 1, 2.
    final String _sql = "SELECT * FROM offer ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker runs the callable again each time a write invalidates the offer table, and emits
    // the new list; false means the query runs outside a transaction. Every rerun uses the same
    // statement, so it is released in finalize rather than after each call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offer"}, false, new Callable<List<Offer>>() {
      @Override
      public List<Offer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if its column is missing from the result, so a renamed column fails
          // here instead of leaving fields silently null.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBodyHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHtml");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfSkuNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSku");
          final int _cursorIndexOfSubscriptionPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
          // Sized to the row count up front, so the list does not grow while it is filled.
          final List<Offer> _result = new ArrayList<Offer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Offer _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Integer _tmp;
            // isNull is checked first because Cursor.getInt gives 0 for a NULL column; without
            // this check a stored NULL layout would reach toOfferClientLayout as 0 instead of
            // null.
            if (_cursor.isNull(_cursorIndexOfClientLayout)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfClientLayout);
            }
            final OfferClientLayout _tmpClientLayout = converters.toOfferClientLayout(_tmp);
            final String _tmpTitle;
            // getString returns null for a NULL column, so the text fields need no separate null
            // check.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBodyHtml;
            _tmpBodyHtml = _cursor.getString(_cursorIndexOfBodyHtml);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpSkuNormalPrice;
            _tmpSkuNormalPrice = _cursor.getString(_cursorIndexOfSkuNormalPrice);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPlatform)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionPlatform);
            }
            final BillingPlatformServiceName _tmpSubscriptionPlatform = converters.toBillingPlatformServiceName(_tmp_1);
            final OfferTimestamps _tmpTimestamps;
            final byte[] _tmp_2;
            // getBlob returns null for a NULL column, so bytesToOfferTimestamps can be called with
            // null.
            _tmp_2 = _cursor.getBlob(_cursorIndexOfTimestamps);
            _tmpTimestamps = converters.bytesToOfferTimestamps(_tmp_2);
            // Index is not a constructor argument, so it is set afterwards; without that, every
            // item would lose its stored sort position.
            _item = new Offer(_tmpId,_tmpClientLayout,_tmpTitle,_tmpBodyHtml,_tmpSku,_tmpSlug,_tmpSkuNormalPrice,_tmpSubscriptionPlatform,_tmpTimestamps);
            _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected, so the shared query is released only after
      // the LiveData stops using it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Offer> observeOffer(final String offerId) {
    // The id is bound once here, so every rerun of this LiveData keeps watching that same offer.
    final String _sql = "SELECT * FROM offer WHERE id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null offerId binds NULL, which matches no row, so the LiveData emits null.
    if (offerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, offerId);
    }
    // Reruns on any change to the offer table, including changes to rows with other ids, and each
    // time it emits the current value for this id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"offer"}, false, new Callable<Offer>() {
      @Override
      public Offer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBodyHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHtml");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfSkuNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSku");
          final int _cursorIndexOfSubscriptionPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
          final Offer _result;
          // Only the first matching row is read. When none exists, for example after deleteOffer
          // removed it, null is emitted.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfClientLayout)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfClientLayout);
            }
            final OfferClientLayout _tmpClientLayout = converters.toOfferClientLayout(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBodyHtml;
            _tmpBodyHtml = _cursor.getString(_cursorIndexOfBodyHtml);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpSkuNormalPrice;
            _tmpSkuNormalPrice = _cursor.getString(_cursorIndexOfSkuNormalPrice);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPlatform)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionPlatform);
            }
            final BillingPlatformServiceName _tmpSubscriptionPlatform = converters.toBillingPlatformServiceName(_tmp_1);
            final OfferTimestamps _tmpTimestamps;
            final byte[] _tmp_2;
            _tmp_2 = _cursor.getBlob(_cursorIndexOfTimestamps);
            _tmpTimestamps = converters.bytesToOfferTimestamps(_tmp_2);
            _result = new Offer(_tmpId,_tmpClientLayout,_tmpTitle,_tmpBodyHtml,_tmpSku,_tmpSlug,_tmpSkuNormalPrice,_tmpSubscriptionPlatform,_tmpTimestamps);
            // Index is set after construction here too, so a single offer keeps the same sort
            // position as in the lists.
            _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getOffer(final String offerId, Continuation<? super Offer> p1) {
    // This is the same lookup as observeOffer, run once instead of being observed.
    final String _sql = "SELECT * FROM offer WHERE id=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (offerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, offerId);
    }
    // CoroutinesRoom.execute runs the callable away from the caller and resumes p1 with the offer.
    // Following the Kotlin suspend convention, the returned Object is either that value or a
    // marker that the call suspended.
    return CoroutinesRoom.execute(__db, false, new Callable<Offer>() {
      @Override
      public Offer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBodyHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHtml");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfSkuNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSku");
          final int _cursorIndexOfSubscriptionPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
          final Offer _result;
          // With no matching row the continuation is resumed with null, not an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfClientLayout)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfClientLayout);
            }
            final OfferClientLayout _tmpClientLayout = converters.toOfferClientLayout(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBodyHtml;
            _tmpBodyHtml = _cursor.getString(_cursorIndexOfBodyHtml);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpSkuNormalPrice;
            _tmpSkuNormalPrice = _cursor.getString(_cursorIndexOfSkuNormalPrice);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPlatform)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionPlatform);
            }
            final BillingPlatformServiceName _tmpSubscriptionPlatform = converters.toBillingPlatformServiceName(_tmp_1);
            final OfferTimestamps _tmpTimestamps;
            final byte[] _tmp_2;
            _tmp_2 = _cursor.getBlob(_cursorIndexOfTimestamps);
            _tmpTimestamps = converters.bytesToOfferTimestamps(_tmp_2);
            _result = new Offer(_tmpId,_tmpClientLayout,_tmpTitle,_tmpBodyHtml,_tmpSku,_tmpSlug,_tmpSkuNormalPrice,_tmpSubscriptionPlatform,_tmpTimestamps);
            _result.setIndex(_cursor.getInt(_cursorIndexOfIndex));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs only once, so the statement is released as soon as the cursor closes,
          // unlike in the LiveData readers where it is reused.
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object getAllOffers(Continuation<? super List<Offer>> p0) {
    // This is the same ordered query as observeAllOffers, run once as a snapshot.
    final String _sql = "SELECT * FROM offer ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Offer>>() {
      @Override
      public List<Offer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfClientLayout = CursorUtil.getColumnIndexOrThrow(_cursor, "layout");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBodyHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyHtml");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfSkuNormalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultSku");
          final int _cursorIndexOfSubscriptionPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
          final int _cursorIndexOfTimestamps = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamps");
          // An empty table produces an empty list, not null.
          final List<Offer> _result = new ArrayList<Offer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Offer _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfClientLayout)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfClientLayout);
            }
            final OfferClientLayout _tmpClientLayout = converters.toOfferClientLayout(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpBodyHtml;
            _tmpBodyHtml = _cursor.getString(_cursorIndexOfBodyHtml);
            final String _tmpSku;
            _tmpSku = _cursor.getString(_cursorIndexOfSku);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            final String _tmpSkuNormalPrice;
            _tmpSkuNormalPrice = _cursor.getString(_cursorIndexOfSkuNormalPrice);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubscriptionPlatform)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSubscriptionPlatform);
            }
            final BillingPlatformServiceName _tmpSubscriptionPlatform = converters.toBillingPlatformServiceName(_tmp_1);
            final OfferTimestamps _tmpTimestamps;
            final byte[] _tmp_2;
            _tmp_2 = _cursor.getBlob(_cursorIndexOfTimestamps);
            _tmpTimestamps = converters.bytesToOfferTimestamps(_tmp_2);
            _item = new Offer(_tmpId,_tmpClientLayout,_tmpTitle,_tmpBodyHtml,_tmpSku,_tmpSlug,_tmpSkuNormalPrice,_tmpSubscriptionPlatform,_tmpTimestamps);
            // Each item carries its stored index, so the list order and the items' own index
            // values agree.
            _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here after the single run, together with the cursor.
          _statement.release();
        }
      }
    }, p0);
  }

  @Override
  public void replaceOffers(final Offer... offers) {
    // Runs the interface's default implementation inside one transaction.
    __db.beginTransaction();
    try {
      // Whatever the default body writes commits together. If it throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back all of its changes, so readers never see a partly
      // replaced set of offers.
      OfferDao.DefaultImpls.replaceOffers(this, offers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
