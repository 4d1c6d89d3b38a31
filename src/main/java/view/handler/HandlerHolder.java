package view.handler;

import android.os.Handler;

/**
 * Owner of the handler whose posted callbacks a HandlerDisposable removes.
 */
public class HandlerHolder {
   public final Handler handler;

   public HandlerHolder(Handler handler) {
      this.handler = handler;
   }
}
