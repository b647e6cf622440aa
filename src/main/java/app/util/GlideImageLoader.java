package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.lorlano.library.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.ImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * ImageEngine implementation. Every load is built from c.e.a.b_2.d(context).
 */
public class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader instance;

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The request is typed to GifDrawable.
        c.e.a.f_2<GifDrawable> gifRequest = c.e.a.b_2.d(context).d();
        gifRequest.a(url);
        gifRequest.a(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The request is typed to Bitmap so the result can be wrapped below.
        c.e.a.f_2<Bitmap> asBitmap = c.e.a.b_2.d(context).b();
        asBitmap.a(url);
        // The result goes to the custom target below instead of straight into the view, so the
        // bitmap can get rounded corners.
        asBitmap.a(180, 180)
                .b()
                .a(0.5f)
                .a(new c.e.a.o.e_2()
                        .c(R.drawable.picture_image_placeholder))
                .a(new c.e.a.o.h.b_2(imageView) {
                    @Override
                    public void c(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // setCornerRadius takes pixels, not dp, so the corners look smaller on
                        // denser screens.
                        roundedBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Same chain as loadFolderImage, with 200, 200 instead of 180, 180, and no rounding.
        c.e.a.b_2.d(context)
                .a(url)
                .a(200, 200)
                .b()
                .a(new c.e.a.o.e_2()
                        .c(R.drawable.picture_image_placeholder))
                .a(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
        c.e.a.b_2.d(context).a(url).a(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final ImageCompleteCallback imageCompleteCallback) {
        c.e.a.f_2<Bitmap> bitmapRequestBuilder = c.e.a.b_2.d(context).b();
        bitmapRequestBuilder.a(url);
        // A custom target lets the bitmap go to either the normal view or the long-image view,
        // depending on its shape.
        bitmapRequestBuilder.a(new c.e.a.o.h.e_2<Bitmap>(imageView) {

            // Runs the base handling, then hides the caller's loading indicator.
            @Override
            public void a(@Nullable Drawable placeholder) {
                super.a(placeholder);
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.onHideLoading();
                }
            }

            @Override
            public void b(@Nullable Drawable errorDrawable) {
                super.b(errorDrawable);
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.onShowLoading();
                }
            }

            // The loading indicator is hidden first. A null bitmap leaves both views untouched.
            @Override
            public void c(@Nullable Bitmap resource) {
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.onHideLoading();
                }
                if (resource != null) {
                    boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    // longImageView must be non-null whenever a bitmap arrives, because its
                    // visibility is always set. Exactly one of the two views ends up visible.
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    // 加载长图
                    if (eqLongImage) {
                        // 长图配置
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        // Double-tap zoom takes 100 ms. The initial state pins the view at the
                        // top-left corner with no rotation, so a long image opens at its start.
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource),
                                new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }

        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView) {
        c.e.a.f_2<Bitmap> bitmapRequestBuilder = c.e.a.b_2.d(context).b();
        bitmapRequestBuilder.a(url);
        // Same target as the overload above, without the loading callback. Keep the long-image
        // settings in step with it.
        bitmapRequestBuilder.a(new c.e.a.o.h.e_2<Bitmap>(imageView) {

            @Override
            public void c(@Nullable Bitmap resource) {
                if (resource != null) {
                    boolean eqLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    // 加载长图
                    if (eqLongImage) {
                        // 长图配置
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource),
                                new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }

        });
    }

}
