/*
 * Shows the dialog that asks for write access to external storage. When isShowSettings is set, it
 * leads instead to a second dialog that opens the app's settings page. The caller supplies a
 * Compose launcher for the runtime request. Through the two flags, the caller chooses whether OK
 * launches that request or opens the settings dialog, and whether the ask is recorded. Cancel in
 * either dialog only shows a toast and closes it.
 */
package garbedex.manicure

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher

class PermissionDialogs {
    companion object {
        /** Диалоговое окно запроса разрешения.  */
        fun showDialogPermissions(
            context: Context, launcher : ManagedActivityResultLauncher<String, Boolean>,
            isSecondAsked: Boolean = false,
            isShowSettings:Boolean = false
        ) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setCancelable(true)
            builder.setTitle(R.string.permission_statement)
            builder.setMessage(R.string.permission_necessary)
            // With isShowSettings the launcher is never used. Otherwise OK starts the system
            // permission request, whose result goes to the caller's launcher callback.
            builder.setPositiveButton(android.R.string.ok) { dialog, _ ->
                if (isShowSettings) {
                    displayNeverAskAgainDialog(context)
                } else {
                    launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                // Runs in both branches, after the request or the settings dialog has been
                // started.
                if (isSecondAsked)
                {
                    PermissionUtils.setShouldShowStatus(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                dialog.dismiss()
            }//PositiveButton
            builder.setNegativeButton(R.string.cancel) { dialog, _ ->
                Toast.makeText(context, R.string.deprecated_feature, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            builder.show()
        }

        /**
         * Показать диалог «никогда больше не спрашивать».
         */
        private fun displayNeverAskAgainDialog(context: Context) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.title_permission_request)
            builder.setMessage(R.string.text_permission__request)
            // Not cancelable, so only its two buttons close it.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.settings) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent()
                intent.setAction(ACTION_APPLICATION_DETAILS_SETTINGS)
                // A package URI carrying this app's name makes the settings intent open the app's
                // own details page.
                val uri: Uri = Uri.fromParts("package", context.packageName, null)
                intent.setData(uri)
                context.startActivity(intent)
            }
            builder.setNegativeButton(R.string.cancel) { dialog, _ ->
                Toast.makeText(context, R.string.deprecated_feature, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            builder.show()
        }
    }//companion object
}//class PermissionDialogs
