/*
 * Shows the subscription plans, passes the chosen sku to the view model's purchase call, and logs
 * show, close and buy-click events tagged with the launch source. The view model's items LiveData
 * feeds the adapter. Its subscribed LiveData swaps the plan list and the call-to-action for a
 * result group. The adapter is lateinit and is set in initView, so it must exist before items
 * delivers a list. The source is set in onCreate and is read again in onDestroy and in the buy
 * click.
 */
package com.valvobex.wallpaper.ui.subscribe

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.valvobex.util.LifecycleAnimator
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.SubscribeActivityBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import app.report.AnalyticsLogger
import app.util.StatusBarUtils
import app.util.ActivityStarter
import app.wallpaper.model.AppHelper

class SubscribeActivity : BaseBindActivity<SubscribeActivityBinding>() {

  companion object {
    /**
     * Extra key read back in onCreate, where a missing or null value becomes "unknown".
     */
    const val KEY_SOURCE = "source"

    /**
     * Passing a null source is allowed; onCreate then records "unknown".
     */
    fun start(activity: Activity, source: String?) {
      val intent = Intent(
        /* packageContext = */ activity,
        /* cls = */ SubscribeActivity::class.java
      ).apply {
        putExtra(KEY_SOURCE, source)
      }
      activity.startActivity(intent)
    }
  }

  private lateinit var adapter: SubscribeAdapter

  private val viewModel by viewModels<SubscriptionViewModel> { AppHelper.getViewModelFactory(this) }

  /**
   * Lets adaptUI run only on the first window focus gain, when view heights are laid out; later
   * focus changes leave the scroll position alone.
   */
  private var adaptedUI: Boolean = false

  private lateinit var source: String

  override fun getViewBinding(): SubscribeActivityBinding {
    return SubscribeActivityBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    StatusBarUtils.makeStatusBarTransparent(this)
    source = intent?.getStringExtra(KEY_SOURCE) ?: "unknown"
    // Stores the source in the view model's extraBundle under the same "source" key the analytics
    // bundles use.
    viewModel.extraBundle.putString("source", source)
    AnalyticsLogger.logEvent(
      "subs_page",
      "show",
      bundleOf("source" to source)
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    AnalyticsLogger.logEvent(
      /* tag = */ "subs_page",
      /* event = */ "close",
      /* bundle = */ bundleOf(
        "source" to source
      )
    )
  }

  override fun initView() {
    adapter = SubscribeAdapter(viewModel)
    binding.subsRV.adapter = adapter
    // With no item animator, the two notifyItemChanged calls on a selection change rebind rows
    // without a change animation.
    binding.subsRV.itemAnimator = null
  }

  override fun initObserves() {
    viewModel.items.observe(this) { list ->
      adapter.submitList(list)
    }
    // true shows the result group and hides the plan list and CTA; false does the reverse.
    viewModel.subscribed.observe(this) { isSubscribed ->
      binding.resultGroup.visibility = if (isSubscribed) View.VISIBLE else View.GONE
      binding.subsRV.visibility = if (isSubscribed) View.GONE else View.VISIBLE
      binding.ctaGroup.visibility = if (isSubscribed) View.GONE else View.VISIBLE
    }
    viewModel.subscribeToastEvent.observe(this, EventObserver { resId ->
      ActivityStarter.showToast(this, resId)
    })
    binding.closeIV.setOnClickListener {
      finish()
    }
    binding.continueLayout.setOnClickListener {
      // selectedSku is null when the list is empty or the stored position is out of range; the
      // click then does nothing and logs no event.
      val sku = adapter.selectedSku
      if (sku == null) return@setOnClickListener
      viewModel.purchase(this, sku)
      AnalyticsLogger.logEvent(
        "subs_page",
        "buy_button_click",
        bundleOf("source" to source)
      )
    }
    // The billing repository and the CTA pulse animation are both registered as observers of this
    // activity's lifecycle.
    lifecycle.addObserver(viewModel.billingRepository)
    lifecycle.addObserver(LifecycleAnimator(createCtaAnim()))
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus && !adaptedUI) {
      adaptedUI = true
      adaptUI()
    }
  }

  // Scrolls so that the middle of the plan list lines up with the bottom edge of the scroll view.
  private fun adaptUI() {
    val visibleHeight = binding.scrollView.height
    // Example: list top 800, bottom 1400, scroll view height 900 gives (2200 / 2) − 900 = 200, so
    // it scrolls to 200; a centre already inside the visible height gives zero or less and no
    // scroll.
    val centerY = (binding.subsRV.bottom + binding.subsRV.top) / 2 - visibleHeight
    if (centerY > 0) {
      binding.scrollView.scrollTo(0, centerY)
    }
  }

  private fun createCtaAnim(): AnimatorSet {
    val animatorSet = AnimatorSet()
    val target = binding.continueLayout
    // Each axis goes from scale 1 to 0.9 and back to 1.
    val animX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.9f, 1f)
    val animY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.9f, 1f)
    animatorSet.playTogether(animX, animY)
    // Repeat counts are set on the child animators because AnimatorSet itself has no repeat
    // setting; each 1300 ms cycle then loops forever.
    animX.repeatCount = ObjectAnimator.INFINITE
    animY.repeatCount = ObjectAnimator.INFINITE
    animatorSet.duration = 1300
    animatorSet.interpolator = LinearInterpolator()
    return animatorSet
  }
}
