/*
 * Captures the arguments for one of two text-rendering calls and replays them when invoked with a
 * composer. mode picks the call: 0 treats receiver as a String and calls
 * ModeRenderer.renderWithText, and any other value treats it as a ModeModel and calls
 * renderWithModel. Every other field is passed through unchanged, in the same order, to either
 * call.
 */
package unnamed;

public final class ModeDispatcher implements Callback2 {
   /**
    * Fixed at construction, so one instance always takes the same branch.
    */
   public final int mode;
   public final Object receiver;
   public final ComposeFunction1 content;
   public final ModifierChain options;
   public final boolean flag;
   public final TextStyleSpec colors;
   public final TypographySpec typography;
   public final ShapeSpec shapes;
   public final boolean singleLine;
   public final int maxLines;
   public final int minLines;
   public final InteractionSourceSpec behaviour;
   public final ComposeFunction1 onAction;
   public final ScopeSpec scope;
   public final CallbackSpec callbacks;
   public final StateSpec state;
   public final int flags;


   public ModeDispatcher(Object receiver, ComposeFunction1 content, ModifierChain options, boolean flag, TextStyleSpec colors, TypographySpec typography, ShapeSpec shapes, boolean singleLine, int maxLines, int minLines, InteractionSourceSpec behaviour, ComposeFunction1 onAction, ScopeSpec scope, CallbackSpec callbacks, StateSpec state, int flags, int mode) {
      this.mode = mode;
      this.receiver = receiver;
      this.content = content;
      this.options = options;
      this.flag = flag;
      this.colors = colors;
      this.typography = typography;
      this.shapes = shapes;
      this.singleLine = singleLine;
      this.maxLines = maxLines;
      this.minLines = minLines;
      this.behaviour = behaviour;
      this.onAction = onAction;
      this.scope = scope;
      this.callbacks = callbacks;
      this.state = state;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Both branches return the shared UnitValue.INSTANCE after rendering.
      UnitValue result = UnitValue.INSTANCE;
      switch(this.mode) {
      case 0: {
         // With mode 0, receiver must be a String or this cast throws ClassCastException.
         String text = (String)this.receiver;
         UiComposer uiComposer = (UiComposer)composer;
         ((Integer)changed).getClass();
         // The caller's flags, with bit 1 set, go through SupportBase.wrapIndex to the renderer in
         // both branches.
         int updatedFlags = SupportBase.wrapIndex(this.flags | 1);
         ModeRenderer.renderWithText(text, this.content, this.options, this.flag, this.colors, this.typography, this.shapes, this.singleLine, this.maxLines, this.minLines, this.behaviour, this.onAction, this.scope, this.callbacks, this.state, uiComposer, updatedFlags);
         return result;
      }
      // Any mode other than 0 lands here, so receiver must then be a ModeModel or the cast throws
      // ClassCastException.
      default: {
         ModeModel model = (ModeModel)this.receiver;
         UiComposer uiComposer = (UiComposer)composer;
         ((Integer)changed).getClass();
         int updatedFlags = SupportBase.wrapIndex(this.flags | 1);
         ModeRenderer.renderWithModel(model, this.content, this.options, this.flag, this.colors, this.typography, this.shapes, this.singleLine, this.maxLines, this.minLines, this.behaviour, this.onAction, this.scope, this.callbacks, this.state, uiComposer, updatedFlags);
         return result;
      }
      }
   }
}
