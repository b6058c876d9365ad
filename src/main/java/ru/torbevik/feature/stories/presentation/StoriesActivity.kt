/*
 * Hosts a StoriesFragment for a single story id, which arrives in the intent built by
 * createIntent. A close listener is registered with EventReceivers only between onResume and
 * onPause. Closing the fragment or pressing back finishes the activity with no transition
 * animation.
 */
package ru.torbevik.feature.stories.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import events.EventReceivers
import stories.StoriesFragment
import stories.StoriesReceivers

internal class StoriesActivity : AppCompatActivity() {

    private val resumeHandle = StoriesReceivers.create(object : StoriesFragment.CloseListener {

        override fun onClose() {
            finishWithoutAnimation()
        }
    })

    private fun finishWithoutAnimation() {
        finish()
        // Passing 0 for both animations right after finish suppresses the exit transition.
        overridePendingTransition(0, 0)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An intent without extras cannot name a story, so the activity fails fast. An intent that
        // has extras but no id gets 0 from getLong.
        val extras = intent.extras ?: throw IllegalStateException("story_id should be passed intent extra")

        supportFragmentManager.beginTransaction()
            .replace(
                android.R.id.content,
                StoriesFragment.newInstance(extras.getLong(STORY_ID_KEY))
            )
            .commit()
    }

    override fun onPause() {
        super.onPause()
        EventReceivers.unregister(resumeHandle)
    }

    override fun onResume() {
        super.onResume()
        EventReceivers.register(resumeHandle)
    }

    companion object IntentFactory {

        private const val STORY_ID_KEY = "story_id"

        fun createIntent(activity: Activity, storyId: Long): Intent {
            return Intent(activity, StoriesActivity::class.java).apply {
                putExtra(STORY_ID_KEY, storyId)
            }
        }
    }
}
