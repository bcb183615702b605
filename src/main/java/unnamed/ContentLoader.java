/*
 * Composable body that shows a pager driven by the shared Scroller state. It remembers a semantics
 * handler once and a snapping fling behaviour that is rebuilt when its decay spec or the state
 * changes. It also remembers a content lambda that is rebuilt when any captured input changes,
 * then hands the modifier, state, fling and content to the pager. When the composer reports
 * nothing to do, the whole group is skipped instead.
 */
package unnamed;

public final class ContentLoader implements Function2 {
    public final Scroller state;
    public final Navigator navigator;
    public final FileResolver settingsSource;
    public final SettingsStore settingsStore;
    public final ComposeFunction1 onClick;
    public final FileDescriptor query;
    public final Long timeout;
    public final Callbacks callbacks;
    public final Theme theme;
    public final Options options;
    public final FocusManager focusManager;
    public final ActionFunction onDismiss;

    public ContentLoader(
            FileDescriptor query,
            FileResolver settingsSource,
            SettingsStore settingsStore,
            Options options,
            Callbacks callbacks,
            FocusManager focusManager,
            ActionFunction onDismiss,
            ComposeFunction1 onClick,
            Navigator navigator,
            Scroller state,
            Theme theme,
            Long timeout
    ) {
        this.state = state;
        this.navigator = navigator;
        this.settingsSource = settingsSource;
        this.settingsStore = settingsStore;
        this.onClick = onClick;
        this.query = query;
        this.timeout = timeout;
        this.callbacks = callbacks;
        this.theme = theme;
        this.options = options;
        this.focusManager = focusManager;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;

        // The second argument is false only when the low two bits of changed are exactly 2; for
        // example, changed = 6 gives 6 & 3 = 2. Together with bit 0, this lets the composer decide
        // whether to skip.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // Remembered slots are read by position, so the order of rememberedValue calls must
            // stay the same on every composition or the slots get mismatched.
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = PreviewTheme.empty;
            // The semantics handler captures nothing, so it is created only on the first
            // composition and reused afterwards.
            if (remembered == empty) {
                remembered = new ModifierLambda(17);
                composer.updateRememberedValue(remembered);
            }
            ComposeFunction1 handler = (ComposeFunction1) remembered;
            Modifier modifier = SemanticsModifiers.semantics(EmptyModifier.INSTANCE, false, handler);
            ComposableDefaults defaults = ComposableDefaults.INSTANCE;
            SplineDecayCurve curve = new SplineDecayCurve();
            DecaySpec decaySpec = new DecaySpec(curve);
            AnimationSpec snapSpec = HomeworkSyncScheduler.motionSpec(MotionTokens.DefaultEffects, composer);
            // A new decay spec is built on each run; composer.changed decides whether it counts as
            // different from the one seen last time.
            boolean decayChanged = composer.changed(decaySpec);
            Scroller state = this.state;
            // The non-short-circuit | makes both changed calls run every time, which keeps the
            // composer's recorded values in step.
            boolean flingChanged = decayChanged | composer.changed(state);
            Object fling = composer.rememberedValue();
            if (flingChanged || fling == empty) {
                FileSpecLambda position = FileSpecLambda.INSTANCE;
                SnapInfoProvider provider = new SnapInfoProvider(state, position);
                WrappedProvider wrapped = new WrappedProvider(7, provider);
                fling = new SnapFling(wrapped, decaySpec, snapSpec);
                composer.updateRememberedValue(fling);
            }
            SnapFling flingBehavior = (SnapFling) fling;

            Navigator navigator = this.navigator;
            // Every captured input is checked with | so each one is recorded even after an earlier
            // check has returned true. state is checked again here, although it also fed
            // flingChanged.
            boolean contentChanged = composer.changedInstance(navigator);
            FileResolver settingsSource = this.settingsSource;
            contentChanged |= composer.changedInstance(settingsSource);
            SettingsStore settingsStore = this.settingsStore;
            contentChanged |= composer.changed(settingsStore);
            ComposeFunction1 onClick = this.onClick;
            contentChanged |= composer.changed(onClick);
            FileDescriptor query = this.query;
            contentChanged |= composer.changed(query);
            Long timeout = this.timeout;
            contentChanged |= composer.changed(timeout);
            Callbacks callbacks = this.callbacks;
            contentChanged |= composer.changedInstance(callbacks);
            Theme theme = this.theme;
            contentChanged |= composer.changed(theme);
            Options options = this.options;
            contentChanged |= composer.changed(options);
            contentChanged |= composer.changed(state);
            FocusManager focusManager = this.focusManager;
            contentChanged |= composer.changedInstance(focusManager);
            ActionFunction onDismiss = this.onDismiss;
            contentChanged |= composer.changed(onDismiss);

            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
                // The lambda receives exactly the fields checked above, so adding a capture also
                // needs a matching changed check, or the lambda keeps stale values.
                ContentLoaderLambda lambda = new ContentLoaderLambda(query, settingsSource, settingsStore, options,
                        callbacks, focusManager, onDismiss, onClick, navigator, state, theme, timeout);
                composer.updateRememberedValue(lambda);
                content = lambda;
            }

            HomeworkSyncScheduler.pager(modifier, state, null, null, null, flingBehavior, false, null,
                    (ComposeFunction1) content, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
