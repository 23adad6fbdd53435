/*
 * Holds a list screen's empty-state text and RecyclerView under a FrameLayout root. inflate adds
 * the root to parent only when asked and hands it to bind. bind finds the text, then the list, by
 * id, and throws NullPointerException naming the first one missing.
 */
package garbedex.manicure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import garbedex.manicure.R;

/** Views of the fragment_menu layout. */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView favoriteTextEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull TextView favoriteTextEmpty,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.favoriteTextEmpty = favoriteTextEmpty;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. Adding it when attachToParent is true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return with id still set to the view that was not found.
    missingId: {
      id = R.id.favorite_text_empty;
      TextView favoriteTextEmpty = rootView.findViewById(id);
      if (favoriteTextEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentMenuBinding((FrameLayout) rootView, favoriteTextEmpty, recyclerView);
    }
    // Reached only after a break. The resource name identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
