/*
 * Holds the views of the content screen as typed fields, each found once by id. inflate inflates
 * the layout without attaching it, adds the root to parent only when asked, then hands the root to
 * bind. bind looks up each required id in turn. At the first id missing it throws
 * NullPointerException naming that id's resource, so a layout without one of these views fails at
 * once instead of failing later on use.
 */
package garbedex.manicure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garbedex.manicure.R;

/** Views of the activity_content layout. */
public final class ActivityContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout blockAds;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final ImageButton btnHome;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final WebView webview;

  private ActivityContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout blockAds,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnFavorite, @NonNull ImageButton btnHome,
      @NonNull ImageButton btnLike, @NonNull WebView webview) {
    this.rootView = rootView;
    this.blockAds = blockAds;
    this.btnBack = btnBack;
    this.btnFavorite = btnFavorite;
    this.btnHome = btnHome;
    this.btnLike = btnLike;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so bind always receives the layout's root
    // rather than the parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still holding the lookup that failed, which skips the
    // constructor call.
    missingId: {
      id = R.id.block_ads;
      FrameLayout blockAds = rootView.findViewById(id);
      if (blockAds == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = rootView.findViewById(id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageButton btnHome = rootView.findViewById(id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageButton btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityContentBinding((LinearLayout) rootView, blockAds, btnBack, btnFavorite,
          btnHome, btnLike, webview);
    }
    // getResourceName gives the package:type/entry form, used only for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
