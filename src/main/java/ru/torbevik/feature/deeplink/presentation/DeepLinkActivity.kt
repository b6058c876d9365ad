/*
 * A screen that passes an incoming intent on and closes itself. When the activity stack already
 * lists MainActivity by its simple name, it forwards the action, data and extras to MainActivity;
 * otherwise it forwards them to RootActivity. Animations are turned off on both sides so the hop
 * is not seen.
 */
package ru.torbevik.feature.deeplink.presentation

import android.content.Intent
import android.os.Bundle
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.android.ext.android.get
import ru.torbevik.gang018.activities.MainActivity
import ru.torbevik.ui.activities.base.ActivityAbstract
import ru.torbevik.ui.root.RootActivity
import vp.ActivityStack

internal class DeepLinkActivity : ActivityAbstract() {

    /**
     * Lazy without locking, since it is read only from onCreate on the main thread.
     */
    private val activityStack: ActivityStack by lazy(NONE) {
        get<ActivityStack>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setWindowAnimations(0)
        if (activityStack.openedActivityNames().contains(MainActivity::class.java.simpleName)) {
            openMainActivity()
        } else {
            openRootActivity()
        }
        // Finishing right after startActivity leaves this screen out of the back stack.
        finish()
    }

    private fun openMainActivity() {
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                action = intent.action
                data = intent.data
                putExtras(intent)

                addFlags(
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
            }
        )
    }

    private fun openRootActivity() {
        startActivity(
            RootActivity.createIntent(this).apply {
                data = intent.data
                action = intent.action
                putExtras(intent)

                addFlags(
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
            }
        )
    }
}
