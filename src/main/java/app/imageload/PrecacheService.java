/*
 * Downloads files listed by a precache endpoint into per-package cache directories, one at a time,
 * and records finished URLs and skipped items in SharedPreferences. start() waits for a delay or a
 * priority signal, then fetches the list at once and every two days after. enqueueItems splits the
 * entries into a startup queue, which is drained automatically, and a lazy list, which is used
 * only when showScreenTitle asks for an item. loadNext and loadItem call each other to walk the
 * startup queue. loadSubscription holds the one active download; disabling or prioritizing cancels
 * it by replacing that subscription, and downloadToFile checks for the cancel between chunks.
 */
package app.imageload;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import live.hatch.base.NetworkRequestProxy;

import app.analytics3.AppComponent;
import app.analytics3.SchedulerProvider;
import app.analytics3.ScreenController;
import app.analytics3.ServiceProvider;
import app.auth.session.AuthProviderSession;
import app.data.Result2;
import app.network.api.ItemPrecacheApi;
import app.rx.LifecycleDelegate;
import app.rx2.CacheCleaner;
import app.rx2.ExceptionUtil;

import o.a.f.item.AssetBundle;
import o.a.f.item.AssetUrl;
import o.a.f.item.SearchResponse;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class PrecacheService extends BaseService implements ScreenController {
  private static final String TAG = "PrecacheService";
  private static final String PREFS_NAME = "item_precache";
  private static final String URL_PREFIX = "url___";
  private static final String ITEM_ID_PREFIX = "itemid____";
  private static final long INTERVAL_DAYS = 2;
  private static final long START_DELAY_SECONDS = 10;
  private static final long DEBOUNCE_SECONDS = 3;
  private static final int BUFFER_SIZE = 4 * 1024;

  private final Context context;
  private final ItemPrecacheApi api;
  private final ServiceProvider dataSource;
  private final SchedulerProvider schedulers;
  private final NetworkRequestProxy<ItemPrecacheApi, ItemPrecacheApi, String> requestProxy;
  private final SharedPreferences prefs;
  /**
   * Holds the single in-flight download. Setting a new subscription unsubscribes the previous one,
   * which is how prioritizing and disabling cancel work.
   */
  private final SerialSubscription loadSubscription = new SerialSubscription();
  /**
   * Entries from priority bundles, drained front to back by loadNext. Prioritized entries are
   * pushed onto the front.
   */
  private final Deque<PrecacheFile> startupQueue = new LinkedList<>();
  /**
   * Non-priority entries. loadNext never reads this list, so an entry here is downloaded only
   * after showScreenTitle moves it into the startup queue.
   */
  private final List<PrecacheFile> lazyQueue = new ArrayList<>(100);
  /**
   * Guards both queues and priorityItem. Java monitors are reentrant, so showScreenTitle and
   * loadNext can run while enqueueItems already holds it.
   */
  private final Object lock = new Object();
  /**
   * Read inside the download loop on another thread, so a change made by setEnabled is seen
   * between chunks.
   */
  private final AtomicBoolean enabled = new AtomicBoolean(true);
  /**
   * Signals each prioritization; start() uses its first value to skip the startup delay.
   */
  private final BehaviorSubject<Object> prioritySubject = BehaviorSubject.create();

  /**
   * Last item requested by showScreenTitle. It is kept even when not yet queued, so a later
   * enqueueItems can apply it. Written under lock.
   */
  private String priorityItem;

  public PrecacheService(
      Context context,
      AuthProviderSession authProvider,
      ServiceProvider dataSource,
      AppComponent cacheConfig,
      SchedulerProvider schedulers) {
    super();
    this.context = context;
    this.dataSource = dataSource;
    this.schedulers = schedulers;
    this.requestProxy =
        new NetworkRequestProxy<ItemPrecacheApi, ItemPrecacheApi, String>(
            ItemPrecacheApi.class,
            ItemPrecacheApi.class,
            authProvider.observeUsername(),
            cacheConfig,
            this.dataSource,
            authProvider);
    // The proxy's lifecycle is attached to this service's inherited lifecycle, and all requests go
    // through its wrapper, stored as api.
    lifecycle.addChild(new LifecycleDelegate(this.requestProxy));
    this.api = this.requestProxy.getWrapper();
    // Private preferences keyed by a prefix plus a URL or item id. Entries are only ever written
    // as true, so a missing key means not done.
    this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  private boolean isUrlLoaded(String url) {
    return this.prefs.getBoolean(URL_PREFIX + url, false);
  }

  private boolean isItemLoaded(String itemId) {
    return this.prefs.getBoolean(ITEM_ID_PREFIX + itemId, false);
  }

  private void setUrlLoaded(String url, boolean loaded) {
    this.prefs.edit().putBoolean(URL_PREFIX + url, loaded).apply();
  }

  private void setItemLoaded(String itemId, boolean loaded) {
    this.prefs.edit().putBoolean(ITEM_ID_PREFIX + itemId, loaded).apply();
  }

  /**
   * Called with each fetched list. A bundle lacking an item id, package name or asset list is
   * skipped whole, while an asset lacking a URL is skipped alone. A bundle with two asset URLs
   * becomes two PrecacheFile entries that share its item id and package.
   */
  private void enqueueItems(SearchResponse response) {
    List<AssetBundle> results = response.getResults();
    if (results == null) {
      Log.d(TAG, "No initial precaches");
      return;
    }
    boolean started = false;
    synchronized (this.lock) {
      for (AssetBundle item : results) {
        String itemId = item.getItem();
        String packageName = item.getPackageName();
        List<AssetUrl> assets = item.getAssets();
        if (itemId == null || packageName == null || assets == null) {
          Log.e(TAG, "No precache data for: " + item.getPackageName());
          continue;
        }
        for (AssetUrl asset : assets) {
          String url = asset.getUrl();
          if (url == null) {
            Log.e(TAG, "No precache URL for: " + item.getPackageName());
            continue;
          }
          PrecacheFile file = new PrecacheFile(itemId, packageName, url);
          if (item.isPriority()) {
            Log.d(TAG, "Startup prioritized: " + item.getPackageName());
            if (!this.startupQueue.offerLast(file)) {
              Log.e(TAG, "Could not queue precache item");
            }
          } else {
            Log.d(TAG, "Loaded only if needed: " + item.getPackageName());
            this.lazyQueue.add(file);
          }
        }
      }
      // Reapplies a pending priority to the new entries. If showScreenTitle finds a match, it
      // starts loading and the total shrinks. For example, 3 startup plus 2 lazy entries gives 5
      // before and 4 after, so started is true and the extra loadNext below is skipped.
      if (this.priorityItem != null) {
        int queued = this.startupQueue.size() + this.lazyQueue.size();
        this.showScreenTitle(this.priorityItem);
        started = this.startupQueue.size() + this.lazyQueue.size() < queued;
      }
    }
    // Starts draining when no prioritized load began. If a download is already running, the new
    // one replaces it in loadSubscription.
    if (!started) {
      this.loadNext();
    }
  }

  /**
   * Moves straight on to the next entry when openScreen marked the item or the URL is already
   * stored; repeated lists re-queue the same URLs and are filtered out here. Otherwise it
   * subscribes to the download and records the subscription both locally and in loadSubscription.
   */
  private void loadItem(final String itemId, final String packageName, final String url) {
    if (this.isItemLoaded(itemId)) {
      Log.d(TAG, "Item already loaded: " + itemId + " for " + packageName);
      this.loadNext();
      return;
    }
    if (this.isUrlLoaded(url)) {
      Log.d(TAG, "Url already loaded: " + url + " for " + packageName);
      this.loadNext();
      return;
    }
    Log.d(TAG, "Loading precache for package: " + packageName + ", url: " + url);
    // Filled only after subscribing, so a body delivered synchronously sees null here and the
    // chain still moves on.
    final AtomicReference<Subscription> socketHolder = new AtomicReference<>(null);
    Subscription subscription =
        this.lifecycle.subscribeObserver(
            this.api.getUrl(url),
            new Subscriber<ResponseBody>() {
              @Override
              public void onCompleted() {}

              @Override
              public void onError(Throwable e) {
                // A failed request leaves the URL unmarked, so the next list refresh queues it
                // again; meanwhile the chain continues with the next entry.
                Log.e(PrecacheService.TAG, "Load error", e);
                PrecacheService.this.loadNext();
              }

              @Override
              public void onNext(ResponseBody body) {
                downloadToFile(packageName, url, body, socketHolder);
                Subscription current = socketHolder.get();
                // Moves on only if this download was not cancelled. A cancelled chain stops here
                // because whoever cancelled it has either started the next load or disabled the
                // service.
                if (current == null || !current.isUnsubscribed()) {
                  PrecacheService.this.loadNext();
                }
              }
            });
    socketHolder.set(subscription);
    this.loadSubscription.set(subscription);
  }

  /**
   * Takes the head of the startup queue inside its synchronized block but starts the download
   * after leaving it. Returns quietly when disabled or when the queue is empty, which ends the
   * chain until something calls it again.
   */
  private void loadNext() {
    if (!this.enabled.get()) {
      Log.e(TAG, "Not enabled, not loading");
      return;
    }
    PrecacheFile next;
    synchronized (this.lock) {
      Log.d(TAG, "Load next, queue size: " + this.startupQueue.size());
      try {
        next = this.startupQueue.removeFirst();
      } catch (NoSuchElementException e) {
        Log.d(TAG, "Queue finished");
        return;
      }
    }
    this.loadItem(next.getItemId(), next.getPackageName(), next.getUrl());
  }

  /**
   * Cancels the current download even when loadNext then starts nothing, for example when the
   * service is disabled.
   */
  private void resetAndLoadNext() {
    this.loadSubscription.set(Subscriptions.empty());
    this.loadNext();
  }

  /**
   * Streams the body into a file named after the URL's last path segment, inside the package's
   * cache directory. The URL is marked only after a full copy, so any early return leaves it
   * unmarked and a later pass fetches it again.
   */
  private void downloadToFile(
      String packageName,
      String url,
      ResponseBody response,
      AtomicReference<Subscription> socketHolder) {
    if (!this.enabled.get()) {
      Log.d(TAG, "Don't load because service disabled");
      return;
    }
    String tileCachePath = CacheCleaner.getGameCacheDir(this.context, packageName);
    if (tileCachePath == null) {
      Log.e(TAG, "Could not create tile cache path for: " + packageName);
      return;
    }
    // The file name must be non-empty. A URL such as a/b/tile.bin gives tile.bin, while one ending
    // in '/' or containing no '/' is rejected.
    int i = url.lastIndexOf('/');
    if (i < 0 || i >= url.length() - 1) {
      Log.e(TAG, "No precache file name in URL: " + url + ", package: " + packageName);
      return;
    }
    Log.d(TAG, "Precache loading: " + url);
    String fileName = url.substring(i + 1);
    File file = new File(tileCachePath, fileName);
    InputStream input = response.byteStream();
    // Captured once before copying. Because loadItem fills the holder only after subscribing, this
    // can be null for a synchronous delivery, and then only the enabled flag can stop the copy.
    Subscription subscription = socketHolder.get();
    try {
      FileOutputStream output = new FileOutputStream(file);
      try {
        long total = 0;
        byte[] data = new byte[BUFFER_SIZE];
        while (true) {
          int count = input.read(data);
          if (count == -1) {
            break;
          }
          // Checked after each read of up to 4096 bytes, so a cancel takes effect within one
          // buffer. The partly written file is left in place and the URL stays unmarked.
          if (!this.enabled.get()) {
            Log.d(TAG, "Cancel loading because service disabled: " + packageName);
            return;
          }
          if (subscription != null && subscription.isUnsubscribed()) {
            Log.d(TAG, "Cancel loading because loading cancelled: " + packageName);
            return;
          }
          output.write(data, 0, count);
        }

        // Copy whatever is still left in the input after the loop above
        data = new byte[BUFFER_SIZE];

        while (-1 != (i = input.read(data))) {
          output.write(data, 0, i);
          total += i;
        }
        this.setUrlLoaded(url, true);
        Log.d(TAG, "Successfully loaded precache for package: " + packageName + ", url: " + url);
      } finally {
        try {
          output.close();
        } catch (IOException ignore) {
        }
        Log.d(TAG, "Precache output closed");
      }
    } catch (IOException e) {
      // Failures to open or write the file are logged and swallowed; the caller still continues
      // the chain unless the download was cancelled.
      Log.e(TAG, "Precache write error", e);
    } finally {
      // Runs on every path, including the early returns inside the copy loop; the output stream is
      // closed by the inner finally.
      try {
        if (input != null) {
          input.close();
        }
      } catch (IOException ignore) {
      }
      Log.d(TAG, "Precache input closed");
    }
  }

  /**
   * Marks the whole item as done without downloading it. loadItem then skips every URL of that
   * item, and the mark persists across runs.
   */
  @Override
  public void openScreen(String itemId) {
    Log.d(TAG, "Skip item: " + itemId);
    this.setItemLoaded(itemId, true);
  }

  /**
   * Acts only on a real change. Enabling restarts the chain from the queue head. Disabling cancels
   * the active download but keeps the queues, so enabling later resumes with the next queued
   * entry.
   */
  @Override
  public void setEnabled(boolean enabled) {
    boolean changed = this.enabled.getAndSet(enabled) != enabled;
    if (!changed) {
      return;
    }
    Log.d(TAG, "Set enabled: " + enabled);
    if (enabled) {
      this.loadNext();
    } else {
      this.loadSubscription.set(Subscriptions.empty());
    }
  }

  /**
   * Looks in the startup queue first and then the lazy list, and moves only the first entry with
   * that item id; its other URLs keep their places. The match is removed from both queues and put
   * at the startup head, then the current download is cancelled and the match is started. The
   * interrupted entry is not re-queued and stays unmarked. The signal is sent even when nothing
   * matched.
   */
  @Override
  public void showScreenTitle(String itemId) {
    Log.d(TAG, "Should prioritize: " + itemId);
    synchronized (this.lock) {
      this.priorityItem = itemId;
      PrecacheFile found = null;
      for (PrecacheFile file : this.startupQueue) {
        if (file.getItemId().equals(itemId)) {
          found = file;
          break;
        }
      }
      if (found == null) {
        for (PrecacheFile file : this.lazyQueue) {
          if (file.getItemId().equals(itemId)) {
            found = file;
            break;
          }
        }
      }
      if (found != null) {
        Log.d(TAG, "Prioritizing: " + found);
        this.startupQueue.remove(found);
        this.lazyQueue.remove(found);
        this.startupQueue.addFirst(found);
        this.resetAndLoadNext();
      }
    }
    this.prioritySubject.onNext(ExceptionUtil.SENTINEL);
  }

  /**
   * Precaching starts after whichever comes first: the startup delay followed by a quiet spell
   * with no session events, or the first prioritization.
   */
  @Override
  public void start() {
    Log.d(TAG, "Start precaching soon");
    // startWith gives the debounce an initial value, so with no session events it emits three
    // seconds after the ten-second timer. Each session event restarts that wait, and take(1) ends
    // it; amb then keeps whichever branch emits first.
    Observable delay =
        Observable.amb(
            Observable.timer(START_DELAY_SECONDS, TimeUnit.SECONDS, this.schedulers.getComputeScheduler())
                .doOnNext(PrecacheDelayAction.INSTANCE)
                .switchMap(ignored -> this.dataSource.sessionEvents()
                    .map(ConstantFunc.INSTANCE)
                    .startWith(ExceptionUtil.SENTINEL)
                    .debounce(DEBOUNCE_SECONDS, TimeUnit.SECONDS, this.schedulers.getComputeScheduler())
                    .take(1)),
            this.prioritySubject.observeOn(this.schedulers.getComputeScheduler()).take(1));
    // startWith runs the delay to completion before subscribing to the interval. The list is
    // therefore fetched once when the delay ends and then every two days after that. switchMap
    // drops a fetch still running when the next tick arrives, and onErrorResumeNext routes errors
    // to PrecacheErrorHandler instead of ending the stream.
    lifecycle.bindObservable(Observable.interval(INTERVAL_DAYS, TimeUnit.DAYS, this.schedulers.getComputeScheduler())
        .startWith(delay.map(ZeroLongFunc.INSTANCE))
        .doOnNext(PrecacheNowAction.INSTANCE)
        .switchMap(tick -> this.requestProxy
            .refreshNormal(ItemPrecacheApi::getItemPrecaches)
            .compose(Result2.unwrap())
            .onErrorResumeNext(PrecacheErrorHandler.INSTANCE)),
        PrecacheService.this::enqueueItems);
  }

  /**
   * Immutable queue entry that only the outer class can construct. Equality and the hash cover all
   * three fields and tolerate nulls, which the remove calls in showScreenTitle depend on.
   */
  public static class PrecacheFile {
    private final String itemId;
    private final String packageName;
    private final String url;

    private PrecacheFile(String itemId, String packageName, String url) {
      super();
      this.itemId = itemId;
      this.packageName = packageName;
      this.url = url;
    }

    public String getItemId() {
      return this.itemId;
    }

    public String getPackageName() {
      return this.packageName;
    }

    public String getUrl() {
      return this.url;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass())
        return false;
      PrecacheFile that = (PrecacheFile) o;
      if (this.itemId != null ? !this.itemId.equals(that.itemId) : that.itemId != null) return false;
      if (this.packageName != null
          ? !this.packageName.equals(that.packageName)
          : that.packageName != null) return false;
      return this.url != null ? this.url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
      int result = this.itemId != null ? this.itemId.hashCode() : 0;
      result = 31 * result + (this.packageName != null ? this.packageName.hashCode() : 0);
      result = 31 * result + (this.url != null ? this.url.hashCode() : 0);
      return result;
    }

    /**
     * Used by the prioritization log line.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("PrecacheFile{");
      sb.append("itemId='").append(this.itemId).append('\'');
      sb.append(", packageName='").append(this.packageName).append('\'');
      sb.append(", url='").append(this.url).append('\'');
      sb.append('}');
      return sb.toString();
    }
  }
}
