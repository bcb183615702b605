/*
 * One coroutine class serves five unrelated jobs, chosen by variant, which each constructor fixes
 * and which p and invokeSuspend switch on. The untyped fields context, uri, extra, scope,
 * firstInput and secondInput hold different objects in each variant, so every cast in p and
 * invokeSuspend must match that variant's constructor. invoke makes a fresh instance through p and
 * starts it with invokeSuspend. Before each suspension, invokeSuspend parks its locals in those
 * fields and sets label, so a later resume can reload them. The jobs are: launching work per
 * channel value, restoring a backup into the database, running a block under a superseding mutex,
 * starting a pointer gesture, and reading a backup file into UI state.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MutableState
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.data.model.Todo
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.Job

class MultiStepActionCoroutine : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Resume point within the current variant. Each variant accepts its own range and returns null
     * after we.u for any other value.
     */
    @JvmField
    var label = 0

    @JvmField
    var scope: Any? = null

    /**
     * 0 is the channel job, 1 restore, 2 mutex, 3 gesture, and 4 file read. p rebuilds with the
     * same variant's constructor, so copies keep it.
     */
    @JvmField
    val variant: Int

    /**
     * Holds the gc target in variant 0, the Context in 1, the zv scope and then the b71 mutator in
     * 2, the second handler in 3, and the visible-state MutableState in 4.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Holds the first MutableState in variant 0, the RestoreMode in 1, the f71 mutex in 2, the
     * three-argument press handler in 3, and the backup-state MutableState in 4. secondInput follows
     * the same pattern with the second state, BackupData, block, last handler and mode state.
     */
    @JvmField
    val firstInput: Any?

    @JvmField
    val secondInput: Any?

    @JvmField
    var context: Any? = null

    /**
     * Holds the nm channel in variant 0, the FocusDao across suspension in 1, the f71 across the
     * lock wait in 2, the first handler in 3, and the file Uri in 4.
     */
    @JvmField
    var uri: Any? = null

    /**
     * Variant 3. context keeps the gj1 scope, and the four handlers are spread over uri, extra,
     * firstInput and secondInput.
     */
    constructor(
        pointerScope: gj1,
        firstHandler: (Any?) -> Any?,
        secondHandler: (Any?) -> Any?,
        pressHandler: (Any?, Any?, Any?) -> Any?,
        lastHandler: (Any?) -> Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        variant = 3
        context = pointerScope
        uri = firstHandler
        extra = secondHandler
        firstInput = pressHandler
        secondInput = lastHandler
    }

    /**
     * Casts the argument to zv and runs a new instance, never this one, with Unit as the first
     * result.
     */
    override fun invoke(scopeArg: Any?, completion: Any?): Any? {
        val coroutineScope = scopeArg as zv
        return (p(completion as Continuation<Any?>, coroutineScope) as MultiStepActionCoroutine).invokeSuspend(Unit)
    }

    /**
     * Each branch feeds the fields back, cast, into the current variant's constructor, so any
     * change to a constructor's field mapping must be mirrored here. Variant 1 drops value,
     * variant 2 keeps it in extra rather than scope, and the else branch serves variant 4.
     */
    override fun p(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (variant) {
            0 -> {
                val coroutine = MultiStepActionCoroutine(
                    uri as nm,
                    extra as gc,
                    firstInput as MutableState<Any?>,
                    secondInput as MutableState<Any?>,
                    completion
                )
                coroutine.scope = value
                return coroutine
            }

            1 -> return MultiStepActionCoroutine(
                extra as Context,
                firstInput as RestoreMode,
                secondInput as BackupData,
                completion
            )

            2 -> {
                val coroutine = MultiStepActionCoroutine(firstInput as f71, secondInput as (Any?) -> Any?, completion)
                coroutine.extra = value
                return coroutine
            }

            3 -> {
                val coroutine = MultiStepActionCoroutine(
                    context as gj1,
                    uri as (Any?) -> Any?,
                    extra as (Any?) -> Any?,
                    firstInput as (Any?, Any?, Any?) -> Any?,
                    secondInput as (Any?) -> Any?,
                    completion
                )
                coroutine.scope = value
                return coroutine
            }

            else -> {
                val coroutine = MultiStepActionCoroutine(
                    context as Context,
                    uri as Uri,
                    firstInput as MutableState<Any?>,
                    secondInput as MutableState<Any?>,
                    extra as MutableState<Any?>,
                    completion
                )
                coroutine.scope = value
                return coroutine
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                val channel = uri as nm
                val state = label
                val iterator: mk
                val launchScope: zv
                var hasNext: Any?
                if (state != 0) {
                    if (state != 1) {
                        we.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On a resume at label 1, the iterator and scope come back from context and
                    // scope, and result is the Boolean from iterator.b.
                    iterator = context as mk
                    launchScope = scope as zv
                    w80.K(result)
                    hasNext = result
                } else {
                    w80.K(result)
                    launchScope = scope as zv
                    iterator = channel.iterator()
                    scope = launchScope
                    context = iterator
                    label = 1
                    hasNext = iterator.b(this)
                    if (hasNext === suspended) return suspended
                }
                do {
                    if (!(hasNext as Boolean)) return unit
                    val received = iterator.c()
                    // The result of ym.a(channel.h()) wins over received whenever it is non-null.
                    // Each chosen value starts a b9 built with extra, firstInput and secondInput in
                    // launchScope through oq2.b0.
                    val newest = ym.a(channel.h())
                    val value = newest ?: received
                    oq2.b0(
                        launchScope,
                        null,
                        null,
                        b9(value, extra as gc, firstInput as MutableState<Any?>, secondInput as MutableState<Any?>, null, 1),
                        3
                    )
                    scope = launchScope
                    context = iterator
                    label = 1
                    hasNext = iterator.b(this)
                } while (hasNext !== suspended)
                return suspended
            }

            1 -> {
                val mode = firstInput as RestoreMode
                val data = secondInput as BackupData
                val appContext = extra as Context
                val state = label
                if (state !in 0..3) {
                    we.u("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                w80.K(result)
                // Labels 0 and 1 share the database part. At label 1 the database and DAOs are
                // reloaded from context, scope and uri, where step 0 parked them.
                if (state <= 1) {
                    val database: AppDatabase
                    val todoDao: TodoDao
                    val focusDao: FocusDao
                    var existing = result
                    if (state == 1) {
                        focusDao = uri as FocusDao
                        todoDao = scope as TodoDao
                        database = context as AppDatabase
                    } else {
                        database = AppDatabase.get(appContext.applicationContext)
                        todoDao = database.todoDao()
                        focusDao = database.focusDao()
                        if (mode == RestoreMode.REPLACE) {
                            context = database
                            scope = todoDao
                            uri = focusDao
                            label = 1
                            existing = xz.w(this, todoDao.db, true, false, u62(12))
                            if (existing === suspended) return suspended
                        }
                    }
                    if (mode == RestoreMode.REPLACE) {
                        // Cancel what is scheduled for every todo stored before a replacing restore
                        for (todo in existing as Iterable<Todo>) {
                            ReminderScheduler.cancel(appContext, todo.id)
                            val id = todo.id
                            val notifications = x91(appContext)
                            // For id 1234567 the remainder is 234567, plus 200000 gives 434567;
                            // for id 42 the result is 200042.
                            val notificationId = (id % 1000000L + 200000L).toInt()
                            notifications.b.cancel(null, notificationId)
                            ReminderJobs.cancel(todo.id)
                        }
                    }
                    // The parked fields are cleared before RestoreBackupBlock runs inside d3.R,
                    // because labels 2 and 3 reload nothing from them.
                    val restore = RestoreBackupBlock(mode, todoDao, focusDao, data, null)
                    context = null
                    scope = null
                    uri = null
                    label = 2
                    if (d3.R(database, xa(database, restore, null, 2), this) === suspended) return suspended
                }
                if (state <= 2) {
                    // Settings are written only after the database restore. Each lm1.i call gets a
                    // g0 filter that names a BackupKeys predicate: importableSetting for the
                    // general settings and exportableFocusKey for the focus settings.
                    lm1.i(
                        appContext,
                        "oneline_settings",
                        data.settings,
                        g0(
                            1,
                            BackupKeys,
                            BackupKeys::class.java,
                            "importableSetting",
                            "importableSetting(Ljava/lang/String;)Z",
                            0,
                            1
                        )
                    )
                    lm1.i(
                        appContext,
                        "oneline_focus",
                        data.focusSettings,
                        g0(
                            1,
                            BackupKeys,
                            BackupKeys::class.java,
                            "exportableFocusKey",
                            "exportableFocusKey(Ljava/lang/String;)Z",
                            0,
                            2
                        )
                    )
                    context = null
                    scope = null
                    uri = null
                    label = 3
                    // Rescheduling runs last, after both settings stores are written, and resumes
                    // at label 3.
                    if (ReminderScheduler.rescheduleAll(appContext, this) === suspended) return suspended
                }
                ChangeNotifier.onDataChanged(appContext)
                DataEvents.changed.q(unit)
                val modeLabel = mode.label
                val summary = "待办 " + data.todos.size + " 条 · 专注记录 " + data.focusRecords.size + " 条"
                return "已恢复（" + modeLabel + "）：" + summary
            }

            2 -> {
                val state = label
                val mutex: f71
                val lock: g71
                val mutator: b71
                val block: ((Any?) -> Any?)?
                var blockResult: Any? = null
                if (state == 0) {
                    w80.K(result)
                    // The b71 wraps the job taken from the scope's context under lm1.X.
                    val job = (extra as zv).j().o(lm1.X) as Job
                    mutator = b71(job)
                    mutex = firstInput as f71
                    val current = mutex.a as AtomicReference<Any?>
                    // Compare-and-set loop that puts mutator in place of whatever was current. It
                    // retries if another thread changes the value first. Once it succeeds, a
                    // previous mutator's a receives e with z61.
                    claim@ while (true) {
                        val previous = current.get() as b71?
                        if (previous != null) {
                            val priority = MutatePriority.Default
                            if (priority.compareTo(priority) < 0) {
                                throw CancellationException("Current mutation had a higher priority")
                            }
                        }
                        do {
                            if (current.compareAndSet(previous, mutator)) {
                                if (previous != null) {
                                    previous.a.e(z61("Mutation interrupted"))
                                }
                                break@claim
                            }
                        } while (current.get() === previous)
                    }
                    // The mutator is registered before the lock is awaited, so a later caller can
                    // replace it even while this one waits.
                    val mutexLock = mutex.b
                    block = secondInput as (Any?) -> Any?
                    extra = mutator
                    context = mutexLock
                    scope = block
                    uri = mutex
                    label = 1
                    if (mutexLock.e(this) === suspended) return suspended
                    lock = mutexLock
                } else if (state == 1) {
                    mutex = uri as f71
                    block = scope as (Any?) -> Any?
                    lock = context as g71
                    mutator = extra as b71
                    w80.K(result)
                } else if (state == 2) {
                    mutex = scope as f71
                    lock = context as g71
                    mutator = extra as b71
                    block = null
                } else {
                    we.u("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    if (state == 2) {
                        w80.K(result)
                        blockResult = result
                    } else {
                        extra = mutator
                        context = lock
                        scope = mutex
                        uri = null
                        label = 2
                        blockResult = block!!.invoke(this)
                    }
                } catch (failure: Throwable) {
                    try {
                        val current = mutex.a as AtomicReference<Any?>
                        // Clear the current mutator unless another one has taken over
                        while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                        }
                        throw failure
                    } catch (e: Throwable) {
                        lock.b(null)
                        throw e
                    }
                }
                // A block that suspends returns here without releasing anything; the release runs
                // on the resume at label 2.
                if (blockResult === suspended) return suspended
                try {
                    val current = mutex.a as AtomicReference<Any?>
                    // Retries the compare-and-set only while this mutator is still current. If
                    // another has replaced it, the slot is left alone.
                    while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                    }
                } catch (e: Throwable) {
                    lock.b(null)
                    throw e
                }
                // The lock is released only after the slot is handled, on both the normal path and
                // the failing one.
                lock.b(null)
                return blockResult
            }

            3 -> {
                // Wraps pointerScope in tk1 and builds a w42 from launchScope and the four
                // handlers, then passes it to w80.f at label 1. A resume at label 1 returns Unit.
                val pointerScope = context as gj1
                val state = label
                var outcome: Any? = unit
                if (state != 0) {
                    if (state == 1) {
                        w80.K(result)
                    } else {
                        we.u("call to 'resume' before 'invoke' with coroutine")
                        // An unknown label makes this variant return null.
                        outcome = null
                    }
                } else {
                    w80.K(result)
                    val launchScope = scope as zv
                    val pressScope = tk1(pointerScope)
                    val gesture = w42(
                        launchScope,
                        pressScope,
                        uri as (Any?) -> Any?,
                        extra as (Any?) -> Any?,
                        firstInput as (Any?, Any?, Any?) -> Any?,
                        secondInput as (Any?) -> Any?,
                        null
                    )
                    label = 1
                    if (w80.f(pointerScope, gesture, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }

            else -> {
                // Reads the backup from uri on o00.g through oq2.r0. Any throwable, including a
                // failed cast to BackupData, becomes an ap1, and bp1.a returns null only on
                // success.
                val appContext = context as Context
                val state = label
                if (state != 0 && state != 1) {
                    we.u("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    w80.K(result)
                }
                var outcome: Any?
                try {
                    var loaded = result
                    if (state == 1) {
                        w80.K(result)
                    } else {
                        val read = ReadBackupBlock(appContext, uri as Uri, null)
                        scope = null
                        label = 1
                        loaded = oq2.r0(o00.g, read, this)
                        if (loaded === suspended) return suspended
                    }
                    outcome = loaded as BackupData
                } catch (e: Throwable) {
                    outcome = ap1(e)
                }
                val backupState = firstInput as MutableState<Any?>
                val modeState = secondInput as MutableState<Any?>
                val visibleState = extra as MutableState<Any?>
                val failure = bp1.a(outcome)
                // On success the three states receive the data, REPLACE and true, in that order.
                // On failure they stay unchanged and a long toast shows the message.
                if (failure == null) {
                    backupState.setValue(outcome as BackupData)
                    modeState.setValue(RestoreMode.REPLACE)
                    visibleState.setValue(true)
                } else {
                    Toast.makeText(appContext, "导入失败：" + failure.message, Toast.LENGTH_LONG).show()
                }
                return unit
            }
        }
    }

    /**
     * Variant 2: firstInput holds the mutex and secondInput the block; the zv scope arrives later
     * through p into extra.
     */
    constructor(mutex: f71, block: (Any?) -> Any?, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 2
        firstInput = mutex
        secondInput = block
    }

    /**
     * Variant 0: uri holds the channel and extra the gc target; scope is set later by p.
     */
    constructor(channel: nm, target: gc, firstState: MutableState<Any?>, secondState: MutableState<Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 0
        uri = channel
        extra = target
        firstInput = firstState
        secondInput = secondState
    }

    /**
     * Variant 1: the context goes in extra, leaving context, scope and uri free to park the
     * database and DAOs.
     */
    constructor(context: Context, mode: RestoreMode, data: BackupData, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 1
        extra = context
        firstInput = mode
        secondInput = data
    }

    /**
     * Variant 4: firstInput, secondInput and extra receive the backup, mode and visibility states
     * that invokeSuspend fills on success.
     */
    constructor(
        context: Context,
        uri: Uri,
        backupState: MutableState<Any?>,
        modeState: MutableState<Any?>,
        visibleState: MutableState<Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        variant = 4
        this.context = context
        this.uri = uri
        firstInput = backupState
        secondInput = modeState
        extra = visibleState
    }
}
