/*
 * Abstract cl2 base that keeps the Application given to its constructor in b.
 */
package unnamed;

import android.app.Application;

public abstract class wb extends cl2 {
   public final Application b;

   public wb(Application b) {
      this.b = b;
   }
}
