/*
 * Static helpers for an Android app that convert display units, check email and password input,
 * download and fix up photos, and read a photo's GPS position from its EXIF data. Photo intake
 * runs through convertUriToFile, which decodes a downscaled copy, rotates it by the EXIF
 * orientation tag, rewrites the same file as JPEG, and then lowers the JPEG quality in
 * compressFileIfNeeded until the file is under the size limit. Location lookup first tries a
 * same-named file in the app's pictures folder and falls back to reading EXIF through the content
 * resolver. The class keeps no state between calls.
 */
package cards.pem.app.view.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import cards.pem.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities {
    private static final String EMAIL_PATTERN =
            "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Used with matches(), so it flags a password made only of digits, not one that merely
     * contains digits.
     */
    private static final String PASSWORD_PATTERN = "[0-9]+";

    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * Size limit in kilobytes: compressFileIfNeeded acts only when the file on disk is larger than
     * this.
     */
    private static final int IMAGE_MAX_SIZE = 1496; // KB
    private static final int START_COMPRESSION = 100; // PERCENT
    private static final int COMPRESSION_STEP = 10; // PERCENT


    /**
     * Sets the height field of the view's existing layout params, so the view must already have
     * layout params.
     */
    public static void setViewHeight(View view, Context context) {
        view.getLayoutParams().height = getStatusBarHeight(context);
    }

    /**
     * The cast truncates, so 10 dp at density 2.625 gives 26.25 and returns 26.
     */
    public static int dpToPx(Context context, final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Uses the scaled density, so the result also reflects the user's font size setting.
     */
    public static float spToPx(Context context, final float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * With a null context the value comes back unchanged; otherwise density is densityDpi / 160,
     * so 90 px on a 480 dpi screen gives scale 3 and returns 30.
     */
    public static int pxToDp(Context context, final int px) {
        if (context == null) {
            return px;
        }
        final float scale = (context.getResources().getDisplayMetrics().densityDpi / 160f);
        return Math.round(px / scale);
    }

    /**
     * Builds one explicit ACTION_SEND intent for each activity that can handle sendIntent. Each
     * intent is appended to the caller's otherIntents list, and the labeled array is returned in
     * the same order.
     */
    private static LabeledIntent[] getLabeledIntents(PackageManager packageManager,
                                                     Intent sendIntent,
                                                     List<Intent> otherIntents,
                                                     String message,
                                                     Uri uri) {
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(
                sendIntent,
                0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resolveInfoList.size(); i++) {
            final ResolveInfo info = resolveInfoList.get(i);
            String packageName = info.activityInfo.packageName;
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName(packageName, info.activityInfo.name));
            intent.setAction(Intent.ACTION_SEND);
            // Packages whose name contains this substring get an image share with the message and
            // uri joined by a newline. All other packages get plain text, with the uri as the body
            // and the message as the subject.
            if (packageName.contains("twitter")) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + uri);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, message);
            }

            otherIntents.add(intent);
            intentList.add(new LabeledIntent(intent, packageName, info.loadLabel(packageManager),
                    info.icon));
        }

        return intentList.toArray(new LabeledIntent[intentList.size()]);
    }

    /**
     * The uri string is sent as plain text inside a system chooser rather than as an attached
     * stream.
     */
    public static void share(final Activity activity, final String uri) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.share_postcard_description));
        sendIntent.putExtra(Intent.EXTRA_TEXT, uri);
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_text)));
    }

    /**
     * Reads the EXIF orientation and returns a rotated copy for the 90, 180 and 270 degree tags.
     * Any other tag value, or any exception while reading, returns the bitmap passed in.
     */
    private static Bitmap getAndRotateBitmap(int requestCode,
                                             Uri uri,
                                             File file,
                                             Bitmap bitmap) {
        String path;
        // for this request code the image is read from the given file instead of the uri
        if (requestCode == Constants.SELECT_PICTURE) {
            path = file.getPath();
        } else {
            path = uri.getPath();
        }

        try {
            final ExifInterface attributeInterface = new ExifInterface(path);
            final int attributeOrientation = attributeInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (attributeOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateImage(bitmap, 270);
                    break;
            }
        } catch (Exception e) {
            Log.d("Utilities", e.getMessage());
        }
        return bitmap;
    }

    /**
     * Returns null when the server does not answer 200, when the bytes cannot be decoded, or when
     * an IOException is caught.
     */
    public static Bitmap getBitmapFromRemoteUri(final String link) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        try {
            InputStream is = getHttpConnection(link);
            if (is == null) {
                return null;
            }
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            System.out.println("download image" + e1.toString());
        }
        return bitmap;
    }

    /**
     * Returns the response stream only for HTTP 200 and null otherwise. A malformed URL throws
     * from the URL constructor to the caller. Failures after that point, including a non-HTTP URL
     * failing the cast, are caught and logged.
     */
    public static InputStream getHttpConnection(String urlString) throws IOException {
        InputStream stream = null;
        URL url = new URL(urlString);
        URLConnection connection = url.openConnection();
        try {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();

            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = httpConnection.getInputStream();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Utilities", ex.toString());
        }
        return stream;
    }

    /**
     * The final true asks for filtering when the rotated copy is created, and the copy's width and
     * height are swapped for 90 and 270 degrees.
     */
    private static Bitmap rotateImage(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean checkEmail(final String email) {
        Pattern patternEmail = Pattern.compile(EMAIL_PATTERN);
        Matcher matcherEmail = patternEmail.matcher(email);
        return matcherEmail.matches();
    }

    /**
     * The length is checked first, so "1234" is reported as too short even though it is all
     * digits, while "12345678" returns ONLY_NUMBER.
     */
    public static ErrorPassword checkPassword(final String password) {
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return ErrorPassword.PASSWORD_TOO_SHORT;
        }
        Pattern patternPassword = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcherPassword = patternPassword.matcher(password);
        if (matcherPassword.matches()) {
            return ErrorPassword.ONLY_NUMBER;
        }
        return ErrorPassword.NO_ERROR;
    }

    /**
     * Works on the given file in place and always returns that same File. If decoding fails, the
     * file is left untouched.
     */
    public static File convertUriToFile(int requestCode, final Uri uri, File file) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 4 decodes at a quarter of each dimension, so a 4000x3000 photo becomes
        // 1000x750.
        options.inSampleSize = 4;
        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap != null) {
            bitmap = getAndRotateBitmap(requestCode, uri, file, bitmap);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // The rotated image is first rewritten at full quality; the size check below then
                // decides whether lower quality is needed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, START_COMPRESSION, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap = compressFileIfNeeded(bitmap, file);
        }
        return file;
    }

    /**
     * File size is measured in whole kilobytes through integer division. Quality starts at 100 and
     * drops by 10 after each rewrite that is still not under the limit, so at most ten rewrites
     * are made (100, 90 and so on down to 10). After the quality 10 rewrite the loop ends whatever
     * the size.
     */
    public static Bitmap compressFileIfNeeded(Bitmap bitmap, final File file) {
        long fileSize = file.length() / 1024;
        if (fileSize > IMAGE_MAX_SIZE && bitmap != null) {
            int percentQuality = START_COMPRESSION;
            FileOutputStream out = null;
            boolean compressed = true;
            while (compressed && percentQuality > 0) {
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, percentQuality, out);
                    fileSize = file.length() / 1024;
                    if (fileSize < IMAGE_MAX_SIZE) {
                        compressed = false;
                    } else {
                        percentQuality = percentQuality - COMPRESSION_STEP;
                    }

                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks. On a read error it keeps what was read so
     * far, since the 0-length write adds nothing. The file is written only when at least one byte
     * was read. Write failures are swallowed, and the input stream is not closed here.
     */
    public static void getFileFromContentUri(final InputStream stream, final File output) {
        try {
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int length;
            final byte[] byteBuffer = new byte[1024];
            try {
                while ((length = stream.read(byteBuffer)) != -1) {
                    buffer.write(byteBuffer, 0, length);
                }
            } catch (final IOException ee) {
                buffer.write(byteBuffer, 0, 0);
            }

            final byte[] data = buffer.toByteArray();
            FileOutputStream fos;
            if (data.length != 0) {
                fos = new FileOutputStream(output);
                fos.write(data);
                fos.close();
            }
        } catch (final IOException ex) {
        }
    }

    /**
     * The name is the prefix plus a local-time timestamp. createTempFile adds its own unique
     * digits before ".jpg", so two calls in the same second still get different files. Returns
     * null if the file cannot be created.
     */
    public static File createFileForPlaceImage(final Context context) {
        final String dateFormat = "yyyyMMdd_HHmmss";
        final String prefix = "PEM_";
        final String extension = ".jpg";

        final String timeStamp = new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date());
        final String fileName = prefix + timeStamp;
        // Index 0 is the app's folder on primary external storage.
        final File storageDir = context.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0];
        File imageFile = null;
        try {
            if (storageDir != null) {
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
            }
            imageFile = File.createTempFile(fileName, extension, storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * True only when the array is non-empty and every entry is PERMISSION_GRANTED. Once a denied
     * entry is seen, the flag stays false for the rest of the loop.
     */
    public static boolean hasPermission(final int[] grantResults) {
        if (grantResults.length <= 0) {
            return false;
        }
        boolean allPermission = true;
        for (int result : grantResults) {
            if (allPermission && result == PackageManager.PERMISSION_GRANTED) {
                allPermission = true;
            } else {
                allPermission = false;
            }
        }
        return allPermission;
    }

    /**
     * True when at least one installed activity can handle the intent.
     */
    public static boolean hasPhoneCameraActivity(final Intent intent, final Context context) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Returns the DATA column of the first row for the given content uri. The cursor is closed in
     * finally, even when reading throws.
     */
    public static String getRealPathFromUri(final Context context, final Uri contentUri) {
        Cursor cursor = null;
        try {
            final String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only pixels whose red, green and blue are each exactly 244 are made transparent; alpha is
     * not checked. The pixels are written back into the same bitmap, which must therefore be
     * mutable, and that same object is returned.
     */
    public static Bitmap eraseWhiteColor(final Bitmap bitmap) {
        final int redParam = 244;
        final int greenParam = 244;
        final int blueParam = 244;
        int pixels[] = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (Color.red(pixels[i]) == redParam &&
                    Color.green(pixels[i]) == greenParam &&
                    Color.blue(pixels[i]) == blueParam) {
                pixels[i] = Color.TRANSPARENT;
            }

        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        return bitmap;
    }

    /**
     * Finds the rows and columns that hold any pixel different from backgroundColor and crops to
     * them with up to 2 extra pixels on each side. If every pixel matches the background, each
     * bound stays 0, the computed size is the full image, and the whole image is returned.
     */
    public static Bitmap removeEmptyMargins(Bitmap originalImage, int backgroundColor) {
        if (originalImage == null) {
            return null;
        }
        final int[] allPixels = new int[originalImage.getWidth() *
                originalImage.getHeight()];
        // Indexed as [column][row], so pixels.length is the width and pixels[0].length is the
        // height.
        final int[][] pixels = new int[originalImage.getWidth()]
                [originalImage.getHeight()];

        originalImage.getPixels(allPixels, 0, originalImage.getWidth(), 0, 0,
                originalImage.getWidth(), originalImage.getHeight());
        int pixelIndex = 0;
        int pixelsX = 0;
        int pixelsY = 0;
        // Copies the row-major array into the 2D grid, moving along a row and wrapping to the next
        // row at the width until every row is filled.
        do {
            pixels[pixelsX][pixelsY] = allPixels[pixelIndex];
            pixelIndex += 1;
            pixelsX += 1;
            if (pixelsX >= originalImage.getWidth()) {
                pixelsX = 0;
                pixelsY += 1;

                if (pixelsY >= originalImage.getHeight()) {
                    break;
                }
            }

        } while (pixelsY < originalImage.getHeight());


        int xCoordinateOfFirstPixel = 0;

        // Because pixels[y][x] reads column y of row x, this loop finds the first row that holds
        // non-background content.
        for (int x = 0, loopBreak = 0; x < pixels[0].length &&
                loopBreak == 0; x++) {

            for (int y = 0; y < pixels.length; y++) {
                if (pixels[y][x] != backgroundColor) {
                    loopBreak = 1;
                    xCoordinateOfFirstPixel = x;
                    break;
                }
            }
        }


        int xCoordinateOfLastPixel = 0;

        // Finds the last content row and stores its distance from the height. For a 100x80 image
        // whose content ends at row 44, this gives 80 - 44 = 36.
        for (int x = pixels[0].length - 1, loopBreak = 0; x >= 0 &&
                loopBreak == 0; x--) {

            for (int y = 0; y < pixels.length; y++) {
                if (pixels[y][x] != backgroundColor) {
                    loopBreak = 1;
                    xCoordinateOfLastPixel = originalImage.getHeight() - (x);
                    break;
                }
            }
        }


        int yCoordinateOfFirstPixel = 0;

        // Here y walks the columns, so this finds the first content column.
        for (int y = 0, loopBreak = 0; y < pixels.length &&
                loopBreak == 0; y++) {

            for (int x = 0; x < pixels[0].length; x++) {
                if (pixels[y][x] != backgroundColor) {
                    loopBreak = 1;
                    yCoordinateOfFirstPixel = y;
                    break;
                }
            }
        }

        int yCoordinateOfLastPixel = 0;

        // Stores the width minus the last content column. With content ending at column 59 of a
        // 100-wide image this is 41.
        for (int y = pixels.length - 1, loopBreak = 0; y >= 0 &&
                loopBreak == 0; y--) {

            for (int x = 0; x < pixels[0].length; x++) {
                if (pixels[y][x] != backgroundColor) {
                    loopBreak = 1;
                    yCoordinateOfLastPixel = originalImage.getWidth() - (y);
                    break;
                }
            }
        }

        // Works out to last content row minus first content row. With rows 5 to 44 that is 80 - 36
        // - 5 = 39, and the 4 padding rows below make the crop 43 rows starting at row 3.
        int resizeHeight = originalImage.getHeight() - xCoordinateOfLastPixel -
                xCoordinateOfFirstPixel;
        int resizeWidth = originalImage.getWidth() - yCoordinateOfLastPixel -
                yCoordinateOfFirstPixel;
        //хотим в краях оставлять клетку прозрачности
        final int cropX = yCoordinateOfFirstPixel >= 2 ? yCoordinateOfFirstPixel - 2 : yCoordinateOfFirstPixel;
        final int cropY = xCoordinateOfFirstPixel >= 2 ? xCoordinateOfFirstPixel - 2 : xCoordinateOfFirstPixel;
        try {
            // The extra 4 pixels, 2 on each side, are cut to what still fits between the crop start
            // and the full width or height. For example, content starting at column 10 is cropped
            // from column 8.
            final int cropWidth = Math.min(resizeWidth + 4, originalImage.getWidth() - cropX);
            final int cropHeight = Math.min(resizeHeight + 4, originalImage.getHeight() - cropY);

            return Bitmap.createBitmap(originalImage, cropX, cropY, cropWidth, cropHeight);
        } catch (final IllegalArgumentException ex) {
            return Bitmap.createBitmap(originalImage, yCoordinateOfFirstPixel, xCoordinateOfFirstPixel, resizeWidth, resizeHeight);
        }
    }


    /**
     * Looks for a file with the same name in the app's pictures folder. If none exists, it reads
     * EXIF through the content resolver instead. Any exception, including a malformed GPS value,
     * results in null.
     */
    public static Location getPhotoLocation(final Context context, String path) {
        File picturesDir = context.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0];
        String name = path.substring(path.lastIndexOf(File.separator) + 1);

        File file = new File(picturesDir, name);
        try {
            if(!file.exists()){
                return getLocationFromUri(Uri.parse(path), context);
            }
            ExifInterface exif = new ExifInterface(picturesDir.getPath() +
                    "/" + name);
            Double lat = null, lng = null;

            String attrLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String attrLatitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String attrLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String attrLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            if ((attrLatitude != null)
                    && (attrLatitudeRef != null)
                    && (attrLongitude != null)
                    && (attrLongitudeRef != null)) {

                // A reference other than "N" or "E" is treated as south or west, so the value is
                // negated.
                if (attrLatitudeRef.equals("N")) {
                    lat = convertToDegree(attrLatitude);
                } else {
                    lat = 0 - convertToDegree(attrLatitude);
                }

                if (attrLongitudeRef.equals("E")) {
                    lng = convertToDegree(attrLongitude);
                } else {
                    lng = 0 - convertToDegree(attrLongitude);
                }
                Log.d("lat, long = ", lat + ", " + lng);
            }
            if (lat != null && lng != null) {
                // The empty provider name marks the location as read from the photo rather than
                // from a location provider.
                final Location location = new Location("");
                location.setLatitude(lat);
                location.setLongitude(lng);
                return location;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only "content" uris are handled; any other scheme returns null.
     */
    private static Location getLocationFromUri(Uri uri, final Context context) {
        if (!uri.getScheme().equals("content")) {
            return null;
        }
        try {
            final InputStream fileInputStream = context.getContentResolver().openInputStream(uri);
            if (fileInputStream == null) {
                return null;
            }
            ExifInterface exifInterface;
            // From Android N, EXIF can be read straight from the stream. Older versions first copy
            // the stream into a cache file named temp.jpg and read EXIF from that path,
            // overwriting that file on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                exifInterface = new ExifInterface(fileInputStream);
            } else {
                final File file = new File(context.getCacheDir(), "temp.jpg");
                getFileFromContentUri(fileInputStream, file);
                exifInterface = new ExifInterface(file.getPath());
            }

            float latLng[] = new float[2];
            // When the image has no GPS data, getLatLong returns false and no location is
            // returned.
            if (!exifInterface.getLatLong(latLng)) {
                return null;
            }
            Log.d("PEM", "fileFromUri: " + latLng);
            Location location = new Location("");
            location.setLatitude(latLng[0]);
            location.setLongitude(latLng[1]);
            return location;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the EXIF form of three rationals, degrees, minutes and seconds. For example
     * "40/1,26/1,4600/100" gives 40 + 26/60 + 46/3600, about 40.4461. A value with fewer than
     * three parts or no slash throws an index exception.
     */
    private static Double convertToDegree(String stringDMS) {
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double degreesNumerator = Double.valueOf(stringD[0]);
        Double degreesDenominator = Double.valueOf(stringD[1]);
        Double dd = degreesNumerator / degreesDenominator;

        String[] stringM = DMS[1].split("/", 2);
        Double minutesNumerator = Double.valueOf(stringM[0]);
        Double minutesDenominator = Double.valueOf(stringM[1]);
        Double mm = minutesNumerator / minutesDenominator;

        String[] stringS = DMS[2].split("/", 2);
        Double secondsNumerator = Double.valueOf(stringS[0]);
        Double secondsDenominator = Double.valueOf(stringS[1]);
        Double ss = secondsNumerator / secondsDenominator;
        return dd + (mm / 60) + (ss / 3600);
    }

    /**
     * Returned by checkPassword. Only one problem is reported, and too short takes precedence over
     * digits only.
     */
    public enum ErrorPassword {
        NO_ERROR,
        PASSWORD_TOO_SHORT,
        ONLY_NUMBER
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
