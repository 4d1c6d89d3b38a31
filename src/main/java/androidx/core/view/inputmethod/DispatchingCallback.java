/*
 * Routes callbacks from many unrelated listener interfaces through one class, where each instance
 * pairs a target object with an integer kind. Each callback casts the target to the type that
 * callback expects and passes it, with the callback's arguments, to a static handler, a field
 * update or a held listener. Callbacks with more than one possible handler switch on kind, and any
 * value that no case matches takes the default branch. Whoever builds an instance must give a
 * target whose type fits both the kind and the interface the instance is registered under, or the
 * cast throws ClassCastException when the callback fires.
 */
package androidx.core.view.inputmethod;

import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentResultListener;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import crashlytics.CrashReportResult;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.vungle.ads.b_2;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailFragment;
import com.valvobex.wallpaper.ui.detail.WallpaperDetailTestActivity;
import com.valvobex.wallpaper.ui.diy.action.DiyActionActivity;
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity;
import com.valvobex.wallpaper.ui.diy.utils.DiyGetImageBridge;
import com.valvobex.wallpaper.ui.main.MainActivity;

import ad.loader.AdModel;

import adevents.AdEventHolder;

import adlistener.AdPaidEventListener;

import impression.ListenerHolder;

import java.io.File;
import java.util.Map;

import logging.ReportLogger;

import playerutil.ProgressListener;
import playerutil.ValueCallback;

import video.FrameReleaseHelper;

import player.Player;
import player.PlaybackParametersState;
import player.PlayerState;

import events.StateNotifier;

import unnamed.StringBuilderFactory;

/**
 * Only invoke, onFragmentResult, onImpression and onActivityResult read kind; every other callback
 * ignores it and relies only on the type of target.
 */
public final class DispatchingCallback implements InputConnectionCompat.OnCommitContentListener, NavigationBarView.OnItemSelectedListener, ValueCallback.ValueCallbackListener, ProgressListener, FrameReleaseHelper.FrameReleaseHelperOwner.DisplayListener, Continuation, OnSuccessListener, ListenerHolder.ListenerHolderCallback, OnPaidEventListener, FragmentResultListener, ActivityResultCallback {

    /**
     * Chooses the handler in the switching callbacks: for example, kind 5 passed to invoke matches
     * neither 3 nor 4 and so notifies a StateNotifier.
     */
    public final int kind;
    /**
     * Cast afresh in every callback; it is never checked for null before the cast and the
     * forwarding call that follows.
     */
    public final Object target;

    public DispatchingCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // playerutil.ProgressListener
    public void accept(Object obj) {
        // The held target is the exception itself, which is handed to the argument's e method.
        Exception exception = (Exception) this.target;
        ((com.google.android.exoplayer2.drm.e_2.a_2) obj).e(exception);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Boxed on return, so the continuation's result is a Boolean that tells whether the report
        // was enqueued.
        boolean enqueued;
        if (task.isSuccessful()) {
            CrashReportResult result = (CrashReportResult) task.getResult();
            ReportLogger logger = ReportLogger.DEFAULT;
            logger.debug(StringBuilderFactory.newBuilder("Crashlytics report successfully enqueued to DataTransport: ").append(result.getReportId()).toString());
            File file = result.getReportFile();
            // A failed delete only logs a warning; the result stays true because the enqueue
            // itself worked.
            if (file.delete()) {
                logger.debug(StringBuilderFactory.newBuilder("Deleted report file: ").append(file.getPath()).toString());
            } else {
                logger.warn(StringBuilderFactory.newBuilder("Crashlytics could not delete report file: ").append(file.getPath()).toString(), null);
            }
            enqueued = true;
        } else {
            // On failure the task's exception goes to the log and no file is touched.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                    task.getException());
            enqueued = false;
        }
        return enqueued;
    }

    @Override // video.FrameReleaseHelper.FrameReleaseHelperOwner.DisplayListener
    public void updateRefreshRate(Display display) {
        FrameReleaseHelper frameReleaseHelper = (FrameReleaseHelper) this.target;
        if (display != null) {
            // Nanoseconds per frame, with the cast dropping any fraction: a 60 Hz display gives
            // 1e9 / 60 = 16,666,666.
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            frameReleaseHelper.vsyncDurationNs = refreshRate;
            // The offset is 80% of the frame duration in integer math: 16,666,666 * 80 / 100 =
            // 13,333,332.
            frameReleaseHelper.vsyncOffsetNs = (refreshRate * 80) / 100;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // With no display, both fields get the same value, Long.MIN_VALUE + 1, in place of a
            // measured duration.
            frameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
            frameReleaseHelper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem item) {
        // The static helper's boolean goes back to the navigation bar, which shows the item as
        // selected only when it is true.
        return NavigationUI.b((NavController) this.target, item);
    }

    @Override // playerutil.ValueCallback.ValueCallbackListener
    public void invoke(Object obj) {
        int kind = this.kind;
        // Kinds 3 and 4 read a field from the target and pass it to a player listener; every other
        // kind treats the argument as a StateNotifier and does not read target.
        switch (kind) {
            case 3:
                PlaybackParametersState playbackParametersState = (PlaybackParametersState) this.target;
                ((Player.PlayerListener) obj).onPlaybackParametersChanged(playbackParametersState.playbackParameters);
                return;
            case 4:
                PlayerState playerState = (PlayerState) this.target;
                ((Player.PlayerListener) obj).onAvailableCommandsChanged(playerState.availableCommands);
                return;
            default:
                ((StateNotifier) obj).notifyState();
                return;
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        View view = (View) this.target;
        // The target must be a View; the flags, bundle and content info are forwarded unchanged
        // and the helper's result is returned.
        return InputConnectionCompat.a(view, inputContentInfoCompat, flags, bundle);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        int kind = this.kind;
        // Kinds 13 and 14 send the result to a detail screen; every other kind expects target to
        // be a DrawerLayout and sends it to the main activity's handler.
        switch (kind) {
            case 13:
                WallpaperDetailFragment.handleFragmentResult((WallpaperDetailFragment) this.target, str, bundle);
                return;
            case 14:
                WallpaperDetailTestActivity.handleFragmentResult((WallpaperDetailTestActivity) this.target, str, bundle);
                return;
            default:
                MainActivity.handleFragmentResult((DrawerLayout) this.target, str, bundle);
                return;
        }
    }

    @Override // impression.ListenerHolder.ListenerHolderCallback
    public void onImpression(View view) {
        int kind = this.kind;
        // Kind 10 and every other kind call different static handlers, each of which takes the
        // target and the impression view.
        switch (kind) {
            case 10:
                com.vungle.ads.a_2.a((com.vungle.ads.a_2) this.target, view);
                return;
            default:
                b_2.d((b_2) this.target, view);
                return;
        }
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public void onPaidEvent(AdValue adValue) {
        AdModel adModel = (AdModel) this.target;
        // Assumes the model's ad is an AppOpenAd; the unit id and mediation adapter name are read
        // before the listener check.
        String adUnitId = ((AppOpenAd) adModel.ad).getAdUnitId();
        String mediationAdapterClassName = ((AppOpenAd) adModel.ad).getResponseInfo().getMediationAdapterClassName();
        AdPaidEventListener adPaidEventListener = AdEventHolder.paidEventListener;
        // The listener is a static field shared by every instance, so if none is set the paid
        // event is dropped without any record.
        if (adPaidEventListener != null) {
            adPaidEventListener.onAdPaid(adValue, adUnitId, mediationAdapterClassName);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int kind = this.kind;
        // Kind 0 gets an Integer result; kinds 1, 2 and any other value cast the result to a Map.
        switch (kind) {
            case 0:
                WallpaperDetailActivity.handleActivityResult((WallpaperDetailActivity) this.target, (Integer) obj);
                return;
            case 1:
                DiyActionActivity.handleActivityResult((DiyActionActivity) this.target, (Map) obj);
                return;
            case 2:
                DiyChoseBgActivity.handleActivityResult((DiyChoseBgActivity) this.target, (Map) obj);
                return;
            default:
                DiyGetImageBridge.handleActivityResult((DiyGetImageBridge) this.target, (Map) obj);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // The task's success value is cast to Boolean and forwarded with the config manager
        // target.
        RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) obj);
    }
}
