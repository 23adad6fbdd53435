package garbedex.manicure

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

object Utilities {
    /**
     * Opens the app's page in the store app, or on the store's web site where no store app answers.
     */
    fun openGP(activity: Activity, appLink: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appLink")))
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appLink"))
            )
        }
    }

    /** Shares the app's name and store link. */
    fun share(context: Context) {
        val name = context.getString(R.string.app_name)
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, name)
            .putExtra(
                Intent.EXTRA_TEXT,
                "$name\nhttps://play.google.com/store/apps/details?id=${context.packageName}\n\n"
            )
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)))
    }

    /** Shares the picture through the app's FileProvider. */
    fun clickButtonShare(context: Context, bitmap: Bitmap) {
        val file = File(context.cacheDir, "images/share.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)))
    }

    /** Saves the picture into the gallery. */
    fun saveImage(bitmap: Bitmap, context: Context) {
        MediaStore.Images.Media.insertImage(
            context.contentResolver, bitmap, context.getString(R.string.app_name), null
        )
    }

    /**
     * Below Android 13 the gallery needs the storage permission: saves where it is granted, else
     * explains why it is asked, sends the user to the settings after "never ask again", or asks.
     */
    fun saveToGallery(
        bitmap: Bitmap, launcher: ManagedActivityResultLauncher<String, Boolean>, activity: Activity
    ) {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val isRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        when {
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED -> {
                saveImage(bitmap, activity)
                Toast.makeText(activity, R.string.image_saved, Toast.LENGTH_SHORT).show()
            }
            isRationale -> PermissionDialogs.showDialogPermissions(activity, launcher, isSecondAsked = true)
            PermissionUtils.getShouldShowStatus(activity, permission) ->
                PermissionDialogs.showDialogPermissions(activity, launcher, isShowSettings = true)
            else -> launcher.launch(permission)
        }
    }
}

/**
 * Remembers the permissions whose rationale was shown: once the system stops offering the
 * rationale for one of them, the user has chosen "never ask again".
 */
object PermissionUtils {
    private fun preferences(context: Context) = context.getSharedPreferences("permissions", Context.MODE_PRIVATE)

    fun setShouldShowStatus(context: Context, permission: String) =
        preferences(context).edit().putBoolean(permission, true).apply()

    fun getShouldShowStatus(context: Context, permission: String) = preferences(context).getBoolean(permission, false)
}
