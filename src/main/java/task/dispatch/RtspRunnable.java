/*
 * Runs one of several deferred calls chosen by kind, casting two untyped arguments to what that
 * kind needs. Most kinds forward to a listener or a static helper. The larger ones work inline:
 * they apply batched player info updates once all acknowledgements are in, complete a codec flush
 * under a lock, swap a surface, and parse an RTSP response. That response is matched to its
 * pending request by CSeq and handled by status and method code. The locals changed and position
 * start as true and the sentinel on every run and are used only by kinds 4 and 9.
 */
package task.dispatch;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;

import androidx.core.util.Consumer;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import audio.AudioEventListener;

import com.android.billingclient.api.f0_2;
import com.facebook.AccessToken;
import com.facebook.appevents.j_2;
import com.facebook.appevents.k_2;
import com.facebook.appevents.w;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.rtsp.d_2;
import com.google.android.exoplayer2.source.rtsp.f_2;
import com.google.android.exoplayer2.source.rtsp.h;
import com.google.common.collect.k0_2;
import com.google.common.collect.l0_2;
import com.google.common.collect.p_2;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

import decoder.DecoderStats;

import gauges.MemoryCollector;

import graph.TokenManager;

import inference.EventClassifier;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

import jobs.JobHost;
import jobs.JobResult;

import loader.StringReceiver;

import logging.Logger;

import mediacodec.AsyncCallback;

import metadata.FrameReader;

import player.CompositeTimeline;
import player.MalformedDataException;
import player.MediaTimeline;
import player.PlaybackSnapshot;
import player.PlayerInternal;
import player.PlayerState;
import player.Times;

import relay.ConsumerRelay;

import runtime.Intrinsics;

import safety.CrashGuard;

import session.DescriptionParser;
import session.PendingRequest;
import session.PlayResponse;
import session.RtpInfoParser;
import session.SessionDescription;
import session.TimingRange;

import surface.SurfaceProvider;

import text.LineJoiner;

import util.Checks;
import util.Util;

import video.VideoEventListener;

public final class RtspRunnable implements Runnable {
   // selects the deferred call that run() performs
   public final int kind;
   /**
    * For kinds 13 and 15 this holds the string, placed here by the second constructor.
    */
   public final Object arg1;
   public final Object arg2;

   public RtspRunnable(Object arg1, Object arg2, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }

   /**
    * Stores the arguments swapped: text goes to arg1 and target to arg2, the layout that kinds 13
    * and 15 read. Java overload resolution picks this constructor whenever the second argument's
    * static type is String, so such calls always get the swapped storage.
    */
   public RtspRunnable(Object target, String text, int kind) {
      this.kind = kind;
      this.arg2 = target;
      this.arg1 = text;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      // Kind 4 may clear this. Kind 9 never changes it, so there it acts as a constant true in the
      // Public-header test.
      boolean changed = true;
      // Sentinel passed to updateInfo when no discontinuity position is computed. Kind 9 compares
      // this.G against the same value.
      long position = -9223372036854775807L;
      Object primary = this.arg1;
      Object secondary = this.arg2;
      switch(kind) {
      case 0:
         FragmentStrictMode.b((String)primary, (Violation)secondary);
         return;
      case 1: {
         TokenManager manager = (TokenManager)primary;
         AccessToken.a_2 callback = (AccessToken.a_2)secondary;
         Intrinsics.checkNotNullParameter(manager, "this$0");
         manager.refreshToken(callback);
         return;
      }
      case 2: {
         com.facebook.appevents.a_2 appId = (com.facebook.appevents.a_2)primary;
         w appEvents = (w)secondary;
         j_2 instance = j_2.a_5;
         // Skipped entirely while CrashGuard reports j_2 as blocked. Any throwable from the body
         // is handed to CrashGuard instead of escaping run().
         if (!CrashGuard.isBlocked(j_2.class)) {
            try {
               Intrinsics.checkNotNullParameter(appId, "$accessTokenAppId");
               Intrinsics.checkNotNullParameter(appEvents, "$appEvents");
               k_2.j(appId, appEvents);
            } catch (Throwable throwable) {
               CrashGuard.handleThrowable(throwable, j_2.class);
            }
         }

         return;
      }
      case 3: {
         String queriedEvent = (String)primary;
         String buttonText = (String)secondary;
         Intrinsics.checkNotNullParameter(queriedEvent, "$queriedEvent");
         Intrinsics.checkNotNullParameter(buttonText, "$buttonText");
         // The classifier gets an empty float array alongside the two strings.
         EventClassifier.shared.classify(queriedEvent, buttonText, new float[0]);
         return;
      }
      case 4: {
         PlayerState state = (PlayerState)primary;
         PlayerInternal.InfoUpdate update = (PlayerInternal.InfoUpdate)secondary;
         // Acknowledgements are counted down first. Discontinuity and change reasons are recorded
         // on every update, but state is applied only when the count reaches zero. Example: with
         // pendingAcks 2 and operationAcks 1 the count becomes 1 and only the pending fields
         // change. A later update with operationAcks 1 brings it to 0 and applies that update's
         // info.
         int pendingAcks = state.pendingAcks -= update.operationAcks;
         if (update.hasDiscontinuity) {
            state.pendingDiscontinuityReason = update.discontinuityReason;
            state.hasPendingDiscontinuity = true;
         }

         if (update.hasChangeReason) {
            state.pendingChangeReason = update.changeReason;
         }

         if (pendingAcks == 0) {
            MediaTimeline timeline = update.info.timeline;
            // Going from a non-empty to an empty timeline resets the masking index to -1 and the
            // masking position to 0.
            if (!state.info.timeline.isEmpty() && timeline.isEmpty()) {
               state.maskingIndex = -1;
               state.maskingPositionMs = 0L;
            }

            if (!timeline.isEmpty()) {
               // The timeline is cast to CompositeTimeline, whose parts must pair one-to-one with
               // state.holders. A size mismatch fails checkState; otherwise each holder gets the
               // part at its own index.
               List timelines = Arrays.asList(((CompositeTimeline)timeline).timelines);
               Checks.checkState(timelines.size() == state.holders.size());
               for (int i = 0; i < timelines.size(); i++) {
                  ((PlayerState.Holder)state.holders.get(i)).timeline = (MediaTimeline)timelines.get(i);
               }
            }

            if (state.hasPendingDiscontinuity) {
               // A discontinuity that lands on the same period and the same position as the
               // current info is not reported as a position change.
               if (update.info.periodId.equals(state.info.periodId) && update.info.positionUs == state.info.currentPositionUs) {
                  changed = false;
               }

               if (changed) {
                  // For a non-empty timeline and a non-ad period the position is converted with
                  // toWindowPosition; otherwise the raw positionUs is passed.
                  if (!timeline.isEmpty() && !update.info.periodId.isAd()) {
                     PlaybackSnapshot info = update.info;
                     position = state.toWindowPosition(timeline, info.periodId, info.positionUs);
                  } else {
                     position = update.info.positionUs;
                  }
               }
            } else {
               // Without a pending discontinuity nothing is flagged, and the sentinel position is
               // passed.
               position = -9223372036854775807L;
               changed = false;
            }

            // Cleared before updateInfo, so the next batch of updates starts with no pending
            // discontinuity.
            state.hasPendingDiscontinuity = false;
            state.updateInfo(update.info, 1, state.pendingChangeReason, false, changed, state.pendingDiscontinuityReason, position, -1);
         }

         return;
      }
      case 5: {
         AudioEventListener.Dispatcher dispatcher = (AudioEventListener.Dispatcher)primary;
         Exception error = (Exception)secondary;
         AudioEventListener listener = dispatcher.listener;
         int sdkInt = Util.SDK_INT;
         listener.onCodecError(error);
         return;
      }
      case 6: {
         com.google.android.exoplayer2.drm.e_2.a_2 event = (com.google.android.exoplayer2.drm.e_2.a_2)primary;
         com.google.android.exoplayer2.drm.e_2 session = (com.google.android.exoplayer2.drm.e_2)secondary;
         session.z(event.a, event.b);
         return;
      }
      case 7: {
         AsyncCallback callback = (AsyncCallback)primary;
         Runnable onFlush = (Runnable)secondary;
         // Runs under the callback's lock and does nothing after shutdown. The counter must reach
         // exactly zero. With two flushes pending, the first run leaves 1 and returns; the second
         // reaches 0, completes the flush and runs onFlush. Going below zero records an
         // IllegalStateException instead.
         synchronized(callback.lock) {
            if (!callback.shutDown) {
               long remaining = callback.pendingFlushes -= 1L;
               if (remaining <= 0L) {
                  if (remaining < 0L) {
                     callback.setError(new IllegalStateException());
                  } else {
                     callback.onFlushCompleted();
                     try {
                        onFlush.run();
                     } catch (IllegalStateException exception) {
                        callback.setError(exception);
                     } catch (Exception exception) {
                        callback.setError(new IllegalStateException(exception));
                     }
                  }
               }
            }
         }

         return;
      }
      case 8:
         Objects.requireNonNull((FrameReader.Listener)primary);
         throw null;
      case 9: {
         d_2.b_2 responseListener = (d_2.b_2)primary;
         List lines = (List)secondary;
         Objects.requireNonNull(responseListener);
         Matcher statusMatcher = h.b.matcher((CharSequence)lines.get(0));
         Checks.checkArgument(statusMatcher.matches());
         String statusText = statusMatcher.group(1);
         Objects.requireNonNull(statusText);
         int status = Integer.parseInt(statusText);
         int emptyLineIndex = lines.indexOf("");
         Checks.checkArgument(emptyLineIndex > 0);
         List headerLines = lines.subList(1, emptyLineIndex);
         com.google.android.exoplayer2.source.rtsp.e_2.a_2 headersBuilder = new com.google.android.exoplayer2.source.rtsp.e_2.a_2();

         for (int i = 0; i < headerLines.size(); i++) {
            String line = (String)headerLines.get(i);
            int sdkInt = Util.SDK_INT;
            // Splits at the first colon plus one optional space. The limit of 2 keeps any further
            // colons in the value: "Transport: RTP/AVP;unicast" yields name "Transport" and value
            // "RTP/AVP;unicast". Lines without a colon are dropped.
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
               headersBuilder.a(parts[0], parts[1]);
            }
         }

         com.google.android.exoplayer2.source.rtsp.e_2 headers = new com.google.android.exoplayer2.source.rtsp.e_2(headersBuilder);
         String separator = h.h;
         // Every line after the empty line belongs to the body, joined with h.h between lines.
         String body = new LineJoiner(separator).join(lines.subList(emptyLineIndex + 1, lines.size()));
         String cseqText = headers.b("CSeq");
         Objects.requireNonNull(cseqText);
         // The CSeq header is required and must be an integer. It selects the pending request in
         // this$0.y, and a response with no matching entry is ignored.
         int cseq = Integer.parseInt(cseqText);
         PendingRequest request = responseListener.this$0.y.get(cseq);
         if (request != null) {
            // Removed before handling, so a second response with the same CSeq finds nothing and
            // is dropped.
            responseListener.this$0.y.remove(cseq);
            int method = request.method;

            try {
               if (status != 200) {
                  // A 401 is answered at most once: when this$0.v is set and F is still false,
                  // WWW-Authenticate is parsed into D, z.b() is called and F is set. A second 401
                  // therefore falls through to the error path. The return leaves run() at once.
                  if (status == 401) {
                     d_2 client = responseListener.this$0;
                     if (client.v != null && !client.F) {
                        String authenticate = headers.b("WWW-Authenticate");
                        if (authenticate == null) {
                           throw MalformedDataException.create("Missing WWW-Authenticate header in a 401 response.", null);
                        }

                        responseListener.this$0.D = h.d(authenticate);
                        responseListener.this$0.z.b();
                        responseListener.this$0.F = true;
                        return;
                     }
                  }

                  d_2 client = responseListener.this$0;
                  String methodName = h.e(method);
                  // Builds "<method name> <status>" for the error, with 12 extra chars reserved
                  // for the space and the int's digits. Example: status 404 gives the method name,
                  // a space and "404".
                  int capacity = methodName.length() + 12;
                  String message = new StringBuilder(capacity).append(methodName).append(" ").append(status).toString();
                  d_2.a(client, new RtspMediaSource.b_2(message));
               } else {
                  // For status 200 the action depends on the pending request's method code. Codes
                  // 1, 3, 7, 8, 9, 11 and 12 need nothing more. An unknown code throws
                  // IllegalStateException, which the MalformedDataException handler below does not
                  // catch.
                  switch(method) {
                  case 1:
                  case 3:
                  case 7:
                  case 8:
                  case 9:
                  case 11:
                  case 12:
                     break;
                  case 2: {
                     SessionDescription description = DescriptionParser.parse(body);
                     responseListener.a(new f0_2(status, description));
                     break;
                  }
                  case 4: {
                     p_2 publicMethods = p_2.k(h.c(headers.b("Public")));
                     if (responseListener.this$0.C != null) {
                        break;
                     }

                     // changed is still true here, so a request with code 2 is sent when the
                     // parsed Public list is empty or contains 2. A non-empty list without 2, such
                     // as [4, 6], reports "DESCRIBE not supported." instead. Nothing happens when
                     // this$0.C is already set.
                     if (!publicMethods.isEmpty() && !publicMethods.contains(Integer.valueOf(2)) ? false : changed) {
                        d_2 client = responseListener.this$0;
                        d_2.c_2 sender = client.z;
                        Uri uri = client.u;
                        sender.c(sender.a(2, client.B, l0_2.y, uri));
                        break;
                     }

                     ((f_2.a_2)responseListener.this$0.n).a("DESCRIBE not supported.", null);
                     break;
                  }
                  case 5: {
                     d_2 client = responseListener.this$0;
                     long startPositionUs = client.G;
                     // G equal to the sentinel skips the call; any other value goes through
                     // Times.usToMs before being passed to d.
                     if (startPositionUs != -9223372036854775807L) {
                        client.d(Times.usToMs(startPositionUs));
                     }

                     break;
                  }
                  case 6: {
                     String rangeText = headers.b("Range");
                     // A missing Range header falls back to TimingRange.DEFAULT, and a missing
                     // RTP-Info header uses k0_2.w. A present header is parsed, RTP-Info against
                     // this$0.u.
                     TimingRange range = rangeText == null ? TimingRange.DEFAULT : TimingRange.parse(rangeText);
                     String rtpInfoText = headers.b("RTP-Info");
                     p_2 rtpInfo;
                     if (rtpInfoText == null) {
                        p_2.b_2 emptyIterator = p_2.t;
                        rtpInfo = k0_2.w;
                     } else {
                        rtpInfo = RtpInfoParser.parse(rtpInfoText, responseListener.this$0.u);
                     }

                     responseListener.b(new PlayResponse(range, rtpInfo));
                     break;
                  }
                  case 10: {
                     String sessionText = headers.b("Session");
                     String transport = headers.b("Transport");
                     // Both headers are mandatory, and the Session value must match h.d. Group 1
                     // becomes the session id stored in this$0.B before b() is called. Group 2 is
                     // optional but, when present, must parse as an int, else the
                     // MalformedDataException carries the parse error.
                     if (sessionText == null || transport == null) {
                        throw MalformedDataException.create("Missing mandatory session or transport header", null);
                     }

                     Matcher sessionMatcher = h.d.matcher(sessionText);
                     if (!sessionMatcher.matches()) {
                        throw MalformedDataException.create(sessionText, null);
                     }

                     String sessionId = sessionMatcher.group(1);
                     Objects.requireNonNull(sessionId);
                     String timeoutText = sessionMatcher.group(2);
                     if (timeoutText != null) {
                        try {
                           Integer.parseInt(timeoutText);
                        } catch (NumberFormatException exception) {
                           throw MalformedDataException.create(sessionText, exception);
                        }
                     }

                     d_2 client = responseListener.this$0;
                     client.B = sessionId;
                     client.b();
                     break;
                  }
                  default:
                     throw new IllegalStateException();
                  }
               }
            } catch (MalformedDataException exception) {
               d_2.a(responseListener.this$0, new RtspMediaSource.b_2(exception));
            }
         }

         return;
      }
      case 10: {
         VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher)primary;
         DecoderStats stats = (DecoderStats)secondary;
         VideoEventListener listener = dispatcher.listener;
         int sdkInt = Util.SDK_INT;
         listener.onVideoEnabled(stats);
         return;
      }
      case 11: {
         SurfaceProvider provider = (SurfaceProvider)primary;
         SurfaceTexture newTexture = (SurfaceTexture)secondary;
         SurfaceTexture oldTexture = provider.texture;
         Surface oldSurface = provider.surface;
         // The fields switch to the new texture and surface before listeners run. The old texture
         // and surface are released only after every listener has been notified of the new
         // surface.
         Surface newSurface = new Surface(newTexture);
         provider.texture = newTexture;
         provider.surface = newSurface;

         for (SurfaceProvider.Listener listener : provider.listeners) {
            listener.onSurfaceChanged(newSurface);
         }

         if (oldTexture != null) {
            oldTexture.release();
         }

         if (oldSurface != null) {
            oldSurface.release();
         }

         return;
      }
      case 12: {
         MemoryCollector collector = (MemoryCollector)primary;
         Timer timer = (Timer)secondary;
         Logger logger = MemoryCollector.logger;
         // readMemory may return null, in which case nothing is recorded.
         AndroidMemoryReading reading = collector.readMemory(timer);
         if (reading != null) {
            collector.readings.add(reading);
         }

         return;
      }
      case 13:
         // Kinds 13 and 15 read the receiver from secondary and the string from primary, matching
         // the swapped constructor.
         BiddingBaseManager.a((BiddingBaseManager)secondary, (String)primary);
         return;
      case 14:
         JobHost.Callbacks.deliver((JobHost)primary, (JobResult)secondary);
         return;
      case 15:
         StringReceiver.deliver((StringReceiver)secondary, (String)primary);
         return;
      default:
         // Any other kind, including values outside 0 to 16, forwards to ConsumerRelay.
         ConsumerRelay.forward((ConsumerRelay)primary, (Consumer)secondary);
      }
   }
}
