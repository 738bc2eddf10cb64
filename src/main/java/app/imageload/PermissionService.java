/*
 * Requests Android runtime permissions through the host activity and reports each outcome as a
 * one-shot Observable of Boolean. syncWithLog first checks an LRU cache of earlier outcomes. It
 * then waits for an activity from the host and either reports an already granted first permission
 * or listens for results under the request code before asking the system. Outcomes are logged to
 * an optional stream and cached, so later requests with the same key return at once.
 */
package app.imageload;

import android.app.Activity;
import android.util.Log;
import android.util.LruCache;

import live.hatch.data.LogStream;

import app.analytics3.ActivityHost;
import app.analytics3.AnalyticsLogger;
import app.analytics3.SyncController;

import rx.Observable;
import rx.Observer;
import rx.subjects.BehaviorSubject;

public class PermissionService extends BaseService implements SyncController {
   private static final String TAG = "PermissionService";
   /**
    * Holds up to 100 outcomes keyed by the combined code and index computed in syncWithLog.
    */
   private final LruCache<Integer, Boolean> resultCache = new LruCache<>(100);
   private final ActivityHost activityProvider;
   private final AnalyticsLogger eventLogger;

   public PermissionService(ActivityHost activityProvider, AnalyticsLogger eventLogger) {
      this.activityProvider = activityProvider;
      this.eventLogger = eventLogger;
   }

   // Waits for the result of the given request code, logs and caches whether the first permission was granted
   private void requestPermissionAndNotify(int permissionCode, Observer<Boolean> syncState, LogStream eventStream, String successMsg, String failedMsg, int permissionKey) {
      subscriptions.subscribeActionUnmanaged(activityProvider.permissionResults().filter(new ActivityCodeFilter(permissionCode)), result -> {
         String message = successMsg;
         int[] grantResults = result.getGrantResults();
         boolean granted = false;
         // Only the first permission's result decides; 0 means granted, and an empty array, as for
         // a cancelled request, counts as denied.
         if (grantResults.length != 0 && grantResults[0] == 0) {
            granted = true;
         }
         if (!granted) {
            message = failedMsg;
         }
         if (eventLogger != null && eventStream != null && message != null) {
            eventLogger.logStream(eventStream, message);
         }
         resultCache.put(permissionKey, granted);
         syncState.onNext(granted);
      });
   }

   @Override
   public Observable<Boolean> syncRange(String[] permissions, int permissionCode, int permissionIndex) {
      return syncWithLog(permissions, permissionCode, permissionIndex, null, null, null, null);
   }

   @Override
   public boolean isSynced(String[] permissions) {
      Activity activity = activityProvider.getActivity();
      if (activity == null) {
         Log.e("PermissionService", "No activity for permission check");
         return false;
      }
      for (String permission : permissions) {
         // Any permission that is not granted makes the whole check false.
         if (activity.checkSelfPermission(permission) != 0) {
            return false;
         }
      }
      return true;
   }

   @Override
   public Observable<Boolean> syncWithLog(String[] permissions, int permissionCode, int permissionIndex, LogStream eventStream, String requestMsg, String successMsg, String failedMsg) {
      if (permissions != null && permissions.length != 0) {
         // Cache key combines the request code with the index
         int permissionKey = permissionIndex % 1000 + permissionCode * 1000;
         Boolean cached = resultCache.get(permissionKey);
         if (cached != null) {
            // Cached denials are returned as well, so a denied permission is not asked again while
            // its entry stays in the cache.
            return Observable.just(cached);
         }
         BehaviorSubject syncState = BehaviorSubject.create();
         subscriptions.subscribeActionUnmanaged(activityProvider.activityStream(), activity -> {
            if (eventLogger != null && eventStream != null && requestMsg != null) {
               eventLogger.logStream(eventStream, requestMsg);
            }
            // Only the first permission is checked; if it is held, the others are never requested.
            if (activity.checkSelfPermission(permissions[0]) == 0) {
               if (eventLogger != null && eventStream != null && successMsg != null) {
                  eventLogger.logStream(eventStream, successMsg);
               }
               resultCache.put(permissionKey, Boolean.TRUE);
               syncState.onNext(Boolean.TRUE);
            } else {
               // The listener is attached before the system request so that the result cannot
               // arrive unobserved.
               requestPermissionAndNotify(permissionCode, syncState, eventStream, successMsg, failedMsg, permissionKey);
               activity.requestPermissions(permissions, permissionCode);
            }
         });
         // take(1) completes after the first outcome, even if later activities trigger more
         // checks.
         return syncState.take(1);
      }
      // Null or empty permission arrays count as granted.
      return Observable.just(Boolean.TRUE);
   }
}
