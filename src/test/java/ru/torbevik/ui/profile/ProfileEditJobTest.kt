/*
 * Builds ProfileEditActivity with no intent and checks results in two places. The saved name is
 * read from MyBookApplication's current profile, which the wait polls until it changes. The
 * refused password is read from the error on the new-password TextInputLayout. Both steps share
 * one activity, and the name is saved first.
 */
package ru.torbevik.ui.profile

import android.widget.EditText
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torbevik.MyBookApplication
import ru.torbevik.R
import ru.torbevik.start.ShadowOAuth
import ru.torbevik.start.StartTestApplication
import ru.torbevik.start.runSplash
import ru.torbevik.start.waitFor
import ru.torbevik.start.StubServerTest

/**
 * Editing the profile (ProfileEditActivity, from the profile and the settings) against the
 * server stand-in: a new name is saved on the server and becomes the app's profile; a password
 * change the server refuses (too short) is shown under the new-password field.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class, shadows = [ShadowOAuth::class])
class ProfileEditJobTest : StubServerTest() {

    @Test
    fun nameIsSavedAndAShortPasswordRefused() {
        runSplash()
        val screen = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()

        screen.findViewById<EditText>(R.id.profile_edit_name_value)!!.setText("Vera")
        screen.findViewById<EditText>(R.id.profile_edit_surname_value)!!.setText("Reader")
        // Clicking profile_edit_user_initials_button is what sends the name and surname in this
        // flow.
        screen.findViewById<View>(R.id.profile_edit_user_initials_button)!!.performClick()
        // The profile is read from the application, not from the screen's fields.
        waitFor("the profile saved") { MyBookApplication.getCurrentProfile()?.firstName == "Vera" }
        assertEquals("Reader", MyBookApplication.getCurrentProfile()!!.lastName)

        screen.findViewById<EditText>(R.id.profile_edit_user_password_old_value)!!.setText("old-one")
        // Three characters, below the six that the server's message asks for.
        screen.findViewById<EditText>(R.id.profile_edit_user_password_new_value)!!.setText("abc")
        screen.findViewById<View>(R.id.profile_edit_user_password_change_button)!!.performClick()
        val newPassword = screen.findViewById<TextInputLayout>(R.id.profile_edit_user_password_new_layout)!!
        // The error text comes from the server's reply, hence the wait.
        waitFor("the server's answer") { newPassword.error != null }
        assertEquals("At least 6 characters.", newPassword.error.toString())
    }
}
