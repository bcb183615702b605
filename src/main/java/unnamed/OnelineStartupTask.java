/*
 * Packs five coroutine bodies into one suspend lambda, chosen by kind. They read a picked document
 * as UTF-8 text, swap the job held in a JobSlot for a newly launched one, run the activity's
 * start-up work, run a block to completion while blocking the caller, and check for an app update.
 * The coroutine machinery calls create to get a fresh instance bound to the scope or context, then
 * calls invokeSuspend with the previous result. Each body checks that result for failure before
 * doing anything else. Each body then runs straight through and either returns its value or
 * throws.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.melnonia.oneline.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnelineStartupTask extends SuspendLambda implements Function2 {
    /**
     * Selects the body: 0 reads a document, 1 swaps a slot's job, 2 runs start-up work and 3 runs
     * a block while blocking. Any other value checks for an update; create uses 4 for it.
     */
    public final int kind;
    /**
     * Holds the Context for kinds 0 and 2. For kinds 1, 3 and 4, create fills it with the scope
     * object passed in, and it stays null until then.
     */
    public Object receiver;
    /**
     * Per-kind input: a Uri, a JobSlot, a MainActivity, a Function2 block or the installed version
     * string, cast back to its type in create and invokeSuspend.
     */
    public final Object value;

    /**
     * Kind 0 constructor. The arity of 2 passed to super matches invoke taking a scope and a
     * continuation.
     */
    public OnelineStartupTask(Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.receiver = context;
        this.value = uri;
    }

    @Override
    public final Object invoke(Object scopeArg, Object completion) {
        // Every kind builds a fresh copy via create, so this instance's fields are never reused,
        // then starts that copy with Unit as the first result.
        switch (this.kind) {
            case 0:
                return ((OnelineStartupTask) create((Continuation) completion, (CoroutineScope) scopeArg)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((OnelineStartupTask) create((Continuation) completion, (CoroutineScope) scopeArg)).invokeSuspend(Unit.INSTANCE);
            case 2:
                ((OnelineStartupTask) create((Continuation) completion, (CoroutineScope) scopeArg)).invokeSuspend(Unit.INSTANCE);
                // The kind 2 body's result is dropped here, so callers always get Unit.
                return Unit.INSTANCE;
            case 3:
                return ((OnelineStartupTask) create((Continuation) completion, (CoroutineScope) scopeArg)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((OnelineStartupTask) create((Continuation) completion, (CoroutineScope) scopeArg)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scopeArg) {
        Object value = this.value;
        // For kinds 1, 3 and 4 the new instance's receiver becomes scopeArg rather than the
        // old receiver. Kinds 0 and 2 keep the stored Context.
        switch (this.kind) {
            case 0:
                return new OnelineStartupTask((Context) this.receiver, (Uri) value, continuation);
            case 1: {
                OnelineStartupTask task = new OnelineStartupTask((JobSlot) value, continuation, 1);
                task.receiver = scopeArg;
                return task;
            }
            case 2:
                return new OnelineStartupTask((MainActivity) value, (Context) this.receiver, continuation);
            case 3: {
                OnelineStartupTask task = new OnelineStartupTask((Function2) value, continuation, 3);
                task.receiver = scopeArg;
                return task;
            }
            default: {
                OnelineStartupTask task = new OnelineStartupTask((String) value, continuation, 4);
                task.receiver = scopeArg;
                return task;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object lastResult) {
        try {
            Object value = this.value;
            switch (this.kind) {
                case 0: {
                    // reads the whole picked file as text
                    ResultChecks.throwOnFailure(lastResult);
                    // openInputStream can return null for a provider that gives no stream; that
                    // case is turned into an IOException with a fixed message.
                    InputStream stream = ((Context) this.receiver).getContentResolver().openInputStream((Uri) value);
                    if (stream == null) {
                        throw new IOException("\u65e0\u6cd5\u8bfb\u53d6\u6240\u9009\u6587\u4ef6");
                    }
                    String text;
                    try {
                        // Decodes the bytes as UTF-8 whatever the file's own encoding, and
                        // readText reads to end of stream through an 8192-char buffer.
                        InputStreamReader reader = new InputStreamReader(stream, Charsets.UTF_8);
                        text = TextStreams.readText(new BufferedReader(reader, 8192));
                    } catch (Throwable e) {
                        // If reading fails, closeFinally closes the stream before the original
                        // throwable is rethrown, so a bad read does not leak the stream.
                        try {
                            throw e;
                        } finally {
                            KotlinSupport.closeFinally(stream, e);
                        }
                    }
                    // The success path closes the stream itself because the try block above has no
                    // finally.
                    stream.close();
                    return text;
                }
                case 1: {
                    // replaces the job held by the slot with a newly launched one
                    ResultChecks.throwOnFailure(lastResult);
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    JobSlot slot = (JobSlot) value;
                    // Empties the slot first and hands the old job to the new block, so the old
                    // job is no longer reachable through the slot while the new one starts.
                    Job previous = (Job) slot.jobRef.getAndSet(null);
                    AtomicReference ref = slot.jobRef;
                    // The new coroutine is launched before it is stored. ref and slot.jobRef are
                    // the same reference.
                    StandaloneCoroutine started = Builders.launch(scope, null, null, new JobBlock(previous, slot, null, 17), 3);
                    while (true) {
                        boolean stored;
                        // Stores the new job only if the slot is still empty. If another caller
                        // put a job there after the getAndSet, the new job is not stored and false
                        // is returned.
                        if (ref.compareAndSet(null, started)) {
                            stored = true;
                        } else {
                            // A failed compare-and-set that now reads null means the slot was
                            // emptied again between the two reads, so the store is retried.
                            if (ref.get() == null) {
                                continue;
                            }
                            stored = false;
                        }
                        return stored;
                    }
                }
                case 2: {
                    Context context = (Context) this.receiver;
                    ResultChecks.throwOnFailure(lastResult);
                    MainActivity activity = (MainActivity) value;
                    // From API 33 the notification permission is granted at run time. A check
                    // result other than 0 (PERMISSION_GRANTED) means it is not held yet, so the
                    // request is launched.
                    if (Build.VERSION.SDK_INT >= 33
                            && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        try {
                            activity.notificationPermissionLauncher.launch(new String[]{"android.permission.POST_NOTIFICATIONS"});
                        } catch (Throwable e) {
                            // a failed permission request is ignored
                        }
                    }
                    // Reminder rescheduling runs on the scheduler's own scope and is not awaited,
                    // so the steps below go ahead at once.
                    Builders.launch(ReminderScheduler.scope, null, null, new RescheduleTask(context, null, 1), 3);
                    ComposeHelper.ensureChannel(context);
                    // One timestamp is shared by every decision below, so the delay and the alarm
                    // time agree.
                    long now = System.currentTimeMillis();
                    PendingWork work = InterceptorKey.loadPendingWork(context);
                    // A null record means there is no pending work, and nothing more is done.
                    if (work != null) {
                        if (work.due) {
                            WorkRunner.process(context, work, now);
                        } else {
                            // When work is not due, forced work runs now with no alarm. A delay of
                            // zero or less sets an alarm for now without running the work. A
                            // positive delay only sets an alarm at now plus delay, where the work
                            // runs; for example now 1000 and delay 500 give an alarm at 1500.
                            long delay = WorkTiming.delayUntilNext(work, now);
                            if (work.forced) {
                                WorkRunner.process(context, work, now);
                            } else if (delay <= 0L) {
                                WorkAlarms.scheduleAt(context, now);
                            } else {
                                WorkAlarms.scheduleAt(context, delay + now);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    // runs the block on the scope's dispatcher and blocks until it completes
                    ResultChecks.throwOnFailure(lastResult);
                    // Takes the interceptor element from the scope's context. It is used both to
                    // run the block and as the dispatcher for runBlocking.
                    CoroutineContext context = ((CoroutineScope) this.receiver).getCoroutineContext();
                    InterceptorKey key = InterceptorKey.INSTANCE;
                    CoroutineDispatcher dispatcher = (CoroutineDispatcher) context.get(key);
                    // A standalone job with no parent is handed to the block wrapper, and it is
                    // the job the loop below waits on.
                    JobSupport job = new ActiveJob(true);
                    job.initParentJob(null);
                    JobBoundBlock block = new JobBoundBlock(job, (Function2) value, null, 18);
                    CoroutineContext combined = KotlinSupport.foldCopies(EmptyCoroutineContext.INSTANCE, dispatcher, true);
                    DefaultScheduler defaultDispatcher = Dispatchers.Default;
                    // Adds Dispatchers.Default only when the combined context has no interceptor
                    // and is not Default itself.
                    CoroutineContext startContext = combined != defaultDispatcher && combined.get(key) == null
                            ? combined.plus(defaultDispatcher) : combined;
                    AbstractCoroutine coroutine = new StandaloneCoroutine(startContext, true);
                    // UNDISPATCHED runs the block in the calling thread up to its first
                    // suspension, so a block that never suspends has finished before the loop
                    // checks the job.
                    coroutine.start(CoroutineStart.UNDISPATCHED, coroutine, block);
                    Object result;
                    // While the job is unfinished, runBlocking waits on it. An interrupt restarts
                    // the wait instead of leaving the loop, and the first wait that completes
                    // returns its value.
                    while (job.getState() instanceof Incomplete) {
                        try {
                            // lets Java catch the InterruptedException that runBlocking can throw
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            result = BlockingRunner.runBlocking(dispatcher, new AwaitBlock(job, null, 15));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return result;
                    }
                    // Reached only when the job had finished before the first check. An
                    // exceptional end rethrows its cause; otherwise the stored state is unboxed
                    // and returned.
                    Object state = job.getState();
                    if (!(state instanceof Incomplete)) {
                        if (state instanceof CompletedExceptionally) {
                            throw ((CompletedExceptionally) state).cause;
                        }
                        result = JobStates.unboxState(state);
                    } else {
                        Errors.illegalState("This job has not completed yet");
                        result = null;
                    }
                    return result;
                }
                default: {
                    // update check: GitHub releases first, the mirror's latest.json as fallback
                    String currentVersion = (String) value;
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    ResultChecks.throwOnFailure(lastResult);
                    Object response;
                    try {
                        // Any throwable from the request, not only IOException, is kept as a
                        // ResultFailure so it can be classified later if the mirror also fails.
                        response = HttpClient.get("https://api.github.com/repos/example-dev/todo/releases/latest");
                    } catch (Throwable e) {
                        response = new ResultFailure(e);
                    }
                    boolean failed = response instanceof ResultFailure;
                    HttpResponse primary = (HttpResponse) (failed ? null : response);
                    // status is null only when the request threw.
                    Integer status;
                    if (primary != null) {
                        int code = primary.code;
                        status = new Integer(code);
                    } else {
                        status = null;
                    }
                    String none = "none";
                    String releasesPage = "https://github.com/example-dev/todo/releases";
                    Object outcome = NoUpdate.INSTANCE;
                    // Uses the primary source unless the request threw or the server answered 403
                    // or 429; those three cases go to the mirror. Every other status, including
                    // 404 and 5xx, is answered from the primary alone.
                    if (!failed && (status == null || status.intValue() != 403)
                            && (status == null || status.intValue() != 429)) {
                        if (failed) {
                            response = null;
                        }
                        HttpResponse release = (HttpResponse) response;
                        int code = release.code;
                        // 404 maps to its own result rather than to an error, and 2xx is parsed.
                        // Any other code gives an error that carries the code.
                        if (code == 404) {
                            outcome = NotFoundStatus.INSTANCE;
                        } else if (200 <= code && code < 300) {
                            String body = release.body;
                            JSONObject object;
                            try {
                                object = new JSONObject(body);
                            } catch (JSONException e) {
                                // Malformed JSON returns at once with a format error instead of
                                // falling through to the outcome.
                                return new UpdateError("\u53d1\u5e03\u4fe1\u606f\u683c\u5f0f\u5f02\u5e38");
                            }
                            String tagName = object.optString("tag_name");
                            String version = Strings.trim(tagName).toString();
                            if (Strings.isBlank(version)) {
                                outcome = new UpdateError("\u53d1\u5e03\u4fe1\u606f\u91cc\u6ca1\u6709\u7248\u672c\u53f7");
                            } else {
                                // Removes one leading v and then one leading V, so tag v1.4.0
                                // compares as 1.4.0.
                                String latest = Strings.removePrefix(Strings.removePrefix(version, "v"), "V");
                                // A null from isNewer means the version could not be compared and
                                // becomes an error. false leaves the outcome as NoUpdate.
                                Boolean newer = VersionComparator.isNewer(latest, currentVersion);
                                if (newer != null) {
                                    if (newer) {
                                        JSONArray array = object.optJSONArray("assets");
                                        String apkUrl;
                                        findApk: {
                                            // Takes the first asset whose download URL ends with
                                            // .apk, ignoring case. With no assets array or no
                                            // match, the URL is empty.
                                            if (array != null) {
                                                int length = array.length();
                                                for (int index = 0; index < length; index++) {
                                                    JSONObject asset = array.optJSONObject(index);
                                                    if (asset != null) {
                                                        apkUrl = asset.optString("browser_download_url");
                                                        if (apkUrl == null) {
                                                            apkUrl = "";
                                                        }
                                                        if (StringMatching.endsWith(apkUrl, ".apk", true)) {
                                                            break findApk;
                                                        }
                                                    }
                                                }
                                            }
                                            apkUrl = "";
                                        }
                                        String htmlUrl = object.optString("html_url");
                                        // A blank html_url falls back to the fixed releases page.
                                        String pageUrl = !Strings.isBlank(htmlUrl) ? htmlUrl : releasesPage;
                                        Log.i("Oneline[Update]",
                                                "New version v" + latest + " (apk=" + (!Strings.isBlank(apkUrl) ? apkUrl : none) + ")");
                                        String notes;
                                        // A null release body becomes an empty string in the
                                        // release notes.
                                        outcome = new UpdateAvailable(new ReleaseInfo(latest,
                                                (notes = object.optString("body")) == null ? "" : notes, pageUrl, apkUrl));
                                    }
                                } else {
                                    outcome = new UpdateError("\u7248\u672c\u53f7\u683c\u5f0f\u5f02\u5e38\uff1a" + version
                                            + "\uff08\u672c\u673a " + currentVersion + "\uff09");
                                }
                            }
                        } else {
                            outcome = new UpdateError(LambdaUtils.concatNumber("\u670d\u52a1\u5668\u8fd4\u56de HTTP ", code));
                        }
                    } else {
                        // Mirror fallback, taken when the primary request threw or was refused
                        // with 403 or 429.
                        Log.i("Oneline[Update]",
                                "GitHub \u4e3b\u6e90\u4e0d\u53ef\u7528\uff0c\u56de\u9000 blog \u6e90\uff1ahttps://downloads.example/downloads/oneline/latest.json");
                        Object mirrorResponse;
                        try {
                            mirrorResponse = HttpClient.get("https://downloads.example/downloads/oneline/latest.json");
                        } catch (Throwable e) {
                            mirrorResponse = new ResultFailure(e);
                        }
                        boolean mirrorFailed = mirrorResponse instanceof ResultFailure;
                        if (mirrorFailed) {
                            String message;
                            // When both sources fail and the primary threw, its exception picks
                            // the message. UnknownHostException, SocketTimeoutException and
                            // SSLException are tested before IOException because they are
                            // subclasses of it. A primary that answered 403 or 429 reports that
                            // status instead.
                            if (failed) {
                                Throwable e = Results.exceptionOrNull(response);
                                message = e instanceof UnknownHostException
                                        ? "\u8fde\u4e0d\u4e0a\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5"
                                        : e instanceof SocketTimeoutException
                                        ? "\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                                        : e instanceof SSLException
                                        ? "\u7f51\u7edc\u88ab\u62e6\u622a\uff0c\u8bf7\u6362\u4e00\u4e2a\u7f51\u7edc\u518d\u8bd5"
                                        : e instanceof IOException
                                        ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                                        : "\u66f4\u65b0\u6e90\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            } else {
                                message = "GitHub \u8bf7\u6c42\u53d7\u9650\uff08HTTP " + status
                                        + "\uff09\uff0c\u5907\u7528\u6e90\u4e5f\u8fde\u4e0d\u4e0a";
                            }
                            outcome = new UpdateError(message);
                        } else {
                            if (mirrorFailed) {
                                mirrorResponse = null;
                            }
                            HttpResponse mirror = (HttpResponse) mirrorResponse;
                            int code = mirror.code;
                            // Unlike the primary, the mirror gives 404 no special result; every
                            // non-2xx code becomes an error that carries the code.
                            if (200 <= code && code < 300) {
                                String body = mirror.body;
                                JSONObject object;
                                try {
                                    object = new JSONObject(body);
                                } catch (JSONException e) {
                                    return new UpdateError("\u53d1\u5e03\u4fe1\u606f\u683c\u5f0f\u5f02\u5e38");
                                }
                                // The mirror's versionName is compared as it is, without stripping
                                // a v prefix.
                                String versionName = object.optString("versionName");
                                String version = Strings.trim(versionName).toString();
                                if (Strings.isBlank(version)) {
                                    outcome = new UpdateError("\u53d1\u5e03\u4fe1\u606f\u91cc\u6ca1\u6709\u7248\u672c\u53f7");
                                } else {
                                    Boolean newer = VersionComparator.isNewer(version, currentVersion);
                                    if (newer != null) {
                                        if (newer) {
                                            // A null apkUrl or changelog becomes an empty string,
                                            // and the page link is always the fixed releases page.
                                            String apkUrl = object.optString("apkUrl");
                                            if (apkUrl == null) {
                                                apkUrl = "";
                                            }
                                            String changelog = object.optString("changelog");
                                            String notes = changelog == null ? "" : changelog;
                                            Log.i("Oneline[Update]",
                                                    "New version v" + version + " from blog (apk="
                                                    + (!Strings.isBlank(apkUrl) ? apkUrl : none) + ")");
                                            outcome = new UpdateAvailable(new ReleaseInfo(version, notes,
                                                    "https://github.com/example-dev/todo/releases", apkUrl));
                                        }
                                    } else {
                                        outcome = new UpdateError("\u7248\u672c\u53f7\u683c\u5f0f\u5f02\u5e38\uff1a" + version
                                                + "\uff08\u672c\u673a " + currentVersion + "\uff09");
                                    }
                                }
                            } else {
                                outcome = new UpdateError(LambdaUtils.concatNumber("\u66f4\u65b0\u6e90\uff08blog\uff09\u8fd4\u56de HTTP ", code));
                            }
                        }
                    }
                    // The outcome is NoUpdate, NotFoundStatus, UpdateAvailable or UpdateError.
                    // Only malformed JSON returns earlier.
                    return outcome;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, including checked ones such as the IOException from kind 0, leaves
            // invokeSuspend unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Kind 2 constructor. value holds the activity and receiver holds the Context later passed to
     * the reminder task.
     */
    public OnelineStartupTask(MainActivity activity, Context context, Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.value = activity;
        this.receiver = context;
    }

    /**
     * Shared constructor for kinds 1, 3 and 4. receiver stays null until create sets it to the
     * scope.
     */
    public OnelineStartupTask(Object value, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.value = value;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
