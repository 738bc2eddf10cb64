/*
 * Decorates a Picasso request builder in a fixed order. An optional earlier function runs first,
 * then a centered fill-fit to the width and height held in the pair, then a blur built from the
 * target view's context. The same builder is returned so the caller can keep chaining.
 */
package app.imageload;

import android.content.Context;
import android.util.Pair;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

import live.hatch.util.image.FitTransformation;

import app.image.effects.BlurTransformation;

import rx.functions.Func1;

final class ImageLoadFunc implements Func1 {
  private final Func1 previous;
  private final Pair sizes;
  private final ImageView target;

  ImageLoadFunc(Func1 previous, Pair sizes, ImageView target) {
    super();
    this.previous = previous;
    this.sizes = sizes;
    this.target = target;
  }

  @Override
  public final Object call(Object o) {
    RequestCreator rq = (RequestCreator) o;
    Func1 previous = this.previous;
    if (previous != null) {
      rq = (RequestCreator) previous.call(rq);
    }
    Integer targetWidth = (Integer) this.sizes.first;
    Integer targetHeight = (Integer) this.sizes.second;
    // Added before the blur, and Picasso applies transformations in the order they are added, so
    // the blur works on the already cropped bitmap. Both pair members must be Integers, or the
    // casts above throw.
    rq.transform(new FitTransformation(targetWidth, targetHeight,
        FitTransformation.HorizontalCropType.CENTER,
        FitTransformation.VerticalCropType.CENTER,
        FitTransformation.FitType.FILL));
    Context context = this.target.getContext();
    rq.transform(new BlurTransformation(context, 15.0F));
    return rq;
  }
}
