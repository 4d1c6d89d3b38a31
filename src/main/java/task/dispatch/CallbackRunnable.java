/*
 * Defers one of many unrelated calls behind a single Runnable: the creator stores two untyped
 * arguments and a kind, and run() casts the arguments to the types that kind expects and makes the
 * call. Kinds share no state; each run only reads arg1 and arg2 and passes them on or acts on them
 * directly. Because nothing checks the pairing when the object is built, a kind given the wrong
 * argument types only fails with a ClassCastException when run() executes.
 */
package task.dispatch;

import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import audio.AudioEventListener;

import com.facebook.GraphRequest;
import com.facebook.internal.j_2;
import com.google.android.exoplayer2.Format;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.b_2$b;
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView;
import com.valvobex.wallpaper.ui.diy.utils.DiyGetImageBridge;

import components.LazyCollection;

import decoder.DecoderStats;

import events.Event;
import events.EventBus;

import execution.JobRunner;

import graph.GraphResult;
import graph.RequestBatch;

import inject.ValueProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import jobs.JobResult;
import jobs.JobScope;

import listener.ActiveLayerChangedListener;

import loader.StringReceiver;

import runtime.Failures;
import runtime.Intrinsics;

import safety.CrashGuard;

import tracking.ViewObserver;

import util.Util;

import video.VideoEventListener;

public final class CallbackRunnable implements Runnable {
   // selects the deferred call that run() performs
   public final int kind;
   /**
    * First argument, such as the callback list for kind 1 or the dispatcher for kinds 4, 7 and 8.
    */
   public final Object arg1;
   /**
    * Second argument; kinds 3 and 6 never read it.
    */
   public final Object arg2;

   /**
    * Both arguments come before kind, and no check ties their types to the kind here.
    */
   public CallbackRunnable(Object arg1, Object arg2, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   @Override
   public final void run() {
      Object primary = this.arg1;
      Object secondary = this.arg2;
      switch(this.kind) {
      case 0:
         FragmentStrictMode.a((FragmentStrictMode.Policy)primary, (Violation)secondary);
         return;
      case 1: {
         // Each per-request callback receives the response it was paired with first. Only after
         // every one of them has run does each batch-level callback get onBatchCompleted, so batch
         // listeners are called after all individual results were delivered.
         ArrayList callbacks = (ArrayList)primary;
         RequestBatch requests = (RequestBatch)secondary;
         Intrinsics.checkNotNullParameter(callbacks, "$callbacks");
         Intrinsics.checkNotNullParameter(requests, "$requests");
         Iterator callbackIterator = callbacks.iterator();

         while(callbackIterator.hasNext()) {
            Pair pair = (Pair)callbackIterator.next();
            GraphRequest.b_2 callback = (GraphRequest.b_2)pair.first;
            Object response = pair.second;
            Intrinsics.checkNotNullExpressionValue(response, "pair.second");
            callback.a((GraphResult)response);
         }

         Iterator batchIterator = requests.callbacks.iterator();

         while(batchIterator.hasNext()) {
            ((RequestBatch.Callback)batchIterator.next()).onBatchCompleted(requests);
         }

         return;
      }
      case 2: {
         View view = (View)primary;
         ViewObserver observer = (ViewObserver)secondary;
         ViewObserver.Companion companion = ViewObserver.companion;
         // The body is skipped entirely while CrashGuard reports ViewObserver as blocked. Any
         // throwable from the body goes to CrashGuard instead of escaping run(). Only EditText
         // views reach handleEditText.
         if (!CrashGuard.isBlocked(ViewObserver.class)) {
            try {
               Intrinsics.checkNotNullParameter(view, "$view");
               Intrinsics.checkNotNullParameter(observer, "this$0");
               if (view instanceof EditText) {
                  observer.handleEditText(view);
               }
            } catch (Throwable throwable) {
               CrashGuard.handleThrowable(throwable, ViewObserver.class);
            }
         }

         return;
      }
      case 3: {
         j_2.b_2 callback = (j_2.b_2)primary;
         j_2 instance = j_2.a_5;
         callback.onSuccess();
         return;
      }
      case 4: {
         AudioEventListener.Dispatcher dispatcher = (AudioEventListener.Dispatcher)primary;
         Exception error = (Exception)secondary;
         AudioEventListener listener = dispatcher.listener;
         int sdkInt = Util.SDK_INT;
         listener.onAudioError(error);
         return;
      }
      case 5: {
         com.google.android.exoplayer2.drm.b_2.e_2 reference = (com.google.android.exoplayer2.drm.b_2.e_2)primary;
         Format format = (Format)secondary;
         com.google.android.exoplayer2.drm.b_2 manager = reference.this$0;
         // Acts only when manager.p is nonzero and reference.u is false; otherwise this kind does
         // nothing. The looper in manager.t must be non-null. The result of manager.d is stored in
         // reference.t before the reference is added to manager.n.
         if (manager.p != 0 && !reference.u) {
            Looper looper = manager.t;
            Objects.requireNonNull(looper);
            reference.t = manager.d(looper, reference.n, format, false);
            reference.this$0.n.add(reference);
         }

         return;
      }
      case 6:
         // raise never returns normally
         Failures.raise(primary);
         throw null;
      case 7: {
         VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher)primary;
         DecoderStats stats = (DecoderStats)secondary;
         Objects.requireNonNull(dispatcher);
         // takes the lock so that pending counter updates are visible
         synchronized(stats) {}
         VideoEventListener listener = dispatcher.listener;
         int sdkInt = Util.SDK_INT;
         listener.onVideoDisabled(stats);
         return;
      }
      case 8: {
         VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher)primary;
         Exception error = (Exception)secondary;
         VideoEventListener listener = dispatcher.listener;
         int sdkInt = Util.SDK_INT;
         listener.onVideoError(error);
         return;
      }
      case 9: {
         LazyCollection collection = (LazyCollection)primary;
         ValueProvider provider = (ValueProvider)secondary;
         // Decided under the collection's lock. While resolved is null, the provider itself is
         // queued in pending and get() is not called. Once resolved exists, get() runs now and its
         // value is added directly.
         synchronized(collection) {
            if (collection.resolved == null) {
               collection.pending.add(provider);
            } else {
               collection.resolved.add(provider.get());
            }
         }

         return;
      }
      case 10:
         // Kinds 10 to 16 pass both arguments straight to static helpers in the order primary,
         // secondary.
         ShowOperationState.b((ShowOperationState)primary, (String)secondary);
         return;
      case 11:
         b_2$b.b((com.vungle.ads.b_2)primary, (JobResult)secondary);
         return;
      case 12:
         JobRunner.execute((JobScope)primary, (JobResult)secondary);
         return;
      case 13:
         EventBus.post((EventBus)primary, (Event)secondary);
         return;
      case 14:
         StringReceiver.receive((StringReceiver)primary, (String)secondary);
         return;
      case 15:
         DiyMakeView.dispatchActiveLayerChanged((ActiveLayerChangedListener)primary, (DiyMakeView)secondary);
         return;
      case 16:
         DiyMakeView.applyText((DiyMakeView)primary, (String)secondary);
         return;
      default:
         // Any kind not matched above, including values outside 0 to 16, ends here and is treated
         // as a text delivery.
         DiyGetImageBridge.deliverText((DiyGetImageBridge)primary, (CharSequence)secondary);
      }
   }
}
