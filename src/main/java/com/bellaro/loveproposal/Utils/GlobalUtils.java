/*
 * Static helpers shared by screens, each standing alone with no state kept between calls. Date
 * helpers build a fresh English-locale formatter per call and turn server date text into relative
 * or display text. Image helpers form a chain: rotate_if_needed reads the EXIF orientation,
 * decodeFile loads a downsampled bitmap, and SaveImage writes the upright copy to external
 * storage. The media helpers all end in an intent: playVideo opens VideoPlayerActivity, and the
 * three pager methods go through openPager to ZoomInZoomOut with the same four extras.
 */
package com.bellaro.loveproposal.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bellaro.loveproposal.activites.VideoPlayerActivity;
import com.bellaro.loveproposal.activites.ZoomInZoomOut;
import com.bellaro.loveproposal.models.GalleryModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers used across the app: toasts, keyboard, animations, dates, images and the
 * screens that show media.
 */
public class GlobalUtils {

    // Dates go to and come from the server in English digits, whatever the app's language.
    private static SimpleDateFormat dateFormat(String format) {
        // A new formatter per call, since SimpleDateFormat keeps parse state and is not
        // thread-safe, so no instance is shared between callers.
        return new SimpleDateFormat(format, Locale.ENGLISH);
    }

    /*-------------------------------------- Messages and keyboard --------------------------------------*/

    public static void show_ToastCenter(String message, Context con) {
        Toast toast = Toast.makeText(con, message, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
        // its usual place near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void close_keyboard(Context con, View view) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the view, so the view must be attached to a window for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Context con, View view) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling shows the keyboard when it is hidden and hides it when it is shown; the view is
        // not consulted.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /*-------------------------------------- Animations --------------------------------------*/

    // Shakes the view sideways, e.g. on a field left empty.
    public static void shakeThisView(View view) {
        // Moves 10 px right and back; CycleInterpolator(5) over 500 ms gives five back-and-forth
        // swings of 100 ms each.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    // Grows the view a little and back.
    public static void zoomAnimation(View view) {
        // Scales to 120% about the view's centre (pivot 0.5 of its own size on both axes).
        ScaleAnimation zoom = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoom.setDuration(200);
        // One reversed repeat brings it back to normal size, so the whole effect lasts 400 ms.
        zoom.setRepeatCount(1);
        zoom.setRepeatMode(Animation.REVERSE);
        view.startAnimation(zoom);
    }

    /*-------------------------------------- Checks and strings --------------------------------------*/

    public static boolean is_valid_email(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isGpsEnabled(Context con) {
        LocationManager manager = (LocationManager) con.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // The default stands in for null, empty and the text "null" (JSON null read by optString).
    public static String getNotNullString(String value, String defaultValue) {
        // Example: "null" and "" with default "-" both give "-", while "abc" comes back unchanged.
        if (value == null || value.isEmpty() || value.equals("null")) {
            return defaultValue;
        }
        return value;
    }

    public static String firstLetterCapital(String value) {
        // Guards substring(0, 1), which would throw on an empty string; a null value still throws
        // here.
        if (value.isEmpty()) {
            return value;
        }
        // Only the first letter changes: "john smith" becomes "John smith".
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /*-------------------------------------- Dates --------------------------------------*/

    // Now, in GlobalConstant.SERVER_DATE_FORMAT.
    public static String getCurrentDate() {
        return dateFormat(GlobalConstant.SERVER_DATE_FORMAT).format(new Date());
    }

    public static String getParsedDate(long milliSeconds, String format) {
        return dateFormat(format).format(new Date(milliSeconds));
    }

    // date and result are dd/MM/yyyy.
    public static String addMonthsToDate(int months, String date) {
        SimpleDateFormat format = dateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure the calendar keeps the current time, so months are added to today
            // instead.
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar clamps the day: day 31 plus one month lands on the last day of a 30-day month.
        calendar.add(Calendar.MONTH, months);
        return format.format(calendar.getTime());
    }

    // A dd/MM/yyyy date (e.g. the subscription end date) in milliseconds; 0 when unreadable.
    public static long getMiliSeconds_(String date) {
        try {
            // The result is local midnight at the start of that day, so a caller comparing against
            // now treats the date itself as already past.
            return dateFormat("dd/MM/yyyy").parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // "Just now", "25 min ago", "12 hours ago", "3 days ago" for a SERVER_DATE_FORMAT date.
    public static String get_time_ago(String date) {
        long time;
        try {
            time = dateFormat(GlobalConstant.SERVER_DATE_FORMAT).parse(date).getTime();
        } catch (Exception e) {
            // Unreadable dates are shown as their raw text, or as "" for null and "null".
            return getNotNullString(date, "");
        }
        // Integer division drops the seconds; a date in the future gives a negative count, which
        // lands in "Just now".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "Just now";
        } else if (minutes < 60) {
            return minutes + " min ago";
        } else if (minutes < 24 * 60) {
            // Whole hours, rounded down: 90 minutes gives "1 hour ago", 179 gives "2 hours ago".
            long hours = minutes / 60;
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        } else {
            // 1500 minutes is 1 day; 2880 minutes gives "2 days ago".
            long days = minutes / (24 * 60);
            return days + (days == 1 ? " day ago" : " days ago");
        }
    }

    // A SERVER_DATE_FORMAT date as the time when it is today, else as the day.
    public static String getAccurateDate(String date) {
        Date parsed;
        try {
            parsed = dateFormat(GlobalConstant.SERVER_DATE_FORMAT).parse(date);
        } catch (Exception e) {
            return getNotNullString(date, "");
        }
        SimpleDateFormat day = dateFormat("dd MMM yyyy");
        // Comparing the formatted day strings checks same calendar day in local time, e.g. a
        // parsed time today at 15:05 gives "03:05 PM".
        if (day.format(parsed).equals(day.format(new Date()))) {
            return dateFormat("hh:mm a").format(parsed);
        }
        return day.format(parsed);
    }

    /*-------------------------------------- Files and images --------------------------------------*/

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1 KB chunks until read returns -1; neither stream is closed, so the caller
        // keeps ownership of both.
        byte[] buffer = new byte[1024];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }

    // Decodes the file sampled down to about 1024 px on its longer side.
    public static Bitmap decodeFile(String filePath) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        FileInputStream stream = new FileInputStream(filePath);
        // First pass reads only the image size into bounds; no pixels are decoded.
        BitmapFactory.decodeStream(stream, null, bounds);
        stream.close();

        int scale = 1;
        // Doubles the sample size while the halved side is still at least 1024: a 4000 px side
        // gives scale 2 and a 2000 px bitmap, so results fall between 1024 and 2047 px unless the
        // image was already smaller.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (scale * 2) >= 1024) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize keeps one pixel in scale along each axis, so scale 2 needs a quarter of the
        // memory.
        options.inSampleSize = scale;
        stream = new FileInputStream(filePath);
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        return bitmap;
    }

    // Returns the path of an upright copy when the photo's EXIF says it is turned, else the path.
    public static String rotate_if_needed(String filePath) {
        try {
            // A photo with no orientation tag reads as ORIENTATION_NORMAL and is returned as is.
            int orientation = new ExifInterface(filePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    // Normal, mirrored and transposed orientations all take this path and keep the
                    // original file.
                    return filePath;
            }
            Bitmap bitmap = decodeFile(filePath);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Rotating by 90 or 270 swaps width and height in the new bitmap; filtering smooths
            // the resampled pixels.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The saved copy is the downsampled bitmap from decodeFile, so it may be smaller than
            // the original photo.
            return SaveImage(rotated).getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading, decoding or saving falls back to the original, unrotated
            // path.
            return filePath;
        }
    }

    // Writes the bitmap as a JPEG in the app's folder on external storage and returns the file.
    public static File SaveImage(Bitmap bitmap) {
        // The folder sits at the top of external storage and is created when absent.
        File dir = new File(Environment.getExternalStorageDirectory(), "LoveProposal");
        dir.mkdirs();
        // The current time in milliseconds makes each name distinct between calls made at
        // different moments.
        File file = new File(dir, "Image-" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90; flush before the finally block closes the stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned whether or not the write succeeded; errors are only printed.
        return file;
    }

    /*-------------------------------------- Media screens --------------------------------------*/

    public static void playVideo(Context con, String url) {
        Intent intent = new Intent(con, VideoPlayerActivity.class);
        // The video goes under the "url" extra.
        intent.putExtra("url", url);
        con.startActivity(intent);
    }

    // One image, full size.
    public static void showFullImage(String url, Context con) {
        // A one-item list lets a single image use the same pager screen as a gallery.
        GalleryModel model = new GalleryModel();
        model.setContentUrl(url);
        ArrayList<GalleryModel> al_images = new ArrayList<>();
        al_images.add(model);
        // isOwner is false, so a single image opened this way gets no delete option.
        openPager(con, al_images, 0, false, false);
    }

    // isLocal: every caller passes false (the media are on the server); ZoomInZoomOut takes no such extra.
    public static void show_imagePager(Context con, ArrayList<GalleryModel> al_images, int position, boolean isLocal, boolean isOwner) {
        openPager(con, al_images, position, isOwner, false);
    }

    public static void show_VideoPager(Context con, ArrayList<GalleryModel> al_videos, int position, boolean isLocal, boolean isOwner) {
        openPager(con, al_videos, position, isOwner, true);
    }

    private static void openPager(Context con, ArrayList<GalleryModel> al_images, int position, boolean isOwner, boolean isVideos) {
        Intent intent = new Intent(con, ZoomInZoomOut.class);
        // ArrayList and GalleryModel are both Serializable, so the list is carried as one
        // serializable extra.
        intent.putExtra("al_images", al_images);
        intent.putExtra("position", position);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("isVideos", isVideos);
        con.startActivity(intent);
    }
}
