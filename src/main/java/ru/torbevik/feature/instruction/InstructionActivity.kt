/*
 * Hosts an InstructionDialog as a screen with no content of its own. A caller builds the start
 * intent with createIntent, and onCreate reads the Instruction back from that extra and shows the
 * dialog. The activity then finishes as soon as the dialog reports a dismissal or a cancel.
 */
package ru.torbevik.feature.instruction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import coroutines.lifecycleScope
import dialogs.InstructionDialog

class InstructionActivity : AppCompatActivity() {

    companion object {
        /**
         * Puts the Instruction into the intent as a Serializable extra, which onCreate reads back
         * under the same key.
         */
        fun createIntent(context: Context, instruction: Instruction): Intent {
            return Intent(context, InstructionActivity::class.java).putExtra(EXTRA_INSTRUCTION_TYPE, instruction)
        }

        private const val EXTRA_INSTRUCTION_TYPE = "instruction_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh start: on recreation the fragment manager restores the dialog it already
        // showed, so showing it here again would stack a second copy.
        if (savedInstanceState == null) {
            val instructionType =
                intent.getSerializableExtra(EXTRA_INSTRUCTION_TYPE) as Instruction
            val instructionDialog = InstructionDialog.newInstance(instructionType)

            // Close the screen as soon as the dialog emits on either of its flows
            lifecycleScope.launchWhenStarted {
                instructionDialog.dismissEvents().collect {
                    finish()
                }
            }
            lifecycleScope.launchWhenStarted {
                instructionDialog.cancelEvents().collect {
                    finish()
                }
            }

            instructionDialog.show(supportFragmentManager, null)
        }
    }
}
