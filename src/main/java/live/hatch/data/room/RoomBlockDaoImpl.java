/*
 * Stores room blocks and the items placed in them in SQLite through Room, and reads them back as
 * blocks paired with their item lists. Writes go through two insertion adapters that bind entity
 * fields to positional parameters, and through two shared delete statements. Both read paths query
 * roomBlock for one roomId ordered by index, collect the block ids into a map, and let
 * fetchItemsByBlockIdFrom append matching itemInRoom rows to each id's list before pairing every
 * block row with its list. The block query and the child fetch run inside one transaction, so both
 * see the same database state. One converters instance is shared by every bind and read step to
 * turn non-primitive fields into column values and back.
 */
package live.hatch.data.room;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import live.hatch.data.item.ItemDetails;
import live.hatch.data.item.RoomBlock;

/**
 * DAO for the roomBlock table and its itemInRoom children, which are linked by
 * containingRoomBlockId. Every database-touching method wraps its work in beginTransaction(), try, setTransactionSuccessful(), finally
 * endTransaction(). So endTransaction() runs even when the body throws, and setTransactionSuccessful() is reached only when it does not.
 */
public final class RoomBlockDaoImpl implements RoomBlockDao {
  /**
   * The database every adapter and statement is bound to. It also supplies the transactions and
   * the invalidation tracker that observeItemsForRoomBlock relies on.
   */
  private final RoomDatabase __db;

  /**
   * Writes RoomBlock rows. Its insert(array) binds and executes the compiled INSERT once per
   * entity.
   */
  private final EntityInsertionAdapter<RoomBlock> __insertionAdapterOfRoomBlock;

  /**
   * Writes ItemInRoomBlock rows, flattening the nested ItemDetails into the same itemInRoom row.
   */
  private final EntityInsertionAdapter<ItemInRoomBlock> __insertionAdapterOfItemInRoomBlock;

  /**
   * A SharedSQLiteStatement hands out its compiled statement through acquire(), so each acquire()
   * must be paired with a release() once the statement has run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoomBlocksByRoomId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoomBlocks;

  /**
   * The same instance is used to encode values in bind() and to decode them in the cursor readers.
   * What a row reads back as therefore depends on each write converter and its matching read
   * converter.
   */
  private final CatalogConverters __converters = new CatalogConverters();

  /**
   * Only defines the SQL text and binding logic for each statement. No query or update runs
   * against the database here.
   */
  public RoomBlockDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomBlock = new EntityInsertionAdapter<RoomBlock>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key conflicts with an existing one replace it
        // instead of failing. These eight column names must stay in the same order as bind indices
        // 1 to 8 in bind() below.
        return "INSERT OR REPLACE INTO `roomBlock` (`type`,`id`,`title`,`linkedRoomId`,`videoPlaybackDisabled`,`assets`,`roomId`,`index`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Parameters are bound by position. Nullable references become NULL, booleans become 1 or 0,
      // and index is bound as a plain number. Example: a block with a null title and
      // videoPlaybackDisabled true binds parameter 3 as NULL and parameter 5 as 1.
      @Override
      public void bind(SupportSQLiteStatement stmt, RoomBlock entity) {
        final Integer _tmp;
        // type is converted to an Integer first. A null result is stored as NULL, and otherwise it
        // is stored as an integer that toRoomBlockType turns back into a type on read.
        _tmp = __converters.intValueToInteger(entity.getType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        if (entity.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getId());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        if (entity.getLinkedRoomId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getLinkedRoomId());
        }
        final int _tmp_1;
        _tmp_1 = entity.getVideoPlaybackDisabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final byte[] _tmp_2;
        // The assets list is stored as one blob. Reads decode it with bytesToContentReferences.
        _tmp_2 = __converters.contentReferencesToBytes(entity.getAssets());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp_2);
        }
        if (entity.getRoomId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getRoomId());
        }
        stmt.bindLong(8, entity.getIndex());
      }
    };
    // itemInRoom has 29 columns. Parameters 1 to 3 come from ItemInRoomBlock itself, and
    // parameters 4 to 29 (26 columns) come from its nested ItemDetails.
    this.__insertionAdapterOfItemInRoomBlock = new EntityInsertionAdapter<ItemInRoomBlock>(__db) {
      @Override
      public String createQuery() {
        // Several columns differ from their getters: gameModeName holds getSelectName, teaser
        // holds getTeaserText, totalLikes and ownLikes hold getTotalPoints and getOwnPoints,
        // signInRequired holds isForbidden, and requiredSubscriptionLevel holds
        // getSubscriptionLevel. The column order must match bind indices 1 to 29.
        return "INSERT OR REPLACE INTO `itemInRoom` (`key`,`containingRoomBlockId`,`index`,`type`,`id`,`itemVersionId`,`name`,`gameModeName`,`teaser`,`publisher`,`description`,`rank`,`genre`,`art`,`contentAttachments`,`totalLikes`,`ownLikes`,`comingSoon`,`signInRequired`,`subscriptionRequired`,`leaderboardsEnabled`,`url`,`hideNameInRooms`,`parentId`,`deeplink`,`enableMSAA`,`slug`,`tags`,`requiredSubscriptionLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemInRoomBlock entity) {
        if (entity.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getKey());
        }
        if (entity.getContainingRoomBlockId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getContainingRoomBlockId());
        }
        // index is bound without a null check, so a row always gets a number in this column.
        stmt.bindLong(3, entity.getIndex());
        final ItemDetails _tmpItemValue;
        _tmpItemValue = entity.getItem();
        // The nested item decides how parameters 4 to 29 are bound. When it is present, each field
        // is bound. When it is absent, the else branch binds all 26 of those parameters as NULL.
        if (_tmpItemValue != null) {
          final Integer _tmp_1;
          _tmp_1 = __converters.intValueToInteger(_tmpItemValue.getType());
          if (_tmp_1 == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmp_1);
          }
          if (_tmpItemValue.getItemId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpItemValue.getItemId());
          }
          if (_tmpItemValue.getItemVersionId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpItemValue.getItemVersionId());
          }
          if (_tmpItemValue.getName() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpItemValue.getName());
          }
          if (_tmpItemValue.getSelectName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpItemValue.getSelectName());
          }
          if (_tmpItemValue.getTeaserText() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpItemValue.getTeaserText());
          }
          if (_tmpItemValue.getPublisher() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpItemValue.getPublisher());
          }
          if (_tmpItemValue.getDescription() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpItemValue.getDescription());
          }
          // rank is bound as a number with no null case, so a present item never leaves column 12
          // NULL.
          stmt.bindLong(12, _tmpItemValue.getRank());
          if (_tmpItemValue.getGenre() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpItemValue.getGenre());
          }
          final byte[] _tmp_2;
          _tmp_2 = __converters.contentReferencesToBytes(_tmpItemValue.getArt());
          if (_tmp_2 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindBlob(14, _tmp_2);
          }
          final byte[] _tmp_3;
          // contentAttachments is stored as a blob through parcelableToBytes. Reads decode it with
          // bytesToContentAttachments.
          _tmp_3 = __converters.parcelableToBytes(_tmpItemValue.getContentAttachments());
          if (_tmp_3 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindBlob(15, _tmp_3);
          }
          stmt.bindLong(16, _tmpItemValue.getTotalPoints());
          stmt.bindLong(17, _tmpItemValue.getOwnPoints());
          final int _tmp_4;
          _tmp_4 = _tmpItemValue.isComingSoon() ? 1 : 0;
          stmt.bindLong(18, _tmp_4);
          final int _tmp_5;
          // The forbidden flag goes into the signInRequired column, and the reader at setForbidden
          // takes it from there.
          _tmp_5 = _tmpItemValue.isForbidden() ? 1 : 0;
          stmt.bindLong(19, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpItemValue.isSubscriptionRequired() ? 1 : 0;
          stmt.bindLong(20, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpItemValue.isLeaderboardsEnabled() ? 1 : 0;
          stmt.bindLong(21, _tmp_7);
          if (_tmpItemValue.getUrl() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpItemValue.getUrl());
          }
          final int _tmp_8;
          _tmp_8 = _tmpItemValue.isHideNameInRooms() ? 1 : 0;
          stmt.bindLong(23, _tmp_8);
          if (_tmpItemValue.getParentId() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpItemValue.getParentId());
          }
          if (_tmpItemValue.getDeeplink() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpItemValue.getDeeplink());
          }
          final int _tmp_9;
          _tmp_9 = _tmpItemValue.isEnableMSAA() ? 1 : 0;
          stmt.bindLong(26, _tmp_9);
          if (_tmpItemValue.getSlug() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpItemValue.getSlug());
          }
          final String _tmp_10;
          // The tags collection is joined into a single text column. Reads rebuild it with
          // splitString, so the two converters must agree on the format.
          _tmp_10 = __converters.joinStrings(_tmpItemValue.getTags());
          if (_tmp_10 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_10);
          }
          final Integer _tmp_11;
          // The subscription level is stored as a nullable integer, and reads map it back with
          // toSubscriptionLevel.
          _tmp_11 = __converters.intValueToInteger(_tmpItemValue.getSubscriptionLevel());
          if (_tmp_11 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindLong(29, _tmp_11);
          }
        } else {
          // With no nested item, every embedded column is NULL, including those that are otherwise
          // always numbers, such as rank and the flags. The reader relies on this: a row whose 26
          // embedded columns are all NULL reads back with a null ItemDetails.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
        }
      }
    };
    // Deletes only the blocks of one room. The WHERE clause compares roomId with the single bound
    // parameter.
    this.__preparedStmtOfDeleteRoomBlocksByRoomId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM roomBlock WHERE roomId=(?)";
        return _query;
      }
    };
    // Deletes every roomBlock row. This statement names only roomBlock, so it does not itself
    // delete any itemInRoom row.
    this.__preparedStmtOfDeleteAllRoomBlocks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM roomBlock";
        return _query;
      }
    };
  }

  /**
   * Because the adapter uses INSERT OR REPLACE, a block whose key already exists overwrites the
   * stored row. All blocks go in one transaction, so a failure partway through leaves none of them
   * stored. An empty array commits an empty transaction.
   */
  @Override
  public void saveRoomBlocks(final RoomBlock... roomBlocks) {
    // Fails fast if the current thread is inside a suspending transaction, where this blocking
    // call must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomBlock.insert(roomBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearRoomBlocksForRoom(final String roomId) {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire() is handed back through release() in the finally block, after endTransaction(), on
    // success and on failure alike.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoomBlocksByRoomId.acquire();
    // A null roomId binds NULL, and in SQL roomId = NULL is never true. Example:
    // clearRoomBlocksForRoom(null) deletes zero rows.
    if (roomId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, roomId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoomBlocksByRoomId.release(_stmt);
    }
  }

  /**
   * Removes all blocks in a transaction. The shared statement is released after endTransaction(),
   * just as in clearRoomBlocksForRoom.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoomBlocks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRoomBlocks.release(_stmt);
    }
  }

  /**
   * Returns LiveData that re-runs the callable whenever roomBlock or itemInRoom changes. Both
   * tables are listed because the result includes child items; without itemInRoom, item-only
   * changes would not refresh observers. The true argument makes each run happen inside a
   * transaction.
   */
  @Override
  public LiveData<List<RoomBlockWithItems>> observeItemsForRoomBlock(final String roomId) {
    // index is quoted with backticks because INDEX is an SQL keyword.
    final String _sql = "SELECT * FROM roomBlock WHERE roomId=(?) ORDER BY `index`";
    // The query is bound once here and reused on every recomputation, which is why it is released
    // only in finalize() and not after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null roomId matches no row, so observers receive an empty list.
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"itemInRoom","roomBlock"}, true, new Callable<List<RoomBlockWithItems>>() {
      @Override
      public List<RoomBlockWithItems> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLinkedRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedRoomId");
            final int _cursorIndexOfVideoPlaybackDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlaybackDisabled");
            final int _cursorIndexOfAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "assets");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            // Maps each block id to the list its items will be appended to. The first pass only
            // collects ids. The get check means a repeated id keeps its first list and does not
            // replace it.
            final ArrayMap<String, ArrayList<ItemInRoomBlock>> _collectionItems = new ArrayMap<>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              if ((_collectionItems.get(_tmpKey) == null)) {
                _collectionItems.put(_tmpKey, new ArrayList<ItemInRoomBlock>());
              }
            }
            // Rewinds to before the first row so the second loop reads every block again from the
            // start.
            _cursor.moveToPosition(-1);
            // Fills the lists already in the map in place. The same ArrayList objects are then
            // attached to the result pairs below.
            fetchItemsByBlockIdFrom(_collectionItems);
            // Sized to the row count, since exactly one pair is added per block row.
            final ArrayList<RoomBlockWithItems> _result = new ArrayList<RoomBlockWithItems>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final RoomBlock _item;
              // A block is built unless all eight columns are NULL. In that case the pair carries
              // a null block together with its item list.
              if (! (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLinkedRoomId) && _cursor.isNull(_cursorIndexOfVideoPlaybackDisabled) && _cursor.isNull(_cursorIndexOfAssets) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfIndex))) {
                _item = new RoomBlock();
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(__converters.toRoomBlockType(_tmpType));
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setLinkedRoomId(_cursor.getString(_cursorIndexOfLinkedRoomId));
                final boolean _tmpVideoPlaybackDisabled;
                // Any non-zero stored value reads as true, matching the 1 or 0 written by bind().
                _tmpVideoPlaybackDisabled = _cursor.getInt(_cursorIndexOfVideoPlaybackDisabled) != 0;
                _item.setVideoPlaybackDisabled(_tmpVideoPlaybackDisabled);
                final byte[] _tmpAssets;
                _tmpAssets = _cursor.getBlob(_cursorIndexOfAssets);
                _item.setAssets(__converters.bytesToContentReferences(_tmpAssets));
                _item.setRoomId(_cursor.getString(_cursorIndexOfRoomId));
                _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
              }  else  {
                _item = null;
              }
              // Looks up the list filled for this block's id. A fresh empty list is used only when
              // the map has no entry for that id.
              ArrayList<ItemInRoomBlock> _tmpItemsList = _collectionItems.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpItemsList == null) {
                _tmpItemsList = new ArrayList<ItemInRoomBlock>();
              }
              final RoomBlockWithItems _item_1 = new RoomBlockWithItems(_item,_tmpItemsList);
              _result.add(_item_1);
            }
            // Marked successful only after the whole result list has been built, so an exception
            // while reading rows ends the transaction without success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared query stays acquired for the lifetime of the callable and is released only when
      // the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A one-shot form of observeItemsForRoomBlock. CoroutinesRoom.execute runs the callable inside a
   * transaction (the true argument) and resumes the continuation with the list. The returned
   * Object follows the suspend-function convention.
   */
  @Override
  public Object getItemsForRoomBlock(final String roomId,
      final Continuation<? super List<RoomBlockWithItems>> continuation) {
    final String _sql = "SELECT * FROM roomBlock WHERE roomId=(?) ORDER BY `index`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    // The row-to-result mapping below is identical to observeItemsForRoomBlock, so a change to the
    // block columns must be made in both callables.
    return CoroutinesRoom.execute(__db, true, new Callable<List<RoomBlockWithItems>>() {
      @Override
      public List<RoomBlockWithItems> call() {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLinkedRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedRoomId");
            final int _cursorIndexOfVideoPlaybackDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlaybackDisabled");
            final int _cursorIndexOfAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "assets");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final ArrayMap<String, ArrayList<ItemInRoomBlock>> _collectionItems = new ArrayMap<>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfId);
              if ((_collectionItems.get(_tmpKey) == null)) {
                _collectionItems.put(_tmpKey, new ArrayList<ItemInRoomBlock>());
              }
            }
            _cursor.moveToPosition(-1);
            fetchItemsByBlockIdFrom(_collectionItems);
            final ArrayList<RoomBlockWithItems> _result = new ArrayList<RoomBlockWithItems>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final RoomBlock _item;
              if (! (_cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfLinkedRoomId) && _cursor.isNull(_cursorIndexOfVideoPlaybackDisabled) && _cursor.isNull(_cursorIndexOfAssets) && _cursor.isNull(_cursorIndexOfRoomId) && _cursor.isNull(_cursorIndexOfIndex))) {
                _item = new RoomBlock();
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmpType = null;
                } else {
                  _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(__converters.toRoomBlockType(_tmpType));
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setLinkedRoomId(_cursor.getString(_cursorIndexOfLinkedRoomId));
                final boolean _tmpVideoPlaybackDisabled;
                _tmpVideoPlaybackDisabled = _cursor.getInt(_cursorIndexOfVideoPlaybackDisabled) != 0;
                _item.setVideoPlaybackDisabled(_tmpVideoPlaybackDisabled);
                final byte[] _tmpAssets;
                _tmpAssets = _cursor.getBlob(_cursorIndexOfAssets);
                _item.setAssets(__converters.bytesToContentReferences(_tmpAssets));
                _item.setRoomId(_cursor.getString(_cursorIndexOfRoomId));
                _item.setIndex(_cursor.getInt(_cursorIndexOfIndex));
              }  else  {
                _item = null;
              }
              ArrayList<ItemInRoomBlock> _tmpItemsList = _collectionItems.get(_cursor.getString(_cursorIndexOfId));
              if (_tmpItemsList == null) {
                _tmpItemsList = new ArrayList<ItemInRoomBlock>();
              }
              final RoomBlockWithItems _item_1 = new RoomBlockWithItems(_item,_tmpItemsList);
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The query serves a single run here, so it is released as soon as the cursor is
            // closed.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Conflicting keys replace existing itemInRoom rows. The whole array is written in one
   * transaction, so a failure stores none of it.
   */
  @Override
  public void saveItemsInRoomBlocks(final ItemInRoomBlock... itemsInRoomBlock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemInRoomBlock.insert(itemsInRoomBlock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Unlike the other write methods, this one does not call assertNotSuspendingTransaction() first.
   */
  @Override
  public void replaceRoomBlocks(final String roomId, final RoomBlock... roomBlocks) {
    __db.beginTransaction();
    try {
      // The interface's default implementation runs between beginTransaction() and setTransactionSuccessful(). If it throws, setTransactionSuccessful() is
      // skipped and endTransaction() still runs.
      RoomBlockDao.DefaultImpls.replaceRoomBlocks(this, roomId, roomBlocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Appends every itemInRoom row whose containingRoomBlockId is a key of _map to that key's list.
   * Existing list contents are kept, and rows for ids not in the map are ignored. Callers invoke
   * it inside their own transaction, so the child rows come from the same state as the block rows.
   */
  private void fetchItemsByBlockIdFrom(final ArrayMap<String, ArrayList<ItemInRoomBlock>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns before any SQL is built, so an empty IN () clause is never produced.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Larger maps are queried in chunks of at most 999 keys.
    if (_map.size() > 999) {
      // The chunk maps hold the same list objects as _map, so items fetched per chunk land in the
      // caller's lists. Example: 2500 keys are split into chunks of 999, 999 and 502, and each
      // chunk recurses into the single-query path below.
      ArrayMap<String, ArrayList<ItemInRoomBlock>> _tmpInnerMap = new ArrayMap<>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      while(_mapIndex < _map.size()) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchItemsByBlockIdFrom(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the final partial chunk. When the size is an exact multiple of 999, _tmpIndex is 0
      // here and no extra call is made.
      if (_tmpIndex > 0) {
        fetchItemsByBlockIdFrom(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Columns are listed explicitly in the adapter's order. The cursor indices are still looked up
    // by name below, so the order here does not affect reading.
    _stringBuilder.append("SELECT `key`,`containingRoomBlockId`,`index`,`type`,`id`,`itemVersionId`,`name`,`gameModeName`,`teaser`,`publisher`,`description`,`rank`,`genre`,`art`,`contentAttachments`,`totalLikes`,`ownLikes`,`comingSoon`,`signInRequired`,`subscriptionRequired`,`leaderboardsEnabled`,`url`,`hideNameInRooms`,`parentId`,`deeplink`,`enableMSAA`,`slug`,`tags`,`requiredSubscriptionLevel` FROM `itemInRoom` WHERE `containingRoomBlockId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one comma-separated ? per key. Example: 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the query's only parameter source, so the argument count equals the number of
    // keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order. The order does not matter for an IN test.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 for a missing column instead of throwing. Without the linking
      // column no row could be matched to a block, so nothing is added.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "containingRoomBlockId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
      final int _cursorIndexOfContainingRoomBlockId = CursorUtil.getColumnIndex(_cursor, "containingRoomBlockId");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndex(_cursor, "index");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfItemVersionId = CursorUtil.getColumnIndex(_cursor, "itemVersionId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfSelectName = CursorUtil.getColumnIndex(_cursor, "gameModeName");
      final int _cursorIndexOfTeaserText = CursorUtil.getColumnIndex(_cursor, "teaser");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndex(_cursor, "publisher");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndex(_cursor, "rank");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndex(_cursor, "genre");
      final int _cursorIndexOfArt = CursorUtil.getColumnIndex(_cursor, "art");
      final int _cursorIndexOfContentAttachments = CursorUtil.getColumnIndex(_cursor, "contentAttachments");
      final int _cursorIndexOfTotalPoints = CursorUtil.getColumnIndex(_cursor, "totalLikes");
      final int _cursorIndexOfOwnPoints = CursorUtil.getColumnIndex(_cursor, "ownLikes");
      final int _cursorIndexOfComingSoon = CursorUtil.getColumnIndex(_cursor, "comingSoon");
      final int _cursorIndexOfForbidden = CursorUtil.getColumnIndex(_cursor, "signInRequired");
      final int _cursorIndexOfSubscriptionRequired = CursorUtil.getColumnIndex(_cursor, "subscriptionRequired");
      final int _cursorIndexOfLeaderboardsEnabled = CursorUtil.getColumnIndex(_cursor, "leaderboardsEnabled");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfHideNameInRooms = CursorUtil.getColumnIndex(_cursor, "hideNameInRooms");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
      final int _cursorIndexOfDeeplink = CursorUtil.getColumnIndex(_cursor, "deeplink");
      final int _cursorIndexOfEnableMSAA = CursorUtil.getColumnIndex(_cursor, "enableMSAA");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndex(_cursor, "slug");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndex(_cursor, "tags");
      final int _cursorIndexOfRequiredSubscriptionLevel = CursorUtil.getColumnIndex(_cursor, "requiredSubscriptionLevel");
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // The linking column's value selects the list to append to. Rows whose id has no list in
        // this map are skipped.
        final ArrayList<ItemInRoomBlock> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ItemInRoomBlock _item_1;
          final String _tmpKey_1;
          // Each field read below is guarded the same way: a column the cursor lacks yields null
          // for references and 0 for numbers instead of failing.
          if (_cursorIndexOfKey == -1) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
          }
          final String _tmpContainingRoomBlockId;
          if (_cursorIndexOfContainingRoomBlockId == -1) {
            _tmpContainingRoomBlockId = null;
          } else {
            _tmpContainingRoomBlockId = _cursor.getString(_cursorIndexOfContainingRoomBlockId);
          }
          final int _tmpIndex_1;
          if (_cursorIndexOfIndex == -1) {
            _tmpIndex_1 = 0;
          } else {
            _tmpIndex_1 = _cursor.getInt(_cursorIndexOfIndex);
          }
          final ItemDetails _tmpItem;
          // The nested item becomes null only when every one of its 26 columns is absent or NULL,
          // which is what bind() writes for a null item. Example: a row saved with item == null
          // reads back with a null ItemDetails. A row with only rank set reads back as an
          // ItemDetails whose other fields are null or false.
          if (((_cursorIndexOfType == -1 || _cursor.isNull(_cursorIndexOfType)) && (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfItemVersionId == -1 || _cursor.isNull(_cursorIndexOfItemVersionId)) && (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) && (_cursorIndexOfSelectName == -1 || _cursor.isNull(_cursorIndexOfSelectName)) && (_cursorIndexOfTeaserText == -1 || _cursor.isNull(_cursorIndexOfTeaserText)) && (_cursorIndexOfPublisher == -1 || _cursor.isNull(_cursorIndexOfPublisher)) && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription)) && (_cursorIndexOfRank == -1 || _cursor.isNull(_cursorIndexOfRank)) && (_cursorIndexOfGenre == -1 || _cursor.isNull(_cursorIndexOfGenre)) && (_cursorIndexOfArt == -1 || _cursor.isNull(_cursorIndexOfArt)) && (_cursorIndexOfContentAttachments == -1 || _cursor.isNull(_cursorIndexOfContentAttachments)) && (_cursorIndexOfTotalPoints == -1 || _cursor.isNull(_cursorIndexOfTotalPoints)) && (_cursorIndexOfOwnPoints == -1 || _cursor.isNull(_cursorIndexOfOwnPoints)) && (_cursorIndexOfComingSoon == -1 || _cursor.isNull(_cursorIndexOfComingSoon)) && (_cursorIndexOfForbidden == -1 || _cursor.isNull(_cursorIndexOfForbidden)) && (_cursorIndexOfSubscriptionRequired == -1 || _cursor.isNull(_cursorIndexOfSubscriptionRequired)) && (_cursorIndexOfLeaderboardsEnabled == -1 || _cursor.isNull(_cursorIndexOfLeaderboardsEnabled)) && (_cursorIndexOfUrl == -1 || _cursor.isNull(_cursorIndexOfUrl)) && (_cursorIndexOfHideNameInRooms == -1 || _cursor.isNull(_cursorIndexOfHideNameInRooms)) && (_cursorIndexOfParentId == -1 || _cursor.isNull(_cursorIndexOfParentId)) && (_cursorIndexOfDeeplink == -1 || _cursor.isNull(_cursorIndexOfDeeplink)) && (_cursorIndexOfEnableMSAA == -1 || _cursor.isNull(_cursorIndexOfEnableMSAA)) && (_cursorIndexOfSlug == -1 || _cursor.isNull(_cursorIndexOfSlug)) && (_cursorIndexOfTags == -1 || _cursor.isNull(_cursorIndexOfTags)) && (_cursorIndexOfRequiredSubscriptionLevel == -1 || _cursor.isNull(_cursorIndexOfRequiredSubscriptionLevel)))) {
            _tmpItem = null;
          }  else  {
            // At least one embedded column is non-NULL here, so an ItemDetails is built and each
            // present column is copied into it. getString returns null for NULL text columns.
            _tmpItem = new ItemDetails();
            if (_cursorIndexOfType != -1) {
              final Integer _tmpItemDetail;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpItemDetail = null;
              } else {
                _tmpItemDetail = _cursor.getInt(_cursorIndexOfType);
              }
              // The type column is written from getType but read back through setContentType.
              _tmpItem.setContentType(__converters.toItemDetailsType(_tmpItemDetail));
            }
            if (_cursorIndexOfId != -1) {
              _tmpItem.setItemId(_cursor.getString(_cursorIndexOfId));
            }
            if (_cursorIndexOfItemVersionId != -1) {
              _tmpItem.setItemVersionId(_cursor.getString(_cursorIndexOfItemVersionId));
            }
            if (_cursorIndexOfName != -1) {
              _tmpItem.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (_cursorIndexOfSelectName != -1) {
              _tmpItem.setSelectName(_cursor.getString(_cursorIndexOfSelectName));
            }
            if (_cursorIndexOfTeaserText != -1) {
              _tmpItem.setTeaserText(_cursor.getString(_cursorIndexOfTeaserText));
            }
            if (_cursorIndexOfPublisher != -1) {
              _tmpItem.setPublisher(_cursor.getString(_cursorIndexOfPublisher));
            }
            if (_cursorIndexOfDescription != -1) {
              _tmpItem.setDescription(_cursor.getString(_cursorIndexOfDescription));
            }
            if (_cursorIndexOfRank != -1) {
              // Numeric and flag columns are read with getInt. A non-zero flag value becomes true,
              // mirroring the 1 or 0 written by bind().
              _tmpItem.setRank(_cursor.getInt(_cursorIndexOfRank));
            }
            if (_cursorIndexOfGenre != -1) {
              _tmpItem.setGenre(_cursor.getString(_cursorIndexOfGenre));
            }
            if (_cursorIndexOfArt != -1) {
              final byte[] _tmp;
              _tmp = _cursor.getBlob(_cursorIndexOfArt);
              _tmpItem.setArt(__converters.bytesToContentReferences(_tmp));
            }
            if (_cursorIndexOfContentAttachments != -1) {
              final byte[] _tmp_1;
              _tmp_1 = _cursor.getBlob(_cursorIndexOfContentAttachments);
              _tmpItem.setContentAttachments(__converters.bytesToContentAttachments(_tmp_1));
            }
            if (_cursorIndexOfTotalPoints != -1) {
              _tmpItem.setTotalPoints(_cursor.getInt(_cursorIndexOfTotalPoints));
            }
            if (_cursorIndexOfOwnPoints != -1) {
              _tmpItem.setOwnPoints(_cursor.getInt(_cursorIndexOfOwnPoints));
            }
            if (_cursorIndexOfComingSoon != -1) {
              final boolean _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfComingSoon) != 0;
              _tmpItem.setComingSoon(_tmp_2);
            }
            if (_cursorIndexOfForbidden != -1) {
              final boolean _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfForbidden) != 0;
              _tmpItem.setForbidden(_tmp_3);
            }
            if (_cursorIndexOfSubscriptionRequired != -1) {
              final boolean _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfSubscriptionRequired) != 0;
              _tmpItem.setSubscriptionRequired(_tmp_4);
            }
            if (_cursorIndexOfLeaderboardsEnabled != -1) {
              final boolean _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfLeaderboardsEnabled) != 0;
              _tmpItem.setLeaderboardsEnabled(_tmp_5);
            }
            if (_cursorIndexOfUrl != -1) {
              _tmpItem.setUrl(_cursor.getString(_cursorIndexOfUrl));
            }
            if (_cursorIndexOfHideNameInRooms != -1) {
              final boolean _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfHideNameInRooms) != 0;
              _tmpItem.setHideNameInRooms(_tmp_6);
            }
            if (_cursorIndexOfParentId != -1) {
              _tmpItem.setParentId(_cursor.getString(_cursorIndexOfParentId));
            }
            if (_cursorIndexOfDeeplink != -1) {
              _tmpItem.setDeeplink(_cursor.getString(_cursorIndexOfDeeplink));
            }
            if (_cursorIndexOfEnableMSAA != -1) {
              final boolean _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfEnableMSAA) != 0;
              _tmpItem.setEnableMSAA(_tmp_7);
            }
            if (_cursorIndexOfSlug != -1) {
              _tmpItem.setSlug(_cursor.getString(_cursorIndexOfSlug));
            }
            if (_cursorIndexOfTags != -1) {
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfTags);
              _tmpItem.setTags(__converters.splitString(_tmp_8));
            }
            if (_cursorIndexOfRequiredSubscriptionLevel != -1) {
              final Integer _tmpRequiredSubscriptionLevel;
              if (_cursor.isNull(_cursorIndexOfRequiredSubscriptionLevel)) {
                _tmpRequiredSubscriptionLevel = null;
              } else {
                _tmpRequiredSubscriptionLevel = _cursor.getInt(_cursorIndexOfRequiredSubscriptionLevel);
              }
              // Maps the stored nullable integer back to a level. A NULL column passes null to
              // toSubscriptionLevel.
              _tmpItem.setRequiredSubscriptionLevel(__converters.toSubscriptionLevel(_tmpRequiredSubscriptionLevel));
            }
          }
          // The constructor takes key, item, containingRoomBlockId and index, which is not the
          // column order. Keep this argument order if the column list changes.
          _item_1 = new ItemInRoomBlock(_tmpKey_1,_tmpItem,_tmpContainingRoomBlockId,_tmpIndex_1);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed whether the loop finishes or throws, including on the early return
      // when the linking column is missing.
      _cursor.close();
    }
  }
}
