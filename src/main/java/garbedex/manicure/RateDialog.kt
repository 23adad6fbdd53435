/*
 * Asks the user whether they like the app and branches on the answer. Liking opens the app's store
 * page. Disliking opens a second dialog that can hand control to the host activity through the
 * Rate interface. onAttach checks that the host implements Rate before the dialog is built, and
 * ShowDialog lets Compose code open the same dialog from a boolean state.
 */
package garbedex.manicure

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

class RateDialog : DialogFragment() {

    /**
     * Callback the hosting context must implement; openGP receives this dialog fragment when the
     * user picks the rate option in the follow-up dialog.
     */
    interface Rate {
        fun openGP(dialogFragment: DialogFragment)
    }

    private var mRate: Rate? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialogStyle)
        builder.setMessage(R.string.rate_do_you_like)

        builder.setPositiveButton(R.string.rate_like) { _, _ ->
            val appPackageName = requireActivity().packageName
            // Tries the store app's market scheme first and falls back to the web page when no
            // activity handles that scheme.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }

        // Cancel in the follow-up dialog also cancels the first dialog through di.
        builder.setNegativeButton(R.string.rate_not_like) { di, _ ->
            val builder = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialogStyle)
                .setMessage(R.string.rate_write_my)
                .setNegativeButton(R.string.rate_cancel) { _, _ -> di.cancel() }
                .setPositiveButton(R.string.rate_rate) { _, _ ->
                    mRate!!.openGP(
                        this@RateDialog
                    )
                }
            builder.create().show()
        }

        return builder.create()
    }


    @Throws(ClassCastException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The exception is rethrown with a message naming the context, so a host without Rate
            // fails at attach time.
            mRate = context as Rate
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement Rate")
        }
    }
}

/**
 * Shows the rate dialog when the flag is set, then clears the flag.
 */
@Composable
fun ShowDialog(isShowRateDialog: MutableState<Boolean>) {
    val activity = LocalContext.current as FragmentActivity
    if (isShowRateDialog.value) {
        // SideEffect runs after composition succeeds; resetting the flag stops the next
        // recomposition from showing another dialog.
        SideEffect {
            RateDialog().show(activity.supportFragmentManager, "rate")
            isShowRateDialog.value = false
        }
    }
}
