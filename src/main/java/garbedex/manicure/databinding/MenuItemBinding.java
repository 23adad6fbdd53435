/*
 * Binds the card-shaped menu item layout: a picture and text, save and share buttons, a like image
 * and count, a favorite image, and the footer and like-block containers. inflate builds the views
 * and passes the root to bind. bind returns an instance only when all nine children are present;
 * otherwise it throws, naming the first absent id.
 */
package garbedex.manicure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import garbedex.manicure.R;

public final class MenuItemBinding implements ViewBinding {
  /**
   * Card at the top of the layout; callers reach it only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout blockLike;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final ImageView menuPicture;

  @NonNull
  public final TextView menuText;

  private MenuItemBinding(@NonNull CardView rootView, @NonNull LinearLayout blockLike,
      @NonNull ImageButton btnSave, @NonNull ImageButton btnShare,
      @NonNull ImageView favoriteImage, @NonNull LinearLayout footer, @NonNull TextView likeCount,
      @NonNull ImageView likeImage, @NonNull ImageView menuPicture, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.blockLike = blockLike;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.favoriteImage = favoriteImage;
    this.footer = footer;
    this.likeCount = likeCount;
    this.likeImage = likeImage;
    this.menuPicture = menuPicture;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card detached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same attachment, while
    // inflate still returns the card rather than the parent. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups follow the fields' alphabetical order, which decides which absent view gets
    // reported. The first null ends the block and leaves id naming it.
    missingId: {
      id = R.id.block_like;
      LinearLayout blockLike = rootView.findViewById(id);
      if (blockLike == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.favoriteImage;
      ImageView favoriteImage = rootView.findViewById(id);
      if (favoriteImage == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeImage;
      ImageView likeImage = rootView.findViewById(id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.menu_picture;
      ImageView menuPicture = rootView.findViewById(id);
      if (menuPicture == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = rootView.findViewById(id);
      if (menuText == null) {
        break missingId;
      }

      // The cast accepts only a root that is a CardView or a subclass of it; anything else throws
      // a ClassCastException.
      return new MenuItemBinding((CardView) rootView, blockLike, btnSave, btnShare, favoriteImage,
          footer, likeCount, likeImage, menuPicture, menuText);
    }
    // The resource name makes the exception readable, for instance naming id/likeCount when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
