/*
 * Builds and checks the SQLite schema behind Room for five tables (item, room, roomBlock,
 * itemInRoom, offer) and hands out one DAO of each kind, all bound to this database. Room calls
 * createOpenHelper once with its configuration. The returned helper runs the delegate callbacks
 * when the file is opened: it creates tables on a fresh file, drops them on a destructive
 * migration, and checks every table against the expected layout after a migration.
 * createInvalidationTracker names the same five tables so change notifications cover them, and
 * clearAllTables empties them in a single transaction.
 */
package live.hatch.kids.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import live.hatch.data.room.ItemDao;
import live.hatch.data.room.ItemDaoImpl;
import live.hatch.data.room.OfferDao;
import live.hatch.data.room.OfferDaoImpl;
import live.hatch.data.room.RoomBlockDao;
import live.hatch.data.room.RoomBlockDaoImpl;
import live.hatch.data.room.RoomDao;
import live.hatch.data.room.RoomDaoImpl;

/**
 * Each DAO getter below builds its implementation lazily with this instance as its database, so
 * all DAOs share the one open helper and invalidation tracker.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO built under the lock in itemDao is fully visible to threads that read the
   * field without locking. It stays null until the first call.
   */
  private volatile ItemDao _itemDao;

  private volatile OfferDao _offerDao;

  private volatile RoomBlockDao _roomBlockDao;

  private volatile RoomDao _roomDao;

  /**
   * Wraps the schema delegate in a RoomOpenHelper callback and asks the configured factory for a
   * helper. Nothing is opened here; the callbacks run when the helper first opens the database.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 5. The first string passed after the delegate is the same identity hash
    // that createAllTables writes into room_master_table; on open, RoomOpenHelper compares the
    // stored value with it to tell a matching schema from one that needs migration or validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs only on a database file with no schema yet, before onCreate. IF NOT EXISTS keeps a
      // repeated call from failing on tables already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared INTEGER NOT NULL here must stay in step with notNull=true in
        // onValidateSchema. For example, dropping NOT NULL from `rank` in one place only would
        // make every later validation report a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`type` INTEGER, `id` TEXT NOT NULL, `itemVersionId` TEXT, `name` TEXT, `gameModeName` TEXT, `teaser` TEXT, `publisher` TEXT, `description` TEXT, `rank` INTEGER NOT NULL, `genre` TEXT, `art` BLOB, `contentAttachments` BLOB, `totalLikes` INTEGER NOT NULL, `ownLikes` INTEGER NOT NULL, `comingSoon` INTEGER NOT NULL, `signInRequired` INTEGER NOT NULL, `subscriptionRequired` INTEGER NOT NULL, `leaderboardsEnabled` INTEGER NOT NULL, `url` TEXT, `hideNameInRooms` INTEGER NOT NULL, `parentId` TEXT, `deeplink` TEXT, `enableMSAA` INTEGER NOT NULL, `slug` TEXT, `tags` TEXT, `requiredSubscriptionLevel` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room` (`type` INTEGER, `id` TEXT NOT NULL, `permanentId` TEXT, `name` TEXT, `headerImage` BLOB, `icon` BLOB, `mainColor` INTEGER, `headerOverlayColor` INTEGER, `contentOverlayColor` INTEGER, `adContext` TEXT, `signInRequired` INTEGER NOT NULL, `parentalLock` INTEGER NOT NULL, `defaultRoom` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `roomBlock` (`type` INTEGER, `id` TEXT NOT NULL, `title` TEXT, `linkedRoomId` TEXT, `videoPlaybackDisabled` INTEGER NOT NULL, `assets` BLOB, `roomId` TEXT, `index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Repeats every item column but is keyed by `key`, not `id`. The same item id placed in
        // two room blocks is therefore stored as two rows with different keys, each tagged with
        // its block and position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itemInRoom` (`key` TEXT NOT NULL, `containingRoomBlockId` TEXT NOT NULL, `index` INTEGER NOT NULL, `type` INTEGER, `id` TEXT NOT NULL, `itemVersionId` TEXT, `name` TEXT, `gameModeName` TEXT, `teaser` TEXT, `publisher` TEXT, `description` TEXT, `rank` INTEGER NOT NULL, `genre` TEXT, `art` BLOB, `contentAttachments` BLOB, `totalLikes` INTEGER NOT NULL, `ownLikes` INTEGER NOT NULL, `comingSoon` INTEGER NOT NULL, `signInRequired` INTEGER NOT NULL, `subscriptionRequired` INTEGER NOT NULL, `leaderboardsEnabled` INTEGER NOT NULL, `url` TEXT, `hideNameInRooms` INTEGER NOT NULL, `parentId` TEXT, `deeplink` TEXT, `enableMSAA` INTEGER NOT NULL, `slug` TEXT, `tags` TEXT, `requiredSubscriptionLevel` INTEGER, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offer` (`index` INTEGER NOT NULL, `id` TEXT NOT NULL, `layout` INTEGER, `title` TEXT, `bodyHtml` TEXT, `sku` TEXT NOT NULL, `slug` TEXT, `defaultSku` TEXT NOT NULL, `platform` INTEGER NOT NULL, `timestamps` BLOB, PRIMARY KEY(`id`))");
        // Bookkeeping table for the schema hash. It is not among the tables dropped, cleared or
        // tracked by this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, overwriting it rather
        // than adding a second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bba741939661e883de62657fffd4243b')");
      }

      // Used for a destructive migration: the five data tables are dropped so createAllTables can
      // rebuild them empty. Callbacks are notified only after all drops succeed.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `item`");
        _db.execSQL("DROP TABLE IF EXISTS `room`");
        _db.execSQL("DROP TABLE IF EXISTS `roomBlock`");
        _db.execSQL("DROP TABLE IF EXISTS `itemInRoom`");
        _db.execSQL("DROP TABLE IF EXISTS `offer`");
        // mCallbacks is null when none were registered. The index loop reads the list size once
        // before it starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new database, so registered callbacks see the full
      // schema and can seed data.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run,
        // because both may query through this database.
        mDatabase = _db;
        // Prepares the invalidation tracker against the open connection so later writes to the
        // five tables can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migration steps run. None of the five tables declared
        // here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after migration, since this schema has no FTS tables, views or triggers
      // to restore.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Called after migrations to prove the result matches this version. Tables are checked in a
      // fixed order and the first mismatch returns at once, so a report names only one table even
      // if several differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 26 matches the 26 columns of the item DDL. In each Column the boolean is
        // notNull and the following number is the primary-key position, where 0 means not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(26);
        _columnsItem.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        // Position 1 marks `id` as the only primary-key column, matching PRIMARY KEY(`id`) in the
        // DDL.
        _columnsItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsItem.put("itemVersionId", new TableInfo.Column("itemVersionId", "TEXT", false, 0, null, 1));
        _columnsItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsItem.put("gameModeName", new TableInfo.Column("gameModeName", "TEXT", false, 0, null, 1));
        _columnsItem.put("teaser", new TableInfo.Column("teaser", "TEXT", false, 0, null, 1));
        _columnsItem.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, 1));
        _columnsItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsItem.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
        _columnsItem.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsItem.put("art", new TableInfo.Column("art", "BLOB", false, 0, null, 1));
        _columnsItem.put("contentAttachments", new TableInfo.Column("contentAttachments", "BLOB", false, 0, null, 1));
        _columnsItem.put("totalLikes", new TableInfo.Column("totalLikes", "INTEGER", true, 0, null, 1));
        _columnsItem.put("ownLikes", new TableInfo.Column("ownLikes", "INTEGER", true, 0, null, 1));
        _columnsItem.put("comingSoon", new TableInfo.Column("comingSoon", "INTEGER", true, 0, null, 1));
        _columnsItem.put("signInRequired", new TableInfo.Column("signInRequired", "INTEGER", true, 0, null, 1));
        _columnsItem.put("subscriptionRequired", new TableInfo.Column("subscriptionRequired", "INTEGER", true, 0, null, 1));
        _columnsItem.put("leaderboardsEnabled", new TableInfo.Column("leaderboardsEnabled", "INTEGER", true, 0, null, 1));
        _columnsItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsItem.put("hideNameInRooms", new TableInfo.Column("hideNameInRooms", "INTEGER", true, 0, null, 1));
        _columnsItem.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsItem.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, 1));
        _columnsItem.put("enableMSAA", new TableInfo.Column("enableMSAA", "INTEGER", true, 0, null, 1));
        _columnsItem.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsItem.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsItem.put("requiredSubscriptionLevel", new TableInfo.Column("requiredSubscriptionLevel", "INTEGER", false, 0, null, 1));
        // Empty sets mean no foreign keys or indices are expected. An index added to the live
        // table without updating these sets would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItem = new TableInfo("item", _columnsItem, _foreignKeysItem, _indicesItem);
        // Reads the actual columns, keys and indices from the open database. A missing table
        // yields no columns and so never equals the expected info.
        final TableInfo _existingItem = TableInfo.read(_db, "item");
        // Equality covers table name, columns, foreign keys and indices; any difference fails
        // validation.
        if (! _infoItem.equals(_existingItem)) {
          // The message prints both the expected and the found layout, so a failed migration shows
          // which columns differ.
          return new RoomOpenHelper.ValidationResult(false, "item(live.hatch.data.item.ItemDetails).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // Same pattern for room: 15 columns, keyed by `id`, with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(15);
        _columnsRoom.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsRoom.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRoom.put("permanentId", new TableInfo.Column("permanentId", "TEXT", false, 0, null, 1));
        _columnsRoom.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRoom.put("headerImage", new TableInfo.Column("headerImage", "BLOB", false, 0, null, 1));
        _columnsRoom.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsRoom.put("mainColor", new TableInfo.Column("mainColor", "INTEGER", false, 0, null, 1));
        _columnsRoom.put("headerOverlayColor", new TableInfo.Column("headerOverlayColor", "INTEGER", false, 0, null, 1));
        _columnsRoom.put("contentOverlayColor", new TableInfo.Column("contentOverlayColor", "INTEGER", false, 0, null, 1));
        _columnsRoom.put("adContext", new TableInfo.Column("adContext", "TEXT", false, 0, null, 1));
        _columnsRoom.put("signInRequired", new TableInfo.Column("signInRequired", "INTEGER", true, 0, null, 1));
        _columnsRoom.put("parentalLock", new TableInfo.Column("parentalLock", "INTEGER", true, 0, null, 1));
        _columnsRoom.put("defaultRoom", new TableInfo.Column("defaultRoom", "INTEGER", true, 0, null, 1));
        _columnsRoom.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        // `index` is a SQL keyword; the DDL escapes it with backticks, while TableInfo compares it
        // as a plain name.
        _columnsRoom.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoom = new TableInfo("room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
        final TableInfo _existingRoom = TableInfo.read(_db, "room");
        if (! _infoRoom.equals(_existingRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "room(live.hatch.data.item.Room).\n"
                  + " Expected:\n" + _infoRoom + "\n"
                  + " Found:\n" + _existingRoom);
        }
        // roomBlock has 8 columns. `roomId` and `linkedRoomId` are plain nullable text; no foreign
        // key ties them to room.
        final HashMap<String, TableInfo.Column> _columnsRoomBlock = new HashMap<String, TableInfo.Column>(8);
        _columnsRoomBlock.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsRoomBlock.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRoomBlock.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsRoomBlock.put("linkedRoomId", new TableInfo.Column("linkedRoomId", "TEXT", false, 0, null, 1));
        _columnsRoomBlock.put("videoPlaybackDisabled", new TableInfo.Column("videoPlaybackDisabled", "INTEGER", true, 0, null, 1));
        _columnsRoomBlock.put("assets", new TableInfo.Column("assets", "BLOB", false, 0, null, 1));
        _columnsRoomBlock.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0, null, 1));
        _columnsRoomBlock.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomBlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomBlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomBlock = new TableInfo("roomBlock", _columnsRoomBlock, _foreignKeysRoomBlock, _indicesRoomBlock);
        final TableInfo _existingRoomBlock = TableInfo.read(_db, "roomBlock");
        if (! _infoRoomBlock.equals(_existingRoomBlock)) {
          return new RoomOpenHelper.ValidationResult(false, "roomBlock(live.hatch.data.item.RoomBlock).\n"
                  + " Expected:\n" + _infoRoomBlock + "\n"
                  + " Found:\n" + _existingRoomBlock);
        }
        final HashMap<String, TableInfo.Column> _columnsItemInRoom = new HashMap<String, TableInfo.Column>(29);
        // `key` is the sole primary key here (position 1).
        _columnsItemInRoom.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        // Every row must name its containing block, since the column is NOT NULL.
        _columnsItemInRoom.put("containingRoomBlockId", new TableInfo.Column("containingRoomBlockId", "TEXT", true, 0, null, 1));
        _columnsItemInRoom.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        // `id` is NOT NULL but has key position 0, since rows are identified by `key`. Marking it
        // 1 would expect a composite key and fail against the DDL.
        _columnsItemInRoom.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        _columnsItemInRoom.put("itemVersionId", new TableInfo.Column("itemVersionId", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("gameModeName", new TableInfo.Column("gameModeName", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("teaser", new TableInfo.Column("teaser", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("art", new TableInfo.Column("art", "BLOB", false, 0, null, 1));
        _columnsItemInRoom.put("contentAttachments", new TableInfo.Column("contentAttachments", "BLOB", false, 0, null, 1));
        _columnsItemInRoom.put("totalLikes", new TableInfo.Column("totalLikes", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("ownLikes", new TableInfo.Column("ownLikes", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("comingSoon", new TableInfo.Column("comingSoon", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("signInRequired", new TableInfo.Column("signInRequired", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("subscriptionRequired", new TableInfo.Column("subscriptionRequired", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("leaderboardsEnabled", new TableInfo.Column("leaderboardsEnabled", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("hideNameInRooms", new TableInfo.Column("hideNameInRooms", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("deeplink", new TableInfo.Column("deeplink", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("enableMSAA", new TableInfo.Column("enableMSAA", "INTEGER", true, 0, null, 1));
        _columnsItemInRoom.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, 1));
        _columnsItemInRoom.put("requiredSubscriptionLevel", new TableInfo.Column("requiredSubscriptionLevel", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemInRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemInRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemInRoom = new TableInfo("itemInRoom", _columnsItemInRoom, _foreignKeysItemInRoom, _indicesItemInRoom);
        final TableInfo _existingItemInRoom = TableInfo.read(_db, "itemInRoom");
        if (! _infoItemInRoom.equals(_existingItemInRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "itemInRoom(live.hatch.kids.db.ItemInRoomBlock).\n"
                  + " Expected:\n" + _infoItemInRoom + "\n"
                  + " Found:\n" + _existingItemInRoom);
        }
        // offer uses 10 columns with `id` as key. Both `sku` and `defaultSku` are required, unlike
        // the other text columns.
        final HashMap<String, TableInfo.Column> _columnsOffer = new HashMap<String, TableInfo.Column>(10);
        _columnsOffer.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsOffer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsOffer.put("layout", new TableInfo.Column("layout", "INTEGER", false, 0, null, 1));
        _columnsOffer.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsOffer.put("bodyHtml", new TableInfo.Column("bodyHtml", "TEXT", false, 0, null, 1));
        _columnsOffer.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsOffer.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
        _columnsOffer.put("defaultSku", new TableInfo.Column("defaultSku", "TEXT", true, 0, null, 1));
        _columnsOffer.put("platform", new TableInfo.Column("platform", "INTEGER", true, 0, null, 1));
        _columnsOffer.put("timestamps", new TableInfo.Column("timestamps", "BLOB", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffer = new TableInfo("offer", _columnsOffer, _foreignKeysOffer, _indicesOffer);
        final TableInfo _existingOffer = TableInfo.read(_db, "offer");
        if (! _infoOffer.equals(_existingOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "offer(live.hatch.data.billing.Offer).\n"
                  + " Expected:\n" + _infoOffer + "\n"
                  + " Found:\n" + _existingOffer);
        }
        // Reached only when all five tables match. The null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bba741939661e883de62657fffd4243b", "97dc672e5f88080604caa41a02e29148");
    // The configuration's name becomes the database file name. A null name gives an in-memory
    // database under SupportSQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so tests or other callers can swap in their
    // own helper implementation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Sets up change tracking for the five data tables. There are no FTS shadow tables or views, so
   * both maps are empty.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE TABLE statements; a table left out here would not trigger
    // observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "item","room","roomBlock","itemInRoom","offer");
  }

  /**
   * Empties all five tables but keeps their schema and the stored hash.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through RoomDatabase rather than _db keeps the invalidation tracker in sync with the
      // transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `item`");
      _db.execSQL("DELETE FROM `room`");
      _db.execSQL("DELETE FROM `roomBlock`");
      _db.execSQL("DELETE FROM `itemInRoom`");
      _db.execSQL("DELETE FROM `offer`");
      // Without this mark, endTransaction rolls back. If any DELETE throws, all five tables keep
      // their rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success or failure, so the transaction is never left open.
      super.endTransaction();
      // Forces WAL content back into the main file before VACUUM. The result cursor is closed
      // straight away since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction. When the caller still holds an outer
      // transaction, compaction is skipped and only the deletes apply.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read serves the usual case, and the second check under
   * the lock ensures only one ItemDaoImpl is ever created, even when two threads race on the first
   * call.
   */
  @Override
  public ItemDao itemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDaoImpl(this);
        }
        return _itemDao;
      }
    }
  }

  /**
   * Same lazy, single-instance pattern as itemDao, guarded by the same monitor on this object.
   */
  @Override
  public OfferDao offerDao() {
    if (_offerDao != null) {
      return _offerDao;
    } else {
      synchronized(this) {
        if(_offerDao == null) {
          _offerDao = new OfferDaoImpl(this);
        }
        return _offerDao;
      }
    }
  }

  /**
   * Lazily builds the single RoomBlockDaoImpl, using the same double-checked pattern.
   */
  @Override
  public RoomBlockDao roomBlockDao() {
    if (_roomBlockDao != null) {
      return _roomBlockDao;
    } else {
      synchronized(this) {
        if(_roomBlockDao == null) {
          _roomBlockDao = new RoomBlockDaoImpl(this);
        }
        return _roomBlockDao;
      }
    }
  }

  /**
   * Lazily builds the single RoomDaoImpl. All four getters lock on this object, so their first
   * calls serialise against each other.
   */
  @Override
  public RoomDao roomDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDaoImpl(this);
        }
        return _roomDao;
      }
    }
  }
}
