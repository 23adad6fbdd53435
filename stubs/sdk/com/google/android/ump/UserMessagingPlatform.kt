// Stand-in for Google's consent SDK (User Messaging Platform), which no registry here serves: consent is
// obtained, ads may be requested and no consent form is required.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.util.Log

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context) = consentInformation

    /**
     * Calls the listener at once with no error and shows nothing, unlike the real SDK, which first
     * shows a consent form when one is required.
     */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)
}

class ConsentInformation internal constructor() {
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Log.d("UserMessagingPlatform", "requestConsentInfoUpdate: consent obtained")
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun canRequestAds() = true

    val isConsentFormAvailable = false

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)
