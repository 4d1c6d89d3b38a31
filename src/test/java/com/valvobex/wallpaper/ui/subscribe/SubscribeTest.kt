/*
 * Opens the subscription screen from the drawer and checks its plans and purchase results. It
 * reaches the BillingDataSource held by BillingClientHolder through reflection and sets the
 * monthly plan's SKU state directly. pay and the @After reset share that one data source. Each
 * state change waits until AdAvailability.subscribed agrees, so no assertion reads an ad flag that
 * is out of date.
 */
package com.valvobex.wallpaper.ui.subscribe

import ads.AdAvailability
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingClientHolder
import app.billing.BillingDataSource
import app.billing.SkuState
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.AppStart.child
import com.valvobex.wallpaper.AppStart.drawerEntry
import com.valvobex.wallpaper.AppStart.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The drawer's Go Premium lists the plans of subs_config; the billing stand-in leaves the user unpaid. */
@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    /**
     * Runs after every test so a purchased state set by one test does not carry into the next.
     */
    @After
    fun unpaid() = pay(SkuState.SKU_STATE_UN_PURCHASED)

    /** The test-only paid switch: Play reports the monthly plan in [state]; the stand-in never does. */
    private fun pay(state: SkuState) {
        // Reads the hidden delegate field of BillingClientHolder's lazy dataSource property.
        // get(null) reads it as a static field, and .value creates the data source if the lazy has
        // not done so yet.
        val field = BillingClientHolder::class.java.getDeclaredField("dataSource\$delegate").apply { isAccessible = true }
        ((field.get(null) as Lazy<*>).value as BillingDataSource).setSkuState("kawaii_premium_monthly", state)
        // Any state other than SKU_STATE_UN_PURCHASED must make the app subscribed, so this wait
        // also checks that rule.
        waitFor("the state") { AdAvailability.subscribed == (state != SkuState.SKU_STATE_UN_PURCHASED) }
    }

    /**
     * Starts each screen from a reset and a cold start, and returns only once the plan list has at
     * least one row.
     */
    private fun openPlans(): SubscribeActivity {
        AppStart.reset()
        AppStart.coldStart().drawerEntry(R.string.subscribe_nav)
        return AppStart.open(SubscribeActivity::class.java).also { screen ->
            waitFor("the plans") { screen.findViewById<RecyclerView>(R.id.subsRV).child() != null }
        }
    }

    @Test
    fun thePlansShowAndAPurchaseFailsCleanly() {
        val screen = openPlans()
        val plans = screen.findViewById<RecyclerView>(R.id.subsRV)
        // childCount counts only laid-out rows, so the three expected texts also require all three
        // plans to be on screen, in this order.
        assertEquals(listOf("Weekly $1.99/week", "Monthly $4.99/month", "Yearly $29.99/year"),
            (0 until plans.childCount).map { (plans.getChildAt(it) as TextView).text.toString() })

        // The monthly plan is never purchased here, so Continue must end in the subscribe_fail
        // toast, with ads still on and the result group hidden.
        screen.findViewById<View>(R.id.continueLayout).performClick()
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.subscribe_fail) }
        assertFalse(AdAvailability.subscribed)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.resultGroup).visibility)
    }

    @Test
    fun aPaidPlanShowsTheResultAndTurnsAdsOff() {
        val screen = openPlans()
        // The state is set after the screen opened, so the screen must react to a later purchase:
        // it shows its result group, and both ad checks report no ads.
        pay(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
        waitFor("the result") { screen.findViewById<View>(R.id.resultGroup).visibility == View.VISIBLE }
        assertTrue(AdAvailability.isAdFree() && AdAvailability.isNoAdUser())
    }
}
