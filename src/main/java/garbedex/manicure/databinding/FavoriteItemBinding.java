/*
 * Holds the one picture view of a favorite item, under a CardView root. inflate adds the root to
 * parent only when asked, then hands it to bind. bind looks the picture up by id and throws
 * NullPointerException naming the resource when it is absent.
 */
package garbedex.manicure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import garbedex.manicure.R;

/** Views of the favorite_item layout. */
public final class FavoriteItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView menuPicture;

  private FavoriteItemBinding(@NonNull CardView rootView, @NonNull ImageView menuPicture) {
    this.rootView = rootView;
    this.menuPicture = menuPicture;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. attachToParent then adds it to parent, which must not be
    // null in that case.
    View root = inflater.inflate(R.layout.favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteItemBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves the block with id set to the lookup that failed, skipping the return.
    missingId: {
      id = R.id.menu_picture;
      ImageView menuPicture = rootView.findViewById(id);
      if (menuPicture == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new FavoriteItemBinding((CardView) rootView, menuPicture);
    }
    // The resource name of the missing id appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
