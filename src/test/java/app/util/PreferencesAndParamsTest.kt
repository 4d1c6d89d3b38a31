package app.util

import analytics.Analytics
import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesAndParamsTest {

    @Test
    fun prefGettersReadWhatSpUtilsWrote() {
        SpUtils.sharedPreferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        SpUtils.putBoolean("rated_five_star", true).putInt("user_coins_balance", 30).putLong("last_lucky_time", 5L)

        assertTrue(BooleanPrefGetter("rated_five_star", false)())
        assertEquals(30, IntPrefGetter("user_coins_balance")())
        assertEquals(5L, LongPrefGetter("last_lucky_time")())
        assertFalse(BooleanPrefGetter("never_written", false)())
    }

    @Test
    fun spUtilsFallsBackToDefaultsBeforeThePreferencesAreSet() {
        SpUtils.sharedPreferences = null
        SpUtils.putBoolean("dropped", true)
        assertFalse(SpUtils.getBoolean("dropped"))
        assertEquals(0L, SpUtils.getLong("last_lucky_time"))
    }

    @Test
    fun paramStoreHandsValuesToTheNextScreen() {
        Analytics.put("source", "home").put("diy_type", 4)
        assertEquals("home", Analytics.getString("source", ""))
        assertEquals(4, Analytics.getInt("diy_type", 1))
        assertEquals(1, Analytics.getInt("missing", 1))
        Analytics.cache.clear()
        assertNull(Analytics.get<String>("source"))
        assertEquals("w_detail", Analytics.getString("source", "w_detail"))
    }
}
