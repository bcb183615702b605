/*
 * Continuation for ResultOwner.resume. r saves the incoming result and sets the top bit of label,
 * then calls resume again with null and itself so it continues from its saved fields.
 */
package unnamed;

public final class ResultContinuation extends ru {
   public int label;
   public Object result;
   public final ResultOwner this$0;
   public Object value;

   public ResultContinuation(ResultOwner owner, qu completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.resume(null, this);
   }
}
