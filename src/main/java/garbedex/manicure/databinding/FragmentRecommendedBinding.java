/*
 * Holds direct references to the children of the recommended-screen layout: three app buttons, the
 * rate and share buttons with their containers, and four text views. Both inflate overloads build
 * the layout and hand its root to bind, which can also be called on a view that is already
 * inflated. bind finds each child by id and builds an instance only if all of them are found, so
 * every public field is final and non-null.
 */
package garbedex.manicure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import garbedex.manicure.R;

public final class FragmentRecommendedBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton app1;

  @NonNull
  public final ImageButton app2;

  @NonNull
  public final ImageButton app3;

  @NonNull
  public final ImageButton buttonRate;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final RelativeLayout contButtonRate;

  @NonNull
  public final RelativeLayout contButtonShare;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final TextView textMoreApp;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private FragmentRecommendedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton app1,
      @NonNull ImageButton app2, @NonNull ImageButton app3, @NonNull ImageButton buttonRate,
      @NonNull ImageButton buttonShare, @NonNull RelativeLayout contButtonRate,
      @NonNull RelativeLayout contButtonShare, @NonNull TextView description1,
      @NonNull TextView description2, @NonNull TextView description3,
      @NonNull TextView textMoreApp) {
    this.rootView = rootView;
    this.app1 = app1;
    this.app2 = app2;
    this.app3 = app3;
    this.buttonRate = buttonRate;
    this.buttonShare = buttonShare;
    this.contButtonRate = contButtonRate;
    this.contButtonShare = contButtonShare;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.textMoreApp = textMoreApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is made without layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are generated for it, while attaching is done
    // separately below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id.
    // Lookups stop at the first miss, so later ids are never checked.
    missingId: {
      id = R.id.app1;
      ImageButton app1 = rootView.findViewById(id);
      if (app1 == null) {
        break missingId;
      }

      id = R.id.app2;
      ImageButton app2 = rootView.findViewById(id);
      if (app2 == null) {
        break missingId;
      }

      id = R.id.app3;
      ImageButton app3 = rootView.findViewById(id);
      if (app3 == null) {
        break missingId;
      }

      id = R.id.button_rate;
      ImageButton buttonRate = rootView.findViewById(id);
      if (buttonRate == null) {
        break missingId;
      }

      id = R.id.button_share;
      ImageButton buttonShare = rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.cont_button_rate;
      RelativeLayout contButtonRate = rootView.findViewById(id);
      if (contButtonRate == null) {
        break missingId;
      }

      id = R.id.cont_button_share;
      RelativeLayout contButtonShare = rootView.findViewById(id);
      if (contButtonShare == null) {
        break missingId;
      }

      id = R.id.description1;
      TextView description1 = rootView.findViewById(id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = rootView.findViewById(id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description3;
      TextView description3 = rootView.findViewById(id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.text_more_app;
      TextView textMoreApp = rootView.findViewById(id);
      if (textMoreApp == null) {
        break missingId;
      }

      // The cast needs the given root itself to be a ConstraintLayout. Any other root type throws
      // a ClassCastException here, even when every child was found.
      return new FragmentRecommendedBinding((ConstraintLayout) rootView, app1, app2, app3,
          buttonRate, buttonShare, contButtonRate, contButtonShare, description1, description2,
          description3, textMoreApp);
    }
    // Reached only through a break; the resource name makes the message name the view, for example
    // ending in id/app2 when only app2 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
