/*
 * Handles one change from the homework sync settings; variant picks which one. The new value goes
 * into the first state holder and is saved to the "oneline_homework_sync" preferences. The second
 * state holder, which tracks the last sync, is then cleared or reloaded.
 */
package unnamed;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SyncPrefsUpdater implements Function1 {
   // 0: sync switch, 1: platform choice, otherwise: sync interval choice
   public final int variant;
   public final Context context;
   /**
    * Takes the new value as it arrives, so it holds a Boolean, a SyncPlatform or an Integer index
    * depending on variant.
    */
   public final MutableState enabledState;
   public final MutableState lastSyncState;

   public SyncPrefsUpdater(Context context, MutableState enabledState, MutableState lastSyncState, int variant) {
      this.variant = variant;
      this.context = context;
      this.enabledState = enabledState;
      this.lastSyncState = lastSyncState;
   }

   @Override
   public final Object invoke(Object value) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      MutableState lastSyncState = this.lastSyncState;
      MutableState enabledState = this.enabledState;
      Context context = this.context;
      switch (variant) {
         case 0:
            Boolean enabled = (Boolean) value;
            boolean enabledFlag = enabled.booleanValue();
            // The state is set before the preference write; apply() stores the write
            // asynchronously.
            enabledState.setValue(enabled);
            context.getSharedPreferences("oneline_homework_sync", 0).edit().putBoolean("enabled", enabledFlag).apply();
            // Only turning sync off clears the last-sync state; turning it on leaves it as it was.
            if (!enabledFlag) {
               lastSyncState.setValue(null);
            }
            return unit;
         case 1:
            // The Integer is an ordinal into SyncPlatform.values(); an index out of range throws
            // before anything is stored.
            SyncPlatform syncPlatform = SyncPlatform.values()[((Integer) value).intValue()];
            enabledState.setValue(syncPlatform);
            syncPlatform.getClass();
            context.getSharedPreferences("oneline_homework_sync", 0).edit().putString("platform_id", syncPlatform.id).apply();
            // Any platform change always clears the last-sync state.
            lastSyncState.setValue(null);
            return unit;
         default:
            int intervalIndex = ((Integer) value).intValue();
            enabledState.setValue(Integer.valueOf(intervalIndex));
            // The state keeps the index, but the preference stores minutes from
            // SyncIntervals.minutesFor.
            context.getSharedPreferences("oneline_homework_sync", 0).edit().putInt("sync_interval_minutes", SyncIntervals.minutesFor(intervalIndex)).apply();
            // Rescheduling only happens while the stored enabled flag is true; a missing flag
            // counts as false.
            if (context.getSharedPreferences("oneline_homework_sync", 0).getBoolean("enabled", false)) {
               HomeworkSyncScheduler.schedule(context);
            }
            // Reloads the last-sync state from "last_auto_sync_at", which reads 0 when it was
            // never written.
            lastSyncState.setValue(Long.valueOf(context.getSharedPreferences("oneline_homework_sync", 0).getLong("last_auto_sync_at", 0L)));
            return unit;
      }
   }
}
