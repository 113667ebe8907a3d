/*
 * Wires the views of one image page to an ImageViewPagerActivity.ViewHolder. The constructor finds
 * three required views in the inflated page, casts them into the holder's fields and attaches
 * click and long-click listeners that call the holder's handlers. unbind reverses this by clearing
 * the holder's fields and detaching every listener, and it works only once per binding.
 * ButterKnife.bind in the holder's constructor creates this object.
 */
package com.welrozo.im.module.chat.viewer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sdlt.city.R;

import xyz.zpayh.hdimage.HDImageView;

public class ImageViewPagerActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder's fields; setting it to null marks the binding as cleared.
   */
  private ImageViewPagerActivity.ViewHolder target;

  /**
   * The bound views are kept so unbind can remove their listeners without looking them up again.
   */
  private View flImageContentView;

  private View hdImageViewView;

  private View gifImageViewView;

  @UiThread
  public ImageViewPagerActivity$ViewHolder_ViewBinding(final ImageViewPagerActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the page layout lacks this id, the lookup fails and reports the quoted description.
    view = Utils.findRequiredView(source, R.id.fl_image_content, "field 'mImageViewContent' and method 'onClickViews'");
    target.mImageViewContent = Utils.castView(view, R.id.fl_image_content, "field 'mImageViewContent'", FrameLayout.class);
    flImageContentView = view;
    // ButterKnife's debouncing listener drops a second click that arrives in quick succession, so
    // one tap closes the viewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews();
      }
    });
    view = Utils.findRequiredView(source, R.id.mHDImageView, "field 'mHDImageView', method 'onClickViews', and method 'onLongClickViews'");
    target.mHDImageView = Utils.castView(view, R.id.mHDImageView, "field 'mHDImageView'", HDImageView.class);
    hdImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews();
      }
    });
    // The handler's boolean is passed back; true consumes the press, so no click follows the long
    // press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickViews();
      }
    });
    view = Utils.findRequiredView(source, R.id.mGifImageView, "field 'mGifImageView', method 'onClickViews', and method 'onLongClickViews'");
    target.mGifImageView = Utils.castView(view, R.id.mGifImageView, "field 'mGifImageView'", ImageView.class);
    gifImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickViews();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewPagerActivity.ViewHolder target = this.target;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewContent = null;
    target.mHDImageView = null;
    target.mGifImageView = null;

    // The listeners are detached so the views stop holding the anonymous listeners, which
    // reference the holder.
    flImageContentView.setOnClickListener(null);
    flImageContentView = null;
    hdImageViewView.setOnClickListener(null);
    hdImageViewView.setOnLongClickListener(null);
    hdImageViewView = null;
    gifImageViewView.setOnClickListener(null);
    gifImageViewView.setOnLongClickListener(null);
    gifImageViewView = null;
  }
}
