/*
 * Acts as the AppLovin MAX listener for one interstitial: it reports the load result to an
 * AdLoadTask and releases the loader's CompletableDeferred. It also turns display events into
 * onShown and onClosed calls on the task's listener. A display failure is reported as a close, so
 * the listener sees it the same way as a dismissal.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.CompletableDeferred

class MaxInterstitialListener(
  val ad: MaxInterstitialAd, val task: AdLoadTask, val deferred: CompletableDeferred<Unit>) : MaxAdListener {

  override fun onAdDisplayFailed(ad: MaxAd, adError: MaxError) {
    if (DebugFlags.adLogEnabled) {
      Log.e(
        "AdLib",
        "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdFailedToShowFullScreenContent $adError"
      )
    }
    task.listener.onClosed(task.oid)
  }

  override fun onAdDisplayed(ad: MaxAd) {
    if (DebugFlags.adLogEnabled) {
      Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdOpened")
    }
    task.listener.onShown(task.oid, task.adSlot)
  }

  override fun onAdHidden(ad: MaxAd) {
    if (DebugFlags.adLogEnabled) {
      Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdClosed")
    }
    task.listener.onClosed(task.oid)
  }

  override fun onAdClicked(ad: MaxAd) {

  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    // The failure text carries the MaxError, then a newline and its adLoadFailureInfo.
    task.fail(error.toString() + "\n" + error.adLoadFailureInfo)
    deferred.complete(Unit)
  }


  override fun onAdLoaded(ad: MaxAd) {
    // A load counts only when the interstitial reports isReady. Otherwise the deferred stays
    // incomplete, and the awaiting loader waits until its timeout.
    if (this.ad.isReady) {
      task.onLoaded(this.ad)
      deferred.complete(Unit)
    }
  }


}
