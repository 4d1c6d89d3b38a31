/*
 * Disposal removes the stored runnable from the owner's handler, so a posted callback that has not
 * started yet will not run.
 */
package view.handler;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerDisposable implements DisposableHandle {
   public final HandlerHolder owner;
   public final Runnable callback;

   public HandlerDisposable(HandlerHolder owner, Runnable callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void dispose() {
      HandlerHolder owner = this.owner;
      Runnable callback = this.callback;
      owner.handler.removeCallbacks(callback);
   }
}
