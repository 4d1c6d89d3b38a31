/*
 * Sets up process-wide state at startup and tracks activity lifecycles to decide whether returning
 * to the app should show the splash screen again. onCreate publishes a static context, installs
 * shared preferences, gives WebView a per-process data directory, starts ad setup on a coroutine
 * and configures billing. On pre-O devices it also attaches a callback to the framework
 * main-thread handler, then registers the lifecycle callbacks. Those callbacks share a
 * started-activity counter, a stack of stopped components and the last stopped intent. Stop pushes
 * onto the stack, start compares against its top, and destroying the splash pops it.
 */
package com.valvobex.wallpaper

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import app.billing.BillingClientHolder
import app.billing.BillingConfig
import app.debug.DebugFlags
import com.android.billingclient.api.BillingClient
import com.bumptech.glide.Glide
import ad.placements.initAds
import com.valvobex.wallpaper.ui.splash.SplashActivity
import tracker.ActivityTracker
import app.wallpaper.AppScope
import app.debug.BillingDebug
import flags.AdEventHolder
import hook.MainThreadHandlerCallback
import kotlinx.coroutines.launch
import logging.LogTags
import app.util.SpUtils
import subscription.SubscriptionSkus
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList
import kotlin.system.exitProcess

class WallpaperApplication : Application() {
    companion object {
        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * Returns the companion object itself, giving callers an object to hold that exposes the
         * getters below.
         */
        val contextHolder: Companion get() = this

        /**
         * The lateinit property already produces a JVM getter named getContext, so this function
         * needs a different JVM name to avoid a signature clash.
         */
        @JvmName("requireContext")
        fun getContext(): Context = context

        fun get(): Context = context
    }

    /**
     * Raised on each start and lowered on each stop. When it falls to zero, the app counts as in
     * the background.
     */
    private var startedActivityCount = 0
    private var aliveActivityCount = 0
    private var inForeground = false
    /**
     * push and peek both work on the head of the LinkedList, so peek returns the most recently
     * stopped component.
     */
    private val activityStack = LinkedList<ComponentName>()
    /**
     * Compared by reference, not equals, against the intent of the activity being started.
     */
    private var lastLaunchIntent: Intent? = null
    /**
     * Set when the app comes back to the foreground. Cleared when any activity is created or once
     * the splash is launched, so one return starts at most one splash.
     */
    private var needSplash = false
    /**
     * True from an activity's creation until the next stop, so a freshly created activity never
     * triggers the splash check.
     */
    private var newActivityCreated = false

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that everything after it, including the splash launch in the
        // callbacks, can use the static context.
        context = this
        // Kill the process on LG devices when assets or resources are missing
        if ("LGE".contains(Build.BRAND ?: "")) {
            if (assets == null || resources == null) {
                Process.killProcess(Process.myPid())
                exitProcess(10)
            }
        }
        DebugFlags.logEnabled = false

        // SpUtils reads go through this instance, so it must be set before any of them run.
        SpUtils.sharedPreferences = getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)

        // Since Android 9, WebView cannot share one data directory across processes. Any process
        // whose name differs from the package name gets its own suffix, while the main process
        // keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val processName: String = Application.getProcessName()
                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        val appContext = applicationContext
        // initAds runs on AppScope, so onCreate continues without waiting for ad setup to finish.
        AppScope.launch {
            initAds(appContext)
        }
        initBilling()

        // Install a callback on the main thread handler of ActivityThread
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !AdEventHolder.hooked) {
            // Below Android O, reflection fetches ActivityThread's mH handler and sets its
            // mCallback to a MainThreadHandlerCallback. Every catch branch also sets
            // AdEventHolder.hooked, so a failed attempt is recorded as done and is not retried.
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null)
                val handlerField = activityThreadClass.getDeclaredField("mH")
                handlerField.isAccessible = true
                val handler = handlerField.get(activityThread)
                val callbackField = Handler::class.java.getDeclaredField("mCallback")
                callbackField.isAccessible = true
                callbackField.set(handler, MainThreadHandlerCallback())
                AdEventHolder.hooked = true
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                AdEventHolder.hooked = true
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
                AdEventHolder.hooked = true
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                AdEventHolder.hooked = true
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                AdEventHolder.hooked = true
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                AdEventHolder.hooked = true
            } catch (e: Throwable) {
                e.printStackTrace()
                AdEventHolder.hooked = true
            }
        }

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Creation also clears needSplash, so a new activity, the splash included, never
            // causes a second splash.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityTracker.activities.add(activity)
                aliveActivityCount++
                needSplash = false
                newActivityCreated = true
            }

            override fun onActivityStarted(activity: Activity) {
                startedActivityCount++
                if (!inForeground) {
                    // Only the first start after the count hit zero sets this. For example, Home
                    // stops the only activity and the count drops to 0; reopening starts it, the
                    // count becomes 1 and needSplash turns true.
                    inForeground = true
                    needSplash = true
                }
                // peek returns null when nothing has been stopped yet, and the check below then
                // returns early.
                val lastActivity = activityStack.peek()

                if (!needSplash || newActivityCreated || lastActivity == null
                    || ActivityTracker.isSplashVisible()
                ) return

                // Detail and DIY pages come back without the splash screen
                val className = activity.javaClass.simpleName
                // Activities whose simple class names start with these prefixes resume without a
                // splash.
                if (!TextUtils.isEmpty(className) && className.startsWith("WallpaperDetailActivity")
                    || className.startsWith("WallpaperDetailTestActivity")
                    || className.startsWith("WallpaperDetailVipActivity")
                    || className.startsWith("DiyPreviewActivity")
                    || className.startsWith("DiyChoseBgActivity")
                    || className.startsWith("CropActivity")
                    || className.startsWith("DiyActionActivity")
                    || className.startsWith("DiyGravityActivity")
                    || className.startsWith("DiyParallaxActivity")
                ) return

                // A splash starts only when the resumed activity is the same component as the last
                // stopped one and carries the very same intent object, or both intents are null.
                // The context here is the Application, not an activity, so the intent needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (lastActivity.className == activity.componentName.className
                    && (activity.intent != null && activity.intent === lastLaunchIntent
                            || activity.intent == null && lastLaunchIntent == null)
                ) {

                    // Cleared before starting the splash so that a further start during the same
                    // return does not launch it again.
                    needSplash = false
                    val splashIntent = Intent(context, SplashActivity::class.java)
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(splashIntent)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                ActivityTracker.currentActivityRef?.clear()
                // A weak reference, so holding the current activity does not keep it alive once it
                // is destroyed.
                ActivityTracker.currentActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                ActivityTracker.currentActivityRef?.clear()
                // After a pause the reference is non-null but empty until the next resume.
                ActivityTracker.currentActivityRef = WeakReference(null)
            }

            override fun onActivityStopped(activity: Activity) {
                // Each stop records the component and intent that the next start compares against.
                newActivityCreated = false
                activityStack.push(activity.componentName)
                lastLaunchIntent = activity.intent
                // Reaching zero marks the app as backgrounded, which arms needSplash on the next
                // start.
                startedActivityCount--
                if (startedActivityCount == 0) {
                    inForeground = false
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                aliveActivityCount--
                ActivityTracker.activities.remove(activity)
                // Destroying the splash drops the most recent stack entry and forgets the saved
                // intent, so a later start compares against an older component.
                if (activity::class.java.simpleName == SplashActivity::class.java.simpleName) {
                    if (activityStack.isNotEmpty()) activityStack.pop()
                    lastLaunchIntent = null
                }
            }
        })
    }

    /**
     * Stores the config on BillingClientHolder before the first get() call in this method, then
     * initialises the SDK client and registers the subscription SKUs.
     */
    private fun initBilling() {
        val config = BillingConfig(false)
        config.publicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY"
        config.logTag = LogTags.billing
        config.context = this
        BillingClientHolder.config = config
        BillingDebug.isDebugEnabled = false
        BillingClientHolder.get().initBillingSdkClient()
        if (BillingDebug.isDebugEnabled) {
            Log.d(
                "Billing/Helper",
                "initBillingConfig: mConfig : " + BillingClientHolder.config
            )
        }

        // SKUs are added after the SDK client is initialised and are registered as subscriptions,
        // not one-time products.
        BillingClientHolder.get().addSkus(SubscriptionSkus.skus, BillingClient.SkuType.SUBS)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Frees all of Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the trim level through so that Glide decides how much of its cache to drop.
        Glide.get(this).trimMemory(level)
    }
}
