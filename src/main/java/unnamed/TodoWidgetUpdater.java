package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.melnonia.oneline.MainActivity;
import com.melnonia.oneline.R;
import com.melnonia.oneline.data.AppDatabase;
import com.melnonia.oneline.data.model.Todo;
import com.melnonia.oneline.widget.TodoWidgetActionReceiver;
import com.melnonia.oneline.widget.TodoWidgetProvider;

import java.time.LocalDate;
import java.util.List;

public abstract class TodoWidgetUpdater {
    /**
     * A coroutine scope built from a fresh job plus the IO dispatcher. It lives for the whole
     * process and is used by `requestUpdate`.
     */
    public static final ReminderScope scope;

    /**
     * Starts at -1, so no row is drawn as done until another id is stored here.
     */
    public static volatile long lastDoneId;

    /**
     * Compared against `SystemClock.elapsedRealtime()`, so it must be recorded on that same clock
     * for the two-second window to work.
     */
    public static volatile long lastDoneAt;

    static {
        CompletableJob job = SharedBase.newJob();
        DispatcherBase defaultDispatcher = CoroutineDispatchers.DEFAULT;
        scope = KtHelpers.scopeOf(ContextFactory.plus(job, IoDispatcher.INSTANCE));
        TodoWidgetUpdater.lastDoneId = -1;
    }

    /**
     * The layout is chosen by priority: no date first, then date below, then the event layout,
     * then the default. For example, `showDate` false ignores the other three flags.
     */
    public static RemoteViews buildRow(Context context, Todo todo, boolean showDate, boolean dateBelow, boolean eventPriority, boolean dateOnly, boolean showDone) {
        int layout;
        if (!showDate) {
            layout = R.layout.widget_item_todo_nodate;
        } else if (dateBelow) {
            layout = R.layout.widget_item_todo_below;
        } else if (eventPriority) {
            layout = R.layout.widget_item_todo_event;
        } else {
            layout = R.layout.widget_item_todo;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
        remoteViews.setTextViewText(R.id.widget_title, todo.getTitle());

        List palettes = ColorPalettes.PALETTES;
        List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
        // The circle tint is the accent of the palette whose id is stored under `palette_id`,
        // defaulting to id 0. It is applied to every row, done or not.
        int colorRes = KtHelpers.toArgb(ColorPalettes.byId(context.getSharedPreferences("oneline_settings", 0).getInt("palette_id", 0)).accent);
        remoteViews.setInt(R.id.widget_circle, "setColorFilter", colorRes);
        if (showDone) {
            remoteViews.setImageViewResource(R.id.widget_circle, R.drawable.widget_circle_done);
            remoteViews.setTextColor(R.id.widget_title, context.getColor(R.color.widget_text_secondary));
        }

        Long durationEndAt = todo.getDueAtMillis();
        if (durationEndAt != null && showDate) {
            boolean exactTime = todo.getHasExactTime();
            Long lineStartAt = todo.getStartAtMillis();
            Long finishedAt = todo.getEndAtMillis();
            LocalDate today = DateClock.today();
            long now = System.currentTimeMillis();
            long endEffective = finishedAt != null ? finishedAt.longValue() : durationEndAt;
            boolean overdue;
            if (exactTime) {
                overdue = endEffective <= now;
            } else {
                overdue = AppDimens.toLocalDate((long) endEffective).isBefore(today);
            }

            String text;
            // In date-only mode the text is a start-to-due date range when a start exists, or a
            // single due date otherwise. Full mode adds times: range plus due time (and "~end" if
            // an end exists), or due date with a start~end time pair, or one formatted date-time.
            if (dateOnly) {
                text = lineStartAt != null
                        ? AppDimens.formatDateRange(lineStartAt, durationEndAt.longValue())
                        : AppDimens.formatDate(4, durationEndAt.longValue(), false);
            } else {
                if (lineStartAt != null) {
                    String right = finishedAt != null
                            ? StringHelpers.concat(AppDimens.formatTime(durationEndAt.longValue()), "~", AppDimens.formatTime(finishedAt.longValue()))
                            : AppDimens.formatTime(durationEndAt.longValue());
                    text = StringHelpers.concat(AppDimens.formatDateRange(lineStartAt, durationEndAt), " ", right);
                } else if (finishedAt != null) {
                    String datePart = AppDimens.formatDate(4, durationEndAt, false);
                    String timeStart = AppDimens.formatTime(durationEndAt);
                    String timeEnd = AppDimens.formatTime(finishedAt);
                    text = new StringBuilder(datePart).append(" ").append(timeStart).append("~").append(timeEnd).toString();
                } else {
                    text = AppDimens.formatDate(4, durationEndAt, true);
                }
            }

            remoteViews.setTextViewText(R.id.widget_due, text);
            remoteViews.setTextColor(R.id.widget_due, context.getColor(overdue ? R.color.widget_overdue : R.color.widget_text_secondary));
        }

        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra("todoId", todo.getId());
        openIntent.setData(Uri.parse("todo://open/" + todo.getId()));
        openIntent.setFlags(872415232);
        remoteViews.setOnClickPendingIntent(
                R.id.widget_row,
                PendingIntent.getActivity(context, (int) todo.getId(), openIntent, 201326592)
        );

        Intent completeIntent = new Intent(context, TodoWidgetActionReceiver.class);
        completeIntent.setAction("com.example.oneline.widget.action.COMPLETE");
        completeIntent.putExtra("todo_id", todo.getId());
        completeIntent.setData(Uri.parse("todo://complete/" + todo.getId()));
        remoteViews.setOnClickPendingIntent(
                R.id.widget_circle,
                PendingIntent.getBroadcast(context, (int) todo.getId(), completeIntent, 201326592)
        );
        return remoteViews;
    }

    public static void updateAllWidgets(Context context) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        if (mgr == null) return;

        ComponentName name = new ComponentName(context, TodoWidgetProvider.class);
        int[] ids = mgr.getAppWidgetIds(name);

        // A provider with no placed widgets returns early. Otherwise each id is rebuilt
        // independently and synchronously on the calling thread.
        if (ids.length == 0) return;
        for (int id : ids) {
            updateWidget(context, mgr, id);
        }
    }

    public static void requestUpdate(Context context) {
        // Runs the update work asynchronously on the shared scope, so callers do not block on the
        // database query.
        BuildersKt.launch(TodoWidgetUpdater.scope, null, null, new ContextTask(context, null, 6), 3);
    }

    public static void updateWidget(Context context, AppWidgetManager manager, int widgetId) {
        try {
            List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
            boolean showDate = context.getSharedPreferences("oneline_settings", 0).getBoolean("widget_show_date", true);
            boolean dateBelow = context.getSharedPreferences("oneline_settings", 0).getBoolean("widget_date_below", false);
            boolean eventPriority = context.getSharedPreferences("oneline_settings", 0).getBoolean("widget_event_priority", true);
            boolean dateOnly = context.getSharedPreferences("oneline_settings", 0).getBoolean("widget_date_only", true);
            boolean hideHeader = context.getSharedPreferences("oneline_settings", 0).getBoolean("widget_hide_header", true);

            TodoDao todoDao = AppDatabase.lock.get(context).getTodoDao();
            DaoQueryTask query = new DaoQueryTask(todoDao, null, 23);
            List todos = (List) Blocking.runBlocking(DispatcherProvider.IO, query);
            List top4 = ListJoiner.take(4, todos);
            int todoCount = todos.size();

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_todo_list);
            views.setTextViewText(R.id.widget_count, context.getString(R.string.widget_header_count, todoCount));
            views.setViewVisibility(R.id.widget_header, hideHeader ? 8 : 0);

            boolean isEmpty = top4.isEmpty();
            // An empty list hides the rows container and shows the empty view; a non-empty list
            // does the opposite. In both cases old row views are removed before any are added.
            if (isEmpty) {
                views.removeAllViews(R.id.widget_rows);
                views.setViewVisibility(R.id.widget_rows, 8);
                views.setViewVisibility(R.id.widget_empty, 0);
            } else {
                views.setViewVisibility(R.id.widget_rows, 0);
                views.setViewVisibility(R.id.widget_empty, 8);
                views.removeAllViews(R.id.widget_rows);
                for (Todo todo : (List<Todo>) top4) {
                    // A row is drawn as done only if its id matches the last completed id and
                    // fewer than 2000 ms have passed. For example, completion at 10,000 ms and a
                    // refresh at 11,500 ms gives 1,500 < 2000, so it shows as done.
                    boolean justDone = todo.getId() == lastDoneId
                            && SystemClock.elapsedRealtime() - lastDoneAt < 2000L;
                    RemoteViews rowViews = buildRow(
                            context,
                            (Todo) todo,
                            showDate,
                            dateBelow,
                            eventPriority,
                            dateOnly,
                            justDone
                    );
                    views.addView(R.id.widget_rows, rowViews);
                }
            }

            Intent openIntent = new Intent(context, MainActivity.class);
            openIntent.setFlags(872415232);
            // Header and empty-view taps share one activity intent, keyed by the widget id.
            PendingIntent pending = PendingIntent.getActivity(context, widgetId, openIntent, 201326592);

            views.setOnClickPendingIntent(R.id.widget_header, pending);
            views.setOnClickPendingIntent(R.id.widget_empty, pending);

            manager.updateAppWidget(widgetId, views);

            Log.d("TodoWidget", "updateOne id=" + widgetId
                    + " rows=" + top4.size()
                    + " showDate=" + showDate
                    + " dateBelow=" + dateBelow
                    + " dateOnly=" + dateOnly
                    + " hideHeader=" + hideHeader
                    + " done=" + lastDoneId);
        } catch (Throwable error) {
            Log.e("TodoWidget", "updateOne id=" + widgetId + " failed", error);
        }
    }
}
