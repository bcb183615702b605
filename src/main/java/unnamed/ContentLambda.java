/*
 * Wraps three kinds of composable content behind one two-argument invoke, chosen by the
 * constructor. Mode 0 hosts an Android view from a factory, modifier and update function. Mode 1
 * provides a value through a ValueProvider around a content action. Mode 2, for a ViewHost, starts
 * two host effects and then renders the host content. Modes 0 and 1 read the flags argument but
 * pass on a fixed changed-flags value instead.
 */
package unnamed;

public final class ContentLambda extends LambdaBase implements Harness {
    public final int variant;
    /**
     * subject, content and handler hold different types in each mode and are cast back in invoke.
     * Each must come from the matching constructor, or a ClassCastException follows.
     */
    public final Object subject;
    public final Object content;
    public final Object handler;

    public ContentLambda(ComposeFunction1 factory, Modifier modifier, ComposeFunction1 update, int flags) {
        super(2);
        variant = 0;
        subject = factory;
        this.content = modifier;
        handler = update;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object content = this.content;
        Object handler = this.handler;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) flagsArg).intValue();
                    ViewInterop.androidView((ComposeFunction1) subject, (Modifier) content, (ComposeFunction1) handler, composer, ChangedFlags.update(1));
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Number) flagsArg).intValue();
                    ProviderComposables.provide((ValueProvider) subject, (Marker) handler, (ComposableAction) content, composer, ChangedFlags.update(1));
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = ((Number) flagsArg).intValue();
                    ViewHost host = (ViewHost) subject;
                    // Skips the body when the composer allows it, keeping the remembered effects
                    // in their slots.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        ContextFactory ownerView = host.ownerView;
                        boolean changed = composer.changedInstance(host);
                        Object firstEffect = composer.rememberedValue();
                        Marker empty = ComposerSentinels.EMPTY;
                        // Each HostEffect, mode 0 and mode 1, gets its own slot. Each is rebuilt
                        // only when the host instance changes or its slot is still empty.
                        if (changed || firstEffect == empty) {
                            firstEffect = new HostEffect(host, null, 0);
                            composer.updateRememberedValue(firstEffect);
                        }
                        // The two effects are launched in order with the host's ownerView, before
                        // the host content renders.
                        UiSupport.launchEffect((Harness) firstEffect, composer, ownerView);
                        boolean changed2 = composer.changedInstance(host);
                        Object secondEffect = composer.rememberedValue();
                        if (changed2 || secondEffect == empty) {
                            secondEffect = new HostEffect(host, null, 1);
                            composer.updateRememberedValue(secondEffect);
                        }
                        UiSupport.launchEffect((Harness) secondEffect, composer, ownerView);
                        ((HostContent) handler).render(ownerView, (ComposableAction) content, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    public ContentLambda(ValueProvider provider, Marker marker, ComposableAction action, int flags) {
        super(2);
        variant = 1;
        subject = provider;
        handler = marker;
        // Unlike mode 0, handler holds the Marker and content holds the action here, matching the
        // casts in the mode 1 branch.
        this.content = action;
    }

    public ContentLambda(ViewHost host, HostContent hostContent, ComposableAction action) {
        super(2);
        variant = 2;
        subject = host;
        handler = hostContent;
        content = action;
    }
}
