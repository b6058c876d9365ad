/*
 * Hosts SplashFragment in the content view; adding it only without saved state keeps the restored
 * fragment instead of replacing it with a new one.
 */
package ru.torbevik.ui.splash

import android.os.Bundle
import ru.torbevik.ui.activities.base.ActivityAbstract

class SplashScreenActivity : ActivityAbstract() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SplashFragment())
                .commit()
        }
    }
}
