/*
 * Checks how DefaultWallpapersRepository.getContinuousCheckInDays reads the stored streak. Each
 * call to streak writes a day count and a last check-in time, then reads the streak back through
 * the repository. A streak that is one day old keeps its count. A gap of two days, or a day after
 * a seven-day streak, gives 0 and stores 0.
 */
package com.valvobex.wallpaper.ui.coins

import android.os.SystemClock
import android.text.format.DateUtils
import app.util.SpUtils
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContinuousCheckInDaysTest {
    private lateinit var repository: DefaultWallpapersRepository

    @Before
    fun setUp() {
        // Sets SystemClock to the wall clock, so either clock the repository reads agrees with the
        // times written below.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val app = RuntimeEnvironment.getApplication()
        repository = DefaultWallpapersRepository(WallpapersLocalDataSource(app), WallpapersRemoteDataSource(app))
    }

    /** The streak the coins center would show after the last check-in [daysAgo] days ago. */
    private fun streak(days: Int, daysAgo: Int): Int = runBlocking {
        // The last check-in time is daysAgo times the length of a day before now. For example,
        // daysAgo 1 means 86,400,000 ms earlier.
        SpUtils.putInt("continuous_check_in_days", days)
            .putLong("last_continuous_check_in_time", System.currentTimeMillis() - daysAgo * DateUtils.DAY_IN_MILLIS)
        repository.getContinuousCheckInDays()
    }

    @Test
    fun aMissedDayOrADayAfterTheSeventhStartsTheStreakAgain() {
        assertEquals(4, streak(days = 4, daysAgo = 1))
        // A two-day gap breaks the streak.
        assertEquals(0, streak(days = 4, daysAgo = 2))
        // A default of -1 tells a stored 0 apart from a missing key, which shows the reset was
        // written back.
        assertEquals(0, SpUtils.sharedPreferences!!.getInt("continuous_check_in_days", -1))
        assertEquals(7, streak(days = 7, daysAgo = 0))
        // Day 7 checked in yesterday starts again from 0, because seven is the last day.
        assertEquals(0, streak(days = 7, daysAgo = 1))
    }
}
