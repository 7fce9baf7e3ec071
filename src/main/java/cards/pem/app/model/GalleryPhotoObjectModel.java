/*
 * Pairs one or two gallery photos and, on request, derives layout numbers from their image bounds
 * and EXIF orientation. The main constructor reads each file's size through a bounds-only decode
 * and uses isRotated to decide which stored dimension counts as upright width or height. It then
 * computes aspectRatio and totalWidth. When generation is disabled or reading the orientation
 * throws IOException, both numbers are -1. The no-argument constructor gives fixed numbers and no
 * photos.
 */
package cards.pem.app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class GalleryPhotoObjectModel {
    private GalleryPhotoItem firstPhoto;
    private GalleryPhotoItem secondPhoto;
    private float aspectRatio;
    private float totalWidth;

    /**
     * firstPhoto is dereferenced at once, so it must be non-null; secondPhoto may be null for a
     * single-photo entry.
     */
    public GalleryPhotoObjectModel(GalleryPhotoItem firstPhoto, GalleryPhotoItem secondPhoto, boolean allowSizeGeneration) {
        this.firstPhoto = firstPhoto;
        this.secondPhoto = secondPhoto;
        String firstImagePath = firstPhoto.getPath();
        String secondImagePath;
        if(secondPhoto != null) {
            secondImagePath = secondPhoto.getPath();
        } else {
            secondImagePath = null;
        }

        if(!allowSizeGeneration) {
            this.aspectRatio = -1;
            this.totalWidth = -1;
        } else {
            try {
                BitmapFactory.Options bitmapOptions = getBMOptions(firstImagePath);
                float firstPhotoWidth;
                int firstPhotoHeight;
                // After this branch, the value in firstPhotoWidth is the upright height and
                // firstPhotoHeight is the upright width. For an unrotated 4000x3000 file, they are
                // 3000 and 4000, so firstAspectRatio is 0.75.
                if(isRotated(firstImagePath)){
                    firstPhotoWidth =  bitmapOptions.outWidth;
                    firstPhotoHeight = bitmapOptions.outHeight;
                } else {
                    firstPhotoWidth =  bitmapOptions.outHeight;
                    firstPhotoHeight = bitmapOptions.outWidth;
                }
                float firstAspectRatio = (firstPhotoWidth / firstPhotoHeight);

                if(secondImagePath != null) {
                    BitmapFactory.Options bitmapOptionsSecond = getBMOptions(secondImagePath);
                    float secondPhotoWidth;
                    int secondPhotoHeight;
                    if(isRotated(secondImagePath)){
                        secondPhotoWidth =  bitmapOptionsSecond.outWidth;
                        secondPhotoHeight = bitmapOptionsSecond.outHeight;
                    } else {
                        secondPhotoWidth =  bitmapOptionsSecond.outHeight;
                        secondPhotoHeight = bitmapOptionsSecond.outWidth;
                    }
                    float secondAspectRatio = secondPhotoWidth / secondPhotoHeight;

                    // Adds the first photo's upright width to the second photo's width scaled to
                    // the first's height, and divides to get height over combined width. Example:
                    // first 4000x3000 unrotated, second 2000x2000: totalWidth = 4000 + 3000 / 1 =
                    // 7000, and aspectRatio = 3000 / 7000, about 0.43.
                    this.totalWidth = firstPhotoHeight + (firstPhotoWidth / secondAspectRatio);
                    this.aspectRatio = firstPhotoWidth / this.totalWidth;
                } else {
                    // With one photo, aspectRatio is upright height over upright width, and
                    // totalWidth is that width. For the 4000x3000 example, they are 0.75 and 4000.
                    this.aspectRatio = firstAspectRatio;
                    this.totalWidth = firstPhotoHeight;
                }
            } catch (IOException e) {
                this.aspectRatio = -1;
                this.totalWidth = -1;
            }
        }
    }

    public GalleryPhotoObjectModel() {
        this.totalWidth = 350;
        // totalWidth is a float, so 111 / 350 is float division and gives about 0.317 rather than
        // integer 0.
        this.aspectRatio = 111 / this.totalWidth;
    }

    public GalleryPhotoItem getFirstPhoto() {
        return this.firstPhoto;
    }

    public GalleryPhotoItem getSecondPhoto() {
        return this.secondPhoto;
    }

    /**
     * -1 means no ratio was generated.
     */
    public float getAspectRatio() {
        return this.aspectRatio;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with a requested size of 2000x1500 gives halves of 2000 and
        // 1500. The first loop pass doubles the size to 2, and the next fails because 750 < 1500,
        // so it returns 2. An image no larger than the request returns 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private Bitmap getBitmap(String imagePath) throws IOException {
        File initialFile = new File(imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(initialFile.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, options.outWidth / 2, options.outHeight / 2);
        options.inJustDecodeBounds = false;
        return bitmap;
    }

    /**
     * With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight in the returned
     * options and allocates no pixels.
     */
    private BitmapFactory.Options getBMOptions(String imagePath) throws IOException {
        File initialFile = new File(imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(initialFile.getAbsolutePath(), options);
        return options;
    }

    private boolean isRotated(String imagePath) throws IOException {
        ExifInterface ei = new ExifInterface(imagePath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

        // Only the 90 and 270 degree orientations count as rotated. 180, normal, undefined, a
        // missing tag and every other value, including the mirrored ones, return false.
        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return true;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return false;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return true;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return false;
        }
    }
}
