/*
 * A resumable frame for ResumeOwner. On resume it stores the result, sets the sign bit of label,
 * and calls owner.resume with itself.
 */
package unnamed;

public final class CoroutineResumeState extends SuspendFrame {
   public Object result;
   public int label;
   public final ResumeOwner owner;
   public ResumeCallback callback;

   public CoroutineResumeState(ResumeOwner owner, SuspendFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set on every resume, and owner.resume receives this frame with both result
      // and label updated.
      this.label |= Integer.MIN_VALUE;
      return this.owner.resume(this);
   }
}
