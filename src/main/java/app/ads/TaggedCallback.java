/*
 * Serves many single-method callback interfaces with one class. Target holds the object each
 * method acts on, and kind picks the branch in invoke, onFragmentResult and onActivityResult. The
 * most involved path is onFileReady. It parses a weights file into named tensors, renames them
 * through the model's name mapping and builds a TensorModel. For each ModelTask it then reuses a
 * cached rule file or downloads one, pairing task and model in a PairCallback.
 * onAnalyticsAvailable registers a subscriber with the analytics connector. It then shares one
 * breadcrumb receiver and one event logger between that subscriber and the connection object.
 */
package app.ads;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

import reports.TaskHelpers;

import ad.loader.AdLoadTask;

import tracking.AdEvents;

import app.debug.DebugFlags;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailTestActivity;
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity;
import com.valvobex.wallpaper.ui.diy.apply.DiyApplyDialogFragment;
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity;
import com.valvobex.wallpaper.ui.diy.utils.DiyGetImageBridge;
import com.valvobex.wallpaper.ui.feed.WallpapersFragment;
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity;
import com.valvobex.wallpaper.ui.splash.SplashActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import listeners.ListenerGroup;

import player.PlaybackState;
import player.PlayerEvents;
import player.PlayerInternal;

import media.MediaSourceEvents;

import org.json.JSONArray;
import org.json.JSONObject;

import extractor.StreamTimeline;
import extractor.TimestampSeeker;

import safety.CrashGuard;

import text.TextCharsets;

import core.AppContainer;

import shared.FileDownloader;

import decoder.DecodedBuffer;

import captions.CaptionDecoder;

import deferred.DeferredValue;
import deferred.ValueProvider;

import analytics.AnalyticsConnection;
import analytics.AnalyticsSubscriber;

import connector.AnalyticsBridge;

import events.AnalyticsEventLogger;
import events.BlockingEventLogger;
import events.BreadcrumbReceiver;

import breadcrumbs.BreadcrumbSource;

import drm.DrmEventListener;

import appset.AppSetIdFetcher;

/**
 * Shared callback for many single-method interfaces; {@code kind} selects the behaviour
 * of the callbacks that serve more than one caller.
 */
public final class TaggedCallback implements
        FileDownloader.Callback,
        ListenerGroup.ValueCallbackListener,
        PlayerInternal.UpdateListener,
        TimestampSeeker.Converter,
        MediaSourceEvents.Callback,
        com.google.android.exoplayer2.source.rtsp.f_2.b_2,
        DecodedBuffer.Releaser,
        DeferredValue.Callback,
        Continuation,
        WebViewCompat.WebMessageListener,
        OnSuccessListener,
        NativeAd.OnNativeAdLoadedListener,
        FragmentResultListener,
        com.google.android.material.tabs.c_2.b_2,
        ActivityResultCallback {
    /**
     * Each method casts target to its own type, so a callback built for one interface must only be
     * used through that interface.
     */
    public final Object target;
    /**
     * Read only by invoke (2 versus anything else), onFragmentResult (15, 16, 17 or anything else)
     * and onActivityResult (0 to 5 or anything else).
     */
    public final int kind;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnalyticsAvailable(ValueProvider analyticsConnectorProvider) {
        AnalyticsConnection analyticsConnectionsManager = (AnalyticsConnection) this.target;

        AppContainer.logger.debug("AnalyticsConnector now available.");

        AnalyticsBridge connector = (AnalyticsBridge) analyticsConnectorProvider.get();

        AnalyticsEventLogger firebaseAnalyticsStub = new AnalyticsEventLogger(connector);

        AnalyticsSubscriber subscriber = new AnalyticsSubscriber();

        // Registration is tried under "clx" first and falls back to "crash". The warning is logged
        // only when the fallback succeeds.
        AnalyticsBridge.Registration registered = connector.register("clx", subscriber);
        if (registered == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d(
                        "FirebaseCrashlytics",
                        "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                        null);
            }

            registered = connector.register("crash", subscriber);
            if (registered != null) {
                Log.w(
                        "FirebaseCrashlytics",
                        "A new version of the Google Analytics for Firebase SDK is now available. "
                                + "For improved performance and compatibility with Crashlytics, "
                                + "please update to the latest version.",
                        null);
            }
        }

        // When both attempts return null, only a warning is logged. The connection keeps its
        // previous receiver and logger, and the subscriber stays unwired.
        if (registered != null) {
            AppContainer.logger.debug("Registered Firebase Analytics listener.");

            BreadcrumbReceiver handler = new BreadcrumbReceiver();

            TimeUnit unit = TimeUnit.MILLISECONDS;

            BlockingEventLogger workerExecutor =
                    new BlockingEventLogger(firebaseAnalyticsStub);

            // Locking the connection object makes registering each pending source and publishing
            // the receiver and logger one step. Other code that locks the same object sees either
            // none or all of it.
            synchronized (analyticsConnectionsManager) {
                for (BreadcrumbSource eventReceiver : (ArrayList<BreadcrumbSource>) analyticsConnectionsManager.pendingSources) {
                    handler.register(eventReceiver);
                }
                subscriber.breadcrumbReceiver = handler;
                subscriber.eventLogger = workerExecutor;
                analyticsConnectionsManager.breadcrumbReceiver = handler;
                analyticsConnectionsManager.eventLogger = workerExecutor;
            }
        } else {
            AppContainer.logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public void releaseBuffer(DecodedBuffer buffer) {
        CaptionDecoder decoder = (CaptionDecoder) this.target;
        CaptionDecoder.OutputSlot outputSlot = (CaptionDecoder.OutputSlot) buffer;
        // Flags and content are cleared before the slot goes back to the decoder's
        // availableOutputs pool, so a reused slot carries no earlier caption data.
        outputSlot.flags = 0;
        outputSlot.content = null;
        decoder.availableOutputs.add(outputSlot);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 2:
                // For kind 2 the target is a PlaybackState, and both loading callbacks receive the
                // same isLoading value. Every other kind ignores target and reports restored DRM
                // keys.
                PlayerEvents.Listener listener = (PlayerEvents.Listener) obj;
                PlaybackState playbackInfoUpdate = (PlaybackState) target;
                listener.onLoadingChanged(playbackInfoUpdate.isLoading);
                listener.onIsLoadingChanged(playbackInfoUpdate.isLoading);
                break;
            default:
                DrmEventListener drmListener = (DrmEventListener) obj;
                drmListener.onDrmKeysRestored();
                break;
        }
    }

    @Override
    public void onSuccess(Object authId) {
        AppSetIdFetcher.handleAppSetIdInfo((AppSetIdFetcher) target, (AppSetIdInfo) authId);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        switch (this.kind) {
            // Any kind other than 15, 16 or 17 treats the target as a SplashActivity.
            case 15:
                CoinsCenterActivity.handleFragmentResult((CoinsCenterActivity) this.target, requestKey, result);
                break;
            case 16:
                WallpaperDetailActivity.handleFragmentResult((WallpaperDetailActivity) this.target, requestKey, result);
                break;
            case 17:
                WallpaperDetailTestActivity.handleFragmentResult((WallpaperDetailTestActivity) this.target, requestKey, result);
                break;
            default:
                SplashActivity.handleFragmentResult((SplashActivity) this.target, requestKey, result);
                break;
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdLoadTask task = (AdLoadTask) target;
        Handler handler = AdLoadTask.mainHandler;
        // The task is told about the ad first. The paid-event listener then pairs this task with
        // this ad, so revenue events can report its ad unit id and mediation adapter.
        task.onAdLoaded(nativeAd);
        nativeAd.setOnPaidEventListener(new PairCallback(task, nativeAd));
        // Logs the video mute state only while DebugFlags.adLogEnabled is true and the ad has video
        // content.
        if (DebugFlags.adLogEnabled) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null && mediaContent.hasVideoContent()) {
                boolean isMuted = mediaContent.getVideoController().isMuted();
                String message = task.oid + " " + AdEvents.describe(task.adSlot.adUnitId) + " muted " + isMuted;
                Log.d("AdLib", message);
            }
        }
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
        ExecutorService executorService = TaskHelpers.EXECUTOR;
        // The task's outcome is copied into the completion source. trySet leaves a source
        // completed elsewhere unchanged, and returning null gives the continuation a null result.
        if (task.isSuccessful()) {
            completionSource.trySetResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A failed task with no exception throws a NullPointerException here instead of
            // completing the source.
            Objects.requireNonNull(exception);
            completionSource.trySetException(exception);
        }
        return null;
    }

    @Override
    public void onPostMessage(WebView webView, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        ((WebViewBridgeInterface)this.target).onHandleInvocation(webView, message, sourceOrigin, isMainFrame, replyProxy);
    }

    @Override
    public void e(TabLayout.g tab, int position) {
        // Forwards each tab and its position to the activity, which sets the tab up.
        MyWallpaperActivity.configureTab((MyWallpaperActivity) this.target, tab, position);
    }

    @Override
    public void onActivityResult(Object result) {
        // The result type depends on kind. Kind 1 expects a Uri, kinds 0 and 2 to 5 an
        // ActivityResult, and any other kind an Integer with a MyWallpaperActivity target.
        switch (this.kind) {
            case 0:
                WallpaperDetailActivity.handleActivityResult((WallpaperDetailActivity) target, (ActivityResult) result);
                break;
            case 1:
                DiyActionActivity.handleUriResult((DiyActionActivity) this.target, (Uri) result);
                break;
            case 2:
                DiyApplyDialogFragment.handleActivityResult((DiyApplyDialogFragment) this.target, (ActivityResult) result);
                break;
            case 3:
                DiyChoseBgActivity.handleActivityResult((DiyChoseBgActivity) this.target, (ActivityResult) result);
                break;
            case 4:
                DiyGetImageBridge.handleActivityResult((DiyGetImageBridge) this.target, (ActivityResult) result);
                break;
            case 5:
                WallpapersFragment.handleActivityResult((WallpapersFragment) this.target, (ActivityResult) result);
                break;
            default:
                MyWallpaperActivity.handleResult((MyWallpaperActivity) this.target, (Integer) result);
                break;
        }

    }

    @Override
    public long adjustPosition(long positionUs) {
        // Converts a position in microseconds to the seek target that the stream timeline
        // computes.
        long adjusted = ((StreamTimeline)this.target).targetTime(positionUs);
        return adjusted;
    }

    @Override
    public void onFileReady(File file) {
        // A list of ModelRegistry.ModelTask entries waiting for the model built from this file.
        List slaves = (List) this.target;
        TensorModel.Loader loader = TensorModel.LOADER;

        // Model file layout: a 4-byte little-endian header length, a JSON header mapping
        // weight names to their shapes, then the little-endian float data in sorted name order.
        HashMap<String, Tensor> weights = null;
        // While CrashGuard flags ModelFiles, parsing is skipped and weights stay null. The method
        // then returns without notifying any task.
        if (!CrashGuard.isCrashing(ModelFiles.class)) {
            try {
                InputStream inputStream = new FileInputStream(file);
                // available() is taken as the file size. readFully fails if fewer bytes arrive,
                // and the catch below then leaves weights null.
                int available = inputStream.available();
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                byte[] bytes = new byte[available];
                dataInputStream.readFully(bytes);
                dataInputStream.close();
                // A file shorter than 4 bytes yields no weights.
                if (available >= 4) {
                    ByteBuffer headerBuffer = ByteBuffer.wrap(bytes, 0, 4);
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int headerLength = headerBuffer.getInt();
                    // The header must fit inside the bytes after the length field. For example, a
                    // 100-byte file with header length 20 has its JSON at bytes 4 to 23, and
                    // tensor data starts at offset 24.
                    if (headerLength >= 0 && headerLength <= available - 4) {
                        int offset = headerLength + 4;
                        String headerText = new String(bytes, 4, headerLength, TextCharsets.DEFAULT);
                        JSONObject header = new JSONObject(headerText);
                        // names() returns null for an empty JSON object, and the exception that
                        // follows is caught, leaving no weights.
                        JSONArray names = header.names();
                        int count = names.length();
                        String[] keys = new String[count];
                        for (int i = 0; i < count; i++) {
                            keys[i] = names.getString(i);
                        }
                        // Sorting the names fixes the order in which data blocks are read, so the
                        // blocks must be stored in that same order.
                        if (count > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap<String, Tensor> parsed = new HashMap<>();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray shapeArray = header.getJSONArray(key);
                            int[] shape = new int[shapeArray.length()];
                            // Limit is the number of whole floats left after the current offset.
                            long limit = (available - offset) / 4;
                            long elements = 1;
                            boolean validShape = true;
                            for (int i = 0; i < shape.length; i++) {
                                shape[i] = shapeArray.getInt(i);
                                if (shape[i] < 0) {
                                    validShape = false;
                                    break;
                                }
                                // The running product is capped at limit + 1, so a huge shape
                                // cannot overflow, and any count above limit is still seen as too
                                // large. For example, with 10 floats left, shape [4, 5] gives 4,
                                // then min(20, 11) = 11, which exceeds 10 and rejects the file. An
                                // empty shape counts as one element.
                                elements = Math.min(elements * shape[i], limit + 1);
                            }
                            // A negative dimension or an oversized tensor abandons the whole file,
                            // not just that tensor.
                            if (!validShape || elements > limit) {
                                complete = false;
                                break;
                            }
                            int size = (int) elements;
                            int byteCount = size * 4;
                            int end = offset + byteCount;
                            // Because elements ≤ limit, the byte count fits in what remains; this
                            // check guards the end position as well.
                            if (end > available) {
                                complete = false;
                                break;
                            }
                            ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            Tensor tensor = new Tensor(shape);
                            dataBuffer.asFloatBuffer().get(tensor.data, 0, size);
                            parsed.put(key, tensor);
                            // Advancing the offset makes the next sorted name read the block that
                            // follows.
                            offset = end;
                        }
                        if (complete) {
                            weights = parsed;
                        }
                    }
                }
            } catch (Exception e) {
                // An unreadable model file leaves no weights.
            } catch (Throwable t) {
                CrashGuard.handleThrowable(t, ModelFiles.class);
            }
        }

        HashMap<String, Tensor> renamed = null;
        if (weights != null) {
            renamed = new HashMap<>();
            Map nameMapping;
            // If CrashGuard flags TensorModel or reading the mapping throws, names are kept
            // unchanged.
            if (!CrashGuard.isCrashing(TensorModel.class)) {
                try {
                    nameMapping = TensorModel.nameMapping;
                } catch (Throwable t) {
                    CrashGuard.handleThrowable(t, TensorModel.class);
                    nameMapping = null;
                }
            } else {
                nameMapping = null;
            }
            for (Map.Entry<String, Tensor> entry : weights.entrySet()) {
                String key = entry.getKey();
                // A name present in the mapping is replaced, and a name mapped to null discards
                // every weight. When two names end up the same, the entry iterated later replaces
                // the earlier one.
                if (nameMapping != null && nameMapping.containsKey(entry.getKey())) {
                    key = (String) nameMapping.get(entry.getKey());
                    if (key == null) {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(key, entry.getValue());
            }
        }

        TensorModel model = null;
        if (renamed != null) {
            try {
                // A constructor exception leaves model null, so no task is notified.
                model = new TensorModel(renamed, null);
            } catch (Exception e) {
                // An invalid set of weights yields no model.
            }
        }
        // Without a model, no task gets a model or file, and no onReady hook runs.
        if (model == null) {
            return;
        }

        Iterator it = slaves.iterator();
        while (it.hasNext()) {
            ModelRegistry.ModelTask slave = (ModelRegistry.ModelTask) it.next();
            String saveFileName = slave.useCase + '_' + slave.version + "_rule";

            PairCallback callback = new PairCallback(slave, model);

            File saveFile = new File(ModelFiles.getDirectory(), saveFileName);
            String url = slave.ruleUrl;

            // With no URL the callback runs at once on this thread, even if the file does not
            // exist. An existing file is reused without downloading.
            if (url == null || saveFile.exists()) {
                callback.onFileReady(saveFile);
            } else {
                // Otherwise the rule file is downloaded to saveFile, and the PairCallback receives
                // it once the downloader reports it ready.
                FileDownloader downloader = new FileDownloader(url, saveFile, callback);
                downloader.execute(new String[]{});
            }
        }
    }
}
