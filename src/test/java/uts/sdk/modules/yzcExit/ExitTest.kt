/*
 * Checks the exit functions against UTSAndroid's current activity. Sending the app home moves the
 * task to the back without finishing it, and does nothing when no activity is attached. Exiting
 * finishes the activity.
 */
package uts.sdk.modules.yzcExit

import android.app.Activity
import io.dcloud.uts.UTSAndroid
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExitTest {
    /**
     * Built per test instance; each test attaches it itself, with or without the activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun backHomeMovesTheTaskToTheBack() {
        UTSAndroid.attach(activity.application, activity)
        backHomeByJs()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backHomeWithoutActivityDoesNothing() {
        // With no activity attached, backHome has no activity to move to the back.
        UTSAndroid.attach(activity.application, null)
        backHomeByJs()
        assertFalse(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun exitClosesTheApp() {
        UTSAndroid.attach(activity.application, activity)
        exitByJs()
        assertTrue(activity.isFinishing)
    }
}
