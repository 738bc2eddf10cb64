/*
 * Measures round-trip latency to a server-supplied list of data centers and posts the results back
 * through the same API. On start, network changes are combined with the app-state stream. Whenever
 * that combination yields true, the service fetches the list and measures it twice, first in a
 * short pass and then in a long one. Each resulting list goes into a local BehaviorSubject. A
 * second chain combines that subject with network info, network changes and visibility changes,
 * then posts the list with retries and signals events() subscribers. For each data center an ICMP
 * echo is tried first, and timed HTTPS GETs to the ping address are used if it errors.
 */
package app.latency.rx;

import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructPollfd;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics3.ActivityHost;
import app.analytics3.SchedulerProvider;
import app.analytics3.ServiceProvider;
import app.analytics3.ConnectivitySource;
import app.analytics3.Startable;
import app.auth.session.AuthProviderSession;
import app.data.Result2;
import app.imageload.LifecycleDelegate;
import app.network.api.DataCentersApi;
import app.rx2.ExceptionUtil;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Emitter;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.util.async.Async;

public abstract class BaseLatencyRoutingService extends LifecycleDelegate implements Startable {

    private static final String TAG = "BaseLatencyRoutingServ";
    /**
     * Only network emissions after the first are debounced; the first one passes through
     * immediately.
     */
    private static final long DEBOUNCE_SECONDS = 3L;
    /**
     * Checked after every ICMP ping; once exceeded, the run throws instead of returning samples,
     * which sends measureEach to the HTTP fallback.
     */
    private static final long PING_DEADLINE_MS = 20000L;
    private static final long PING_DELAY_MS = 10L;
    private static final String HEADER_CONNECTION = "connection";
    private static final String HEADER_KEEP_ALIVE = "keep-alive";
    /**
     * One ping is skipped, so a long ICMP run keeps 4 samples and a short one (2 pings) keeps 1.
     */
    private static final int ICMP_PINGS_LONG = 5;
    private static final int ICMP_PINGS_SHORT = 2;
    private static final int PING_TIMEOUT_MS = 2000;
    private static final int ICMP_SKIPPED_PINGS = 1;
    /**
     * The skip count only drops on successful responses, so a long run keeps at most 5 samples and
     * a short run at most 1.
     */
    private static final int HTTP_PINGS_LONG = 7;
    private static final int HTTP_PINGS_SHORT = 3;
    private static final int HTTP_SKIPPED_PINGS = 2;
    private static final short ICMP_ID = 0xc0;
    public final SchedulerProvider scheduler;
    private final ActivityHost reporter;
    private final ConnectivitySource stateSource;
    private final OkHttpClient httpClient;
    /**
     * Receives ExceptionUtil.SENTINEL after each successful post; being a BehaviorSubject, it
     * replays the latest signal to late subscribers of events().
     */
    private final BehaviorSubject<Object> resultSubject = BehaviorSubject.create();
    private final DataCentersApi api;

    public BaseLatencyRoutingService(ServiceProvider serviceProvider,
                                     AuthProviderSession authSession,
                                     ConnectivitySource stateSource,
                                     ActivityHost reporter,
                                     SchedulerProvider scheduler) {
        this.stateSource = stateSource;
        this.reporter = reporter;
        this.scheduler = scheduler;

        // This single client serves both the data-center API calls and the HTTP latency requests.
        this.httpClient = authSession.refreshSession(serviceProvider.getPrimaryScheduler());

        this.api = serviceProvider.createResponse(httpClient).create(DataCentersApi.class);
    }

    @Override
    public Observable<?> events() {
        return resultSubject;
    }

    // one's-complement of the folded 16-bit word sum
    private static short checksum(final byte[] data) {
        // Bytes pair into big-endian 16-bit words, and an odd trailing byte counts as a high byte;
        // e.g. {0x08,0,0,0,0,0,0,0} sums to 0x0800 and returns (short) 0xF7FF.
        long sum = 0;
        int i = 0;
        int length = data.length;
        while (length > 0) {
            sum += (data[i++] & 0xff) << 8;
            if ((--length) == 0) {
                break;
            }
            sum += (data[i++] & 0xff);
            --length;
        }
        // A single fold is enough for the 8-byte header: the worst case 4×0xFFFF = 0x3FFFC folds
        // to 0xFFFF.
        sum = (sum >> 16) + (sum & 0xffff);
        return (short) ~sum;
    }

    // 8-byte ICMP echo request header
    private static byte[] buildIcmpPacket(boolean v6, short id, short seq) {
        final byte[] packet = new byte[8];
        // 0x08 is the IPv4 echo request type and 0x80 (128) the ICMPv6 one.
        packet[0] = (byte) (v6 ? 0x80 : 0x08); // type
        packet[1] = 0; // code
        // The id and sequence are stored low byte first.
        packet[4] = (byte) id;
        packet[5] = (byte) (id >> 8);
        packet[6] = (byte) seq;
        packet[7] = (byte) (seq >> 8);

        // The checksum is computed while bytes 2–3 are still zero, then written into them.
        final short checksum = checksum(packet);
        packet[2] = (byte) checksum;
        packet[3] = (byte) (checksum >> 8);

        return packet;
    }

    private Observable<LatencySamples> httpLatencyObservable(final String host, boolean shortRun) {
        // A null host produces one null item rather than an error, so a missing ICMP host does not
        // trigger the HTTP fallback.
        if (host == null) {
            return Observable.just(null);
        }
        // The blocking HTTP loop runs asynchronously rather than on the subscribing thread.
        return Async.start(() -> measureHttpAverage(host, shortRun));
    }

    private Observable<LatencySamples> icmpLatencyObservable(final String host, boolean shortRun) {
        if (host == null) {
            return Observable.just(null);
        }
        // Any failure, including host resolution or the deadline, ends this stream with an error,
        // which measureEach turns into the HTTP fallback.
        return Observable.create(subscriber -> {
            try {
                Log.d(TAG, "createPingObservable: " + host);
                LatencySamples data = averageIcmpLatency(
                        InetAddress.getByName(host),
                        shortRun ? ICMP_PINGS_SHORT : ICMP_PINGS_LONG,
                        0L,
                        PING_TIMEOUT_MS,
                        PING_DEADLINE_MS);
                subscriber.onNext(data);
            }
            catch (Exception e) {
                subscriber.onError(e);
            }
            finally {
                subscriber.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private LatencySamples averageIcmpLatency(final InetAddress ip,
                                              int count,
                                              long msBetweenPings,
                                              int timeoutMillis,
                                              long deadlineMillis) throws Exception {
        // Starts the overall deadline clock for the whole run, not for each ping.
        final long startTime = SystemClock.elapsedRealtime();
        // the first ping is not counted
        int skip = ICMP_SKIPPED_PINGS;
        final LatencySamples samples = new LatencySamples();
        for (short i = 0; i < count; i++) {
            // -1 stays when the ping threw; poll timeouts also return -1, and both are added as
            // samples once the skip is spent.
            long elapsedTime = -1L;
            try {
                elapsedTime = icmpPing(ip, timeoutMillis, ICMP_ID, i);
            }
            catch (Exception e) {
                Log.w(TAG, "Failed ping ignored, continuing.");
            }
            Log.d(TAG, "Ping ICMP measurement: " + elapsedTime + " ms, skipped: " + (skip > 0));
            if (skip <= 0) {
                samples.add(elapsedTime);
            }
            skip--;
            // Checked after each ping and before the sleep; a deadline breach discards the samples
            // collected so far.
            if ((SystemClock.elapsedRealtime() - startTime) >= deadlineMillis) {
                throw new Exception("Deadline met");
            }
            // The caller passes 0, so no real pause is taken between pings.
            Thread.sleep(msBetweenPings);
        }
        return samples;
    }

    private Observable<DataCenterList> fetchDataCenters() {
        return api.getDataCenterLatency()
                .subscribeOn(scheduler.getComputeScheduler());
    }

    private Observable<List<DataCenter>> measureDataCenters(boolean shortRun) {
        return fetchDataCenters().compose(latencyTransformer(shortRun))
                .doOnSubscribe(new QuickLatencyAction(shortRun));
    }

    /**
     * Returns the milliseconds from send until the socket became readable, or -1 if nothing
     * arrived within timeoutMs; any other failure throws.
     */
    private Long icmpPing(final InetAddress target, int timeoutMs, short id, short seq) throws Exception {
        if (!(target instanceof Inet4Address) && !(target instanceof Inet6Address)) {
            throw new Exception("ip must be instance of Inet4Address or Inet6Address");
        }
        final boolean v6 = target instanceof Inet6Address;
        final int protocol = v6 ? OsConstants.IPPROTO_ICMPV6 : OsConstants.IPPROTO_ICMP;
        final int socketFamily = v6 ? OsConstants.AF_INET6 : OsConstants.AF_INET;
        FileDescriptor socket = null;
        try {
            // A datagram socket with an ICMP protocol carries only the ICMP header built above;
            // the kernel adds the IP header.
            socket = Os.socket(socketFamily, OsConstants.SOCK_DGRAM, protocol);
            if (socket.valid()) {
                final StructPollfd pollFd = new StructPollfd();
                pollFd.fd = socket;
                pollFd.events = (short) OsConstants.POLLIN;
                final byte[] packet = buildIcmpPacket(v6, id, seq);
                int rc = Os.sendto(socket, packet, 0, packet.length, 0, target, 0);
                // Timing starts after sendto returns and stops when poll returns, before the reply
                // is read.
                long start = SystemClock.elapsedRealtime();
                if (rc >= 0) {
                    rc = Os.poll(new StructPollfd[]{pollFd}, timeoutMs);
                    long elapsedTime = SystemClock.elapsedRealtime() - start;
                    if (rc >= 0) {
                        if ((pollFd.revents & OsConstants.POLLIN) != 0) {
                            pollFd.events = 0;
                            // 64 = MSG_DONTWAIT
                            rc = Os.recvfrom(socket, packet, 0, packet.length, 64, null);
                            if (rc >= 0) {
                                return elapsedTime;
                            }
                            throw new IOException("Receive failed " + rc);
                        }
                        else {
                            // Poll returned without POLLIN, i.e. it timed out, which is reported
                            // as -1 rather than as an error.
                            return (long) -1;
                        }
                    }
                    else {
                        throw new IOException("Poll failed");
                    }
                }
                else {
                    throw new IOException("Send failed " + rc);
                }
            }
            else {
                throw new IOException("Socket creation failed: Invalid socket");
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Ping failed", e);
            // Rethrown after logging; averageIcmpLatency catches it and records -1 for this ping.
            throw e;
        }
        finally {
            if (socket != null) {
                try {
                    // Close errors are logged and not thrown, so they cannot replace the ping
                    // result or the original exception.
                    Os.close(socket);
                }
                catch (Exception e) {
                    Log.e(TAG, "Closing socket failed", e);
                }
            }
        }
    }

    public abstract Observable<Result2<String>> observeNetworkInfo();

    private Observable.Transformer<DataCenterList, List<DataCenter>> latencyTransformer(boolean shortRun) {
        return new LatencyMeasureTransformer(this, shortRun);
    }

    private Observable<DataCenter> measureEach(DataCenterList collection, boolean shortRun) {
        final List<DataCenter> centers = collection.getDataCenters();
        // A list without data centers completes with no items, so nothing is measured or posted
        // downstream.
        if (centers == null) {
            return Observable.empty();
        }
        // concatMap measures the data centers one at a time and in list order. An ICMP error
        // switches to HTTP on the separate pingAddress, and null results are filtered out before
        // LatencyPopulator is applied.
        return Observable.from(centers).concatMap(dataCenter -> icmpLatencyObservable(dataCenter.getPingHost(), shortRun)
                .onErrorResumeNext(e -> httpLatencyObservable(dataCenter.getPingAddress(), shortRun))
                .filter(NonNullPingFilter.INSTANCE)
                .switchMap(new LatencyPopulator(dataCenter)));
    }


    private Observable<Object> sendLatencyData(List<DataCenter> dataCenters) {
        Log.d(TAG, "sendLatencyData: started");
        return api.postDataCenterLatency(dataCenters)
                .subscribeOn(scheduler.getComputeScheduler());
    }

    /**
     * Blocks for up to count sequential requests; failed or non-2xx requests add no sample, so the
     * result can be empty.
     */
    public LatencySamples measureHttpAverage(String host, boolean shortRun) {
        Log.d(TAG, "Try to get average latency with HTTP GET from: " + host);
        final int count = shortRun ? HTTP_PINGS_SHORT : HTTP_PINGS_LONG;
        // the first requests are not counted
        int skip = HTTP_SKIPPED_PINGS;
        final LatencySamples samples = new LatencySamples();
        for (int i = 0; i < count; i++) {
            final Request.Builder builder = new Request.Builder();
            builder.method("GET", null);
            // keep TCP connection
            builder.addHeader(HEADER_CONNECTION, HEADER_KEEP_ALIVE);
            // Only the scheme is prepended, so the host string may also carry a port or path.
            final Request.Builder url = builder.url("https://" + host);
            // FORCE_NETWORK stops a cached response from producing a near-zero time.
            final Request req = url.cacheControl(okhttp3.CacheControl.FORCE_NETWORK).build();
            final Call c = httpClient.newCall(req);
            final long startTime = System.nanoTime();
            try (Response resp = c.execute()) {
                // A non-2xx status is neither sampled nor counted against the skip, so two
                // failures followed by three successes yield one sample.
                if (!resp.isSuccessful()) {
                    Log.e(TAG, "Ping HTTP request unsuccessful, code: " + resp.code());
                }
                else {
                    // Integer division truncates, e.g. 45,600,000 ns becomes 45 ms.
                    final long elapsedTime = (System.nanoTime() - startTime) / 1_000_000;
                    Log.d(TAG, "Ping HTTP measurement: " + elapsedTime + " ms, skipped: " + (skip > 0));
                    if (skip <= 0) {
                        samples.add(elapsedTime);
                    }
                    skip--;
                }
            }
            catch (IOException e) {
                // Only IOException is absorbed here; other runtime exceptions propagate out of the
                // loop.
                Log.e(TAG, "Ping HTTP request error", e);
            }
        }
        return samples;
    }

    public Observable measureLatencies(boolean shortRun, DataCenterList collection) {
        return measureEach(collection, shortRun);
    }

    public abstract Observable<Boolean> observeAppState();

    @Override
    public void start() {
        Log.d(TAG, "start() called");
        Observable connectionChanges = Observable.concat(
                stateSource.observeNetworks().take(1), stateSource.observeNetworks().skip(1)
                        .debounce(DEBOUNCE_SECONDS, TimeUnit.SECONDS));

        // Bridges the measurement chain to the sending chain and holds the most recent measured
        // list.
        BehaviorSubject behaviorSubject = BehaviorSubject.create();
        delegate.subscribeAction(Observable.combineLatest(connectionChanges, observeAppState(), PairAndFlagCombiner.INSTANCE)
                .switchMap(networksChanged -> {
                    if (!(Boolean) networksChanged) {
                        return Observable.empty();
                    }
                    Log.d(TAG, "Change in network or application state detected!");
                    // The short pass emits a quick result before the long pass replaces it; errors
                    // are mapped by PingErrorLogger instead of ending the subscription.
                    return measureDataCenters(true)
                            .concatWith(measureDataCenters(false))
                            .onErrorReturn(PingErrorLogger.INSTANCE);
                })
                .filter(NonNullListFilter.INSTANCE), behaviorSubject::onNext);

        Observable networkChanges = connectionChanges.map(NonNullPairFilter.INSTANCE);
        // combineLatest emits nothing until all four sources have emitted once, then re-runs the
        // post on every later emission from any of them.
        Observable measurements = Observable.combineLatest(
                observeNetworkInfo(), behaviorSubject, networkChanges, reporter.visibilityChanges(),
                LatencyResultCombiner.INSTANCE)
                .switchMap(dataCenters -> {
                    if (dataCenters == null) {
                        return Observable.empty();
                    }
                    // The post is retried through LatencyRetryMapper, and its response is mapped
                    // by ConstantListFunc with the list that was sent.
                    return sendLatencyData((List<DataCenter>) dataCenters)
                            .map(new ConstantListFunc((List<DataCenter>) dataCenters))
                            .retryWhen(new LatencyRetryMapper(this));
                });
        delegate.subscribeAction(measurements, measured -> {
            Log.d(TAG, "Measurements sent: " + measured);
            // Fires once per successful post, not once per data center.
            resultSubject.onNext(ExceptionUtil.SENTINEL);
        });

    }
}
