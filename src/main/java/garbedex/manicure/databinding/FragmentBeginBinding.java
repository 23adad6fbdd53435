/*
 * Holds the start screen's two buttons, its privacy text and its root layout. inflate adds the
 * root to parent only when asked and passes it to bind. bind looks up the buttons and the privacy
 * text by id, in that order. At the first one missing it throws NullPointerException with that
 * id's resource name.
 */
package garbedex.manicure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import garbedex.manicure.R;

/** Views of the fragment_begin layout. */
public final class FragmentBeginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBegin;

  @NonNull
  public final Button buttonFavorite;

  @NonNull
  public final ConstraintLayout layoutBegin;

  @NonNull
  public final TextView privacyPolicy;

  private FragmentBeginBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonBegin,
      @NonNull Button buttonFavorite, @NonNull ConstraintLayout layoutBegin,
      @NonNull TextView privacyPolicy) {
    this.rootView = rootView;
    this.buttonBegin = buttonBegin;
    this.buttonFavorite = buttonFavorite;
    this.layoutBegin = layoutBegin;
    this.privacyPolicy = privacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_begin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeginBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id naming the first view not found, and control skips the constructor.
    missingId: {
      id = R.id.button_begin;
      Button buttonBegin = rootView.findViewById(id);
      if (buttonBegin == null) {
        break missingId;
      }

      id = R.id.button_favorite;
      Button buttonFavorite = rootView.findViewById(id);
      if (buttonFavorite == null) {
        break missingId;
      }

      // layoutBegin is the root itself, found without a lookup, so it can never be the missing
      // view. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutBegin = (ConstraintLayout) rootView;

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // The root appears twice, as the private root view and as the public layoutBegin.
      return new FragmentBeginBinding((ConstraintLayout) rootView, buttonBegin, buttonFavorite,
          layoutBegin, privacyPolicy);
    }
    // Reached only through a break. The message names the resource of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
