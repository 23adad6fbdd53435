/*
 * Static wrappers that each forward their arguments unchanged to one platform or library
 * constructor, field or method. No state is shared, and the calls need no order.
 */
package androidx.tracing;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.app.Notification;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.List;

/** Static helpers that call newer platform APIs. */
public final class ApiModelHelpers {

    /**
     * Passes the raw List straight to the platform builder, so any checks on the list or URI
     * happen only in that constructor.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(
            List webSourceParams,
            Uri adTechIdentifier) {
        return new WebSourceRegistrationRequest.Builder(webSourceParams, adTechIdentifier);
    }

    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(
            List webTriggerParams,
            Uri adTechIdentifier) {
        return new WebTriggerRegistrationRequest.Builder(webTriggerParams, adTechIdentifier);
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * Builds a content trigger from the URI and flag bits exactly as given, with no validation
     * here.
     */
    public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /**
     * Has an empty body, so calling it has no effect; the same holds for doNothing, emptyStub and
     * placeholder below.
     */
    public static void noOp() {}

    /**
     * Changes the caller's options object in place, so the color space applies to later decodes
     * that use these options.
     */
    public static void setInPreferredColorSpace(
            BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    /**
     * Forwards all six arguments, in their original order, to the pager's own method.
     */
    public static void saveAttributeDataForStyleable(
            ViewPager2 viewPager,
            Context context,
            int[] attrs,
            AttributeSet attributeSet,
            TypedArray t,
            int defStyleAttr,
            int defStyleRes) {
        viewPager.saveAttributeDataForStyleable(
                context, attrs, attributeSet, t, defStyleAttr, defStyleRes);
    }

    /**
     * Forwards the ID, the notification and the service type to the service's three-argument
     * startForeground.
     */
    public static void startForeground(
            SystemForegroundService systemForegroundService,
            int notificationId,
            Notification notification,
            int foregroundServiceType) {
        systemForegroundService.startForeground(
                notificationId, notification, foregroundServiceType);
    }

    public static void doNothing() {}

    public static void emptyStub() {}

    public static void placeholder() {}
}
