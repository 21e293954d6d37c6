package com.ralnerel.subtitlewithmovie.activity

import android.os.Looper
import android.widget.TextView
import com.google.android.material.color.MaterialColors
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The welcome screen continues only once its permissions are granted. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @Test
    fun refusesToContinueWhileDeniedAndContinuesOnceGranted() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val grant = activity.findViewById<android.view.View>(R.id.grantButton)!!
        val next = activity.findViewById<android.view.View>(R.id.continueButton)!!

        grant.performClick()
        assertTrue(Screen.answerPermissions(activity, allow = false))
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast())
        val label = activity.findViewById<TextView>(R.id.permissionLabel)!!
        assertEquals(MaterialColors.getColor(activity, R.attr.colorError, 0), label.currentTextColor)

        grant.performClick()
        assertTrue(Screen.answerPermissions(activity, allow = true))
        next.performClick()
        assertTrue(activity.isFinishing)
    }
}
