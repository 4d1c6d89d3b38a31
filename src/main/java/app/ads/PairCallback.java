/*
 * Holds two objects whose types depend on which callback method is invoked. Each method casts
 * first and second to the types it needs. The DRM path notifies a listener and ignores both
 * fields. The continuation path may re-dispatch an intent. The file-ready path fills a model task
 * and runs its onReady hook. The completion path settles a TaskCompletionSource. The paid-event
 * path forwards ad revenue to a global listener.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import reports.CrashReportResult;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import shared.AdEventHolder;
import shared.FileDownloader;

import java.io.File;

import listeners.ListenerGroup;

import drm.DrmEventListener;

import revenue.AdPaidEventListener;

import messaging.IntentDispatcher;

import results.ResultMappers;

import callbacks.CompletionListener;

import ad.loader.AdLoadTask;

public final class PairCallback implements
        FileDownloader.Callback,
        ListenerGroup.ValueCallbackListener,
        CompletionListener,
        Continuation,
        OnPaidEventListener {
    /**
     * Its type is fixed by the method the pair was built for, such as a Context,
     * ModelRegistry.ModelTask, TaskCompletionSource or AdLoadTask; calling any other method fails
     * with a ClassCastException.
     */
    public final Object first;
    public final Object second;


    public PairCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        // Both fields are ignored here, and onSessionAcquired is always called before
        // onSessionActivated.
        DrmEventListener drmListener = (DrmEventListener) obj;
        drmListener.onSessionAcquired();
        drmListener.onSessionActivated();
    }

    @Override
    public final Object then(Task task) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        Object lock = IntentDispatcher.LOCK;
        // The && short-circuits, so below Android O getResult is never read and the incoming task
        // is returned as is. On O or later a result of 402 dispatches the intent again and maps
        // that new task's result. Any other result returns the original task.
        return PlatformVersion.isAtLeastO() && ((Integer)task.getResult()).intValue() == 402 ? IntentDispatcher.dispatch(context, intent).continueWith(androidx.privacysandbox.ads.adservices.adid.a_2.x, ResultMappers.SERVICE_RESULT) : task;
    }

    @Override
    public final void onFileReady(File file) {
        ModelRegistry.ModelTask post = (ModelRegistry.ModelTask) this.first;
        TensorModel nameMap = (TensorModel) this.second;
        // Model and file are stored before onReady runs so the runnable sees both; with no
        // runnable they simply stay stored for later use.
        post.model = nameMap;
        post.ruleFile = file;
        Runnable runnable = post.onReady;
        if (runnable != null)
            runnable.run();
    }

    @Override
    public final void onComplete(Exception exception) {
        TaskCompletionSource reportResult = (TaskCompletionSource) this.first;
        CrashReportResult result = (CrashReportResult) this.second;
        // The trySet calls leave an already completed source unchanged instead of throwing.
        if (exception != null) {
            reportResult.trySetException(exception);
        } else {
            reportResult.trySetResult(result);
        }
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdLoadTask nativeAdLoadTask = (AdLoadTask) this.first;
        NativeAd nativeAd = (NativeAd) this.second;
        Handler handler = AdLoadTask.mainHandler;
        String adUnitId = nativeAdLoadTask.adSlot.adUnitId;
        ResponseInfo responseInfo = nativeAd.getResponseInfo();
        // The adapter class name is null when the ad carries no response info.
        String adapterClassName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
        AdPaidEventListener paidEventListener = AdEventHolder.paidEventListener;
        // With no global listener registered, the paid event is dropped.
        if (paidEventListener != null) {
            paidEventListener.onPaidEvent(adValue, adUnitId, adapterClassName);
        }
    }
}
