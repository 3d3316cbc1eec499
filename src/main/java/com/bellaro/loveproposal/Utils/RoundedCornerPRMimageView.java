/*
 * An ImageView that can clip a bitmap to rounded corners and loads remote images through Picasso
 * with preset sizes, placeholders and error images. Rounding happens in onDraw only for bitmap
 * drawables, and only after setRadius has given a positive radius. Each setImage override raises
 * mBlockLayout around its superclass call. The requestLayout override then skips layout requests
 * made while an image is being swapped.
 */
package com.bellaro.loveproposal.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bellaro.loveproposal.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RoundedCornerPRMimageView extends ImageView
{
    /**
     * Corner radius passed to drawRoundRect in canvas pixels; the default 0 leaves corners square.
     */
    private int RADIUS = 0;
    /**
     * True only while a setImage override is inside its superclass call.
     */
    private boolean mBlockLayout;

    public RoundedCornerPRMimageView(Context context)
    {
        super(context);
    }

    public RoundedCornerPRMimageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RoundedCornerPRMimageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Draws into an off-screen layer covering the image's on-screen rectangle. An opaque rounded
     * rectangle goes down first, then the normal ImageView draw runs with SRC_IN, so only bitmap
     * pixels over that rectangle survive. Restoring the layer composites the result. A null or
     * non-bitmap drawable, such as a color placeholder, or a radius of 0 draws normally.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable && RADIUS > 0) {
            // This paint belongs to the BitmapDrawable and is the one super.onDraw uses for the
            // bitmap. That is why the transfer mode is set on it and restored afterwards; left as
            // SRC_IN, it would affect later draws of the same drawable.
            Paint paint = ((BitmapDrawable) drawable).getPaint();
            final int color = 0xff000000;
            Rect bitmapBounds = drawable.getBounds();
            // Drawable bounds are in drawable coordinates. The image matrix maps them to where
            // scaling places the image, so the corners follow the visible image rather than the
            // view edges.
            final RectF rectF = new RectF(bitmapBounds);
            // Map the drawable bounds into view coordinates
            getImageMatrix().mapRect(rectF);
            // Create an off-screen bitmap to the use as a canvas
            int canvasBounds = canvas.saveLayer(rectF, null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            // The black color only marks coverage for SRC_IN and is replaced by the bitmap. Its
            // full alpha is also the alpha the bitmap is drawn with, because the same paint is
            // reused.
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // Draw rectangle in canvas
            canvas.drawRoundRect(rectF, RADIUS, RADIUS, paint);

            // Set Xfermode
            Xfermode oldMode = paint.getXfermode();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Draw bitmap in canvas using the set Xfermode
            super.onDraw(canvas);
            // Restore the original Xfermode
            paint.setXfermode(oldMode);
            // Merge the off-screen layer back onto the canvas
            canvas.restoreToCount(canvasBounds);
        } else {
            // Make sure you call the super method or nothing will be drawn
            super.onDraw(canvas);
        }
    }

    /**
     * No invalidate happens here, so a new radius shows at the next redraw.
     */
    public void setRadius(int r)
    {
        RADIUS = r;
    }

    /**
     * See ImageView#requestLayout(). Skipped while an image is being set.
     */
    @Override
    public void requestLayout()
    {
        // Dropping the request keeps an image swap from re-measuring the view. A view sized by its
        // image keeps its old size until something else requests layout.
        if (!mBlockLayout)
            super.requestLayout();
    }

    @Override
    public void setImageResource(int resId)
    {
        // The flag is set before and cleared after the superclass call, so only layout requests
        // made during the swap are skipped.
        mBlockLayout = true;
        super.setImageResource(resId);
        mBlockLayout = false;
    }

    @Override
    public void setImageURI(Uri uri)
    {
        mBlockLayout = true;
        super.setImageURI(uri);
        mBlockLayout = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        mBlockLayout = true;
        super.setImageDrawable(drawable);
        mBlockLayout = false;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        mBlockLayout = true;
        super.setImageBitmap(bm);
        mBlockLayout = false;
    }

    //=====================================================================================//
    // extra loading code
    public void setImageUrl_square(Context con, String URL){
        // Loads URL center-cropped to 100x100, with the large loading image as placeholder and
        // grey on error. URL must not be null, since isEmpty is called on it directly. An empty
        // URL loads the literal path "Null", so the placeholder and error settings decide what
        // shows. On an exception the same request is sent again.
        Log.e("IMAGE URL", con.getClass().getName()+"==="+URL);
            if(!URL.isEmpty()) {
            try{
                Picasso.with(con).load(URL).centerCrop().placeholder(R.drawable.loading_image_large).error(R.color.grey).resize(100, 100).into(this);
            }
            catch (Exception e){
                Picasso.with(con).load(URL).centerCrop().placeholder(R.drawable.loading_image_large).error(R.color.grey).resize(100, 100).into(this);
            }
        }
        else{
            Picasso.with(con).load("Null").centerCrop().placeholder(R.drawable.loading_image_large).error(R.color.grey).resize(100, 100).into(this);
        }
    }

    public void setImageUrl_profileImage(Context con, String URL){
        // Follows the square loader's pattern, but at 300x250 and with no_image on error.
        Log.e("IMAGE URL", con.getClass().getName()+"==="+URL);
            if(!URL.isEmpty()) {
            try {
                Picasso.with(con).load(URL).centerCrop().resize(300, 250).placeholder(R.drawable.loading_image_large).error(R.drawable.no_image).into(this);
            }
            catch (Exception e){
                Picasso.with(con).load(URL).centerCrop().resize(300, 250).placeholder(R.drawable.loading_image_large).error(R.drawable.no_image).into(this);
            }
        }
        else{
            Picasso.with(con).load("Null").centerCrop().resize(300, 250).placeholder(R.drawable.loading_image_large).error(R.drawable.no_image).into(this);
        }
    }

    public void setImageUrl_videoThumb(Context con, String URL){
        // Thumbnails load at 300x300 with no placeholder or error image. The empty-URL branch
        // instead uses 300x250 with a grey placeholder.
        Log.e("IMAGE URL", con.getClass().getName()+"==="+URL);
            if(!URL.isEmpty()) {
            try {
                Picasso.with(con).load(URL).centerCrop().resize(300, 300).into(this);
            }
            catch (Exception e){
                Picasso.with(con).load(URL).centerCrop().resize(300, 300).into(this);
            }
        }
        else{
            Picasso.with(con).load("Null").centerCrop().resize(300, 250).placeholder(R.drawable.background_grey).error(R.drawable.no_image).into(this);
        }
    }

    public void setImageUrl_profileImageRounded(Context con, String URL){
        // Without centerCrop the image is stretched to exactly 100x100, so its aspect ratio may
        // change. The circle placeholder covers both loading and failure.
        Log.e("IMAGE URL", con.getClass().getName()+"==="+URL);
            if(!URL.isEmpty()) {
            try {
                Picasso.with(con).load(URL).resize(100, 100).placeholder(R.drawable.circle_placeholder).error(R.drawable.circle_placeholder).into(this);
            }
            catch (Exception e){
                Picasso.with(con).load(URL).resize(100, 100).placeholder(R.drawable.circle_placeholder).error(R.drawable.circle_placeholder).into(this);
            }
        }
        else{
            Picasso.with(con).load("Null").resize(100, 100).placeholder(R.drawable.circle_placeholder).error(R.drawable.circle_placeholder).into(this);
        }
    }

    public void set_FbImage(Context con, String URL){
        Log.e("IMAGE URL", con.getClass().getName()+"==="+URL);
            // The only loader that accepts null: getNotNullString maps it to "", which leads to
            // the "Null" branch. The first attempt keeps the image's own size; only the exception
            // path crops to 100x100.
            if(!GlobalUtils.getNotNullString(URL,"").isEmpty()) {
            try {
                Picasso.with(con).load(URL).placeholder(R.drawable.circle_placeholder).error(R.drawable.circle_placeholder).into(this);
            }
            catch (Exception e){
                Picasso.with(con).load(URL).centerCrop().resize(100, 100).placeholder(R.drawable.circle_placeholder).error(R.drawable.circle_placeholder).into(this);
            }
        }
        else{
            Picasso.with(con).load("Null").centerCrop().resize(100, 100).placeholder(R.drawable.circle_placeholder).error(R.drawable.circle_placeholder).into(this);
        }
    }


    public void setImageWithProgress(final Context con, final String URL, final ProgressBar progressBar, int width, int height){
        // Hides progressBar when the load succeeds or fails, and makes a tap open the full image.
        // A width or height of 0 loads at natural size, because centerCrop needs a resize target;
        // otherwise the image is cropped to width x height.
        Log.e("IMAGE URL", con.getClass().getName()+"==="+URL);
            if(!URL.isEmpty()) {
            try{
                if(width==0||height==0) {
                    Picasso.with(con).load(URL).placeholder(R.color.grey2).error(R.color.grey2).into(this, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
                else{
                    Picasso.with(con).load(URL).placeholder(R.color.grey2).error(R.color.grey2).centerCrop().resize(width, height).into(this, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }

                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GlobalUtils.showFullImage(URL,con);
                    }
                });
            }
            catch (Exception e){
                // This request has no callback, so progressBar stays visible.
                Picasso.with(con).load(URL).centerCrop().resize(width,height).into(this);
            }
        }
        else{
            // With an empty URL the progress bar is not hidden and no tap handler is set.
            Picasso.with(con).load("Null").centerCrop().resize(width,height).placeholder(R.color.grey2).error(R.color.grey2).into(this);
        }
    }

    // extra loading code
    //=====================================================================================//

}
