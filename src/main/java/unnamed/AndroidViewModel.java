/*
 * Abstract ViewModel base that keeps the Application given to its constructor in application.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.ViewModel;

public abstract class AndroidViewModel extends ViewModel {
   public final Application application;

   public AndroidViewModel(Application application) {
      this.application = application;
   }
}
