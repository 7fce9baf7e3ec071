/*
 * Hosts a photo editor for a postcard image with two modes: crop mode, where a CropImageView is
 * rotated, flipped and cropped, and frame mode, where a coloured border is previewed over the
 * cropped image. setArguments supplies the options and paths, then onViewCreated runs setupFields,
 * which takes defaults from the crop options, overrides them from SavedInfo and opens crop mode.
 * Tab taps go through selectTab, and leaving a mode stores that mode's state into SavedInfo.
 * saveEditedPhoto starts an async crop save whose completion reaches setEditedPhoto, which writes
 * a bordered JPEG on a worker thread and passes its path to CreatePostcardActivity.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cards.pem.app.R;
import cards.pem.app.databinding.FragmentEditPostcardLayoutBinding;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;
import cards.pem.app.view.createPostcard.SavedInfo;

import com.google.android.material.tabs.TabLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class EditPostcardFragment extends BasicFragment {

    private FragmentEditPostcardLayoutBinding binding;

    /**
     * Tab positions in the order of editPostcardTabLayout; selectTab switches on the position the
     * tab listener reports.
     */
    private final int ROTATE_ANTI_TAB = 0;
    private final int ROTATE_TAB = 1;
    private final int FRAME_TAB = 2;
    private final int FLIP_V_TAB = 3;
    private final int FLIP_H_TAB = 4;

    /**
     * Persisted edit state (crop corners, rotation, border). saveFrameInfo or saveCropInfo creates
     * it when the arguments gave none, so it is non-null once crop mode has opened.
     */
    private SavedInfo savedInfo;
    CropImageView cropImageView;
    CropImageOptions mOptions;
    /**
     * Destination of the saved crop: a local copy, never the source photo. A new postcard's copy
     * is made after the editor opens and is set through setTempUri; photos with a remote source
     * later point it at the downloaded local copy.
     */
    private String tempUri = "";
    /**
     * Local file URI of a downloaded remote photo. It stays empty until GetBitmapFromRemote
     * succeeds, and after that crop mode loads this copy instead of downloading again.
     */
    private String remoteTempUri = "";
    private String fileOriginalUri = "";

    /**
     * Editor state reapplied to the view each time crop mode reloads the image. The flip flags
     * live only in this fragment and are not written to SavedInfo.
     */
    private int rotatedDegree;
    private int borderWidth = 0;
    private int borderColor = 0;
    private boolean isVerticalFlipped = false;
    private boolean isHorizontalFlipped = false;

    private Rect cropRect;
    /**
     * True while the crop child fragment is shown and false in frame mode; selectTab uses it to
     * decide whether a tap first switches mode.
     */
    public boolean isCropFragmentSelected = true;
    CropImageView.CropResult cropResult;
    CropImageFragment cropImageFragment;
    private String origUri;
    private BordersFragment bordersFragment;
    /**
     * Last tab selected; saveEditedPhoto uses it to choose which state to store.
     */
    private int tabPosition;

    public EditPostcardFragment() {

    }

    public static EditPostcardFragment newInstance() {
        return new EditPostcardFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupFields() {
        // Setup is skipped when the host activity is gone or finishing, since the steps below use
        // its fragment manager.
        if (getActivity() != null && !getActivity().isFinishing()) {
            cropImageView = binding.cropImageView;
            bordersFragment = new BordersFragment(this);
            bordersFragment.setBordersView(binding.bordersView);

            // Order matters: defaults come from the crop options first, SavedInfo then overrides
            // them, and only after that does crop mode load the image with the resulting rect and
            // rotation.
            initializeValues();
            restoreFromSavedInfo();
            cropTabSelected();
            binding.editPostcardTabLayout.addOnTabSelectedListener(
                    new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            selectTab(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        // Reselection also runs selectTab, so tapping a rotate or flip tab again
                        // repeats the action.
                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            selectTab(tab.getPosition());
                        }
                    });
        }
    }

    /**
     * In frame mode, a rotate tap only returns to crop mode without rotating, while a flip tap
     * returns to crop mode and flips in the same tap. The frame tab acts only from crop mode.
     * After each rotation the total degrees are read back from the view rather than summed here.
     */
    private void selectTab(int position) {
        tabPosition = position;
        switch (position) {
            case ROTATE_ANTI_TAB:
                if (!isCropFragmentSelected) {
                    cropTabSelected();
                } else {
                    cropImageFragment.rotate(-90);
                    setRotatedDegree(cropImageView.getRotatedDegrees());
                }
                break;
            case ROTATE_TAB:
                if (!isCropFragmentSelected) {
                    cropTabSelected();
                } else {
                    cropImageFragment.rotate(90);
                    setRotatedDegree(cropImageView.getRotatedDegrees());
                }
                break;
            case FRAME_TAB:
                if (isCropFragmentSelected) {
                    cropTabUnselected();
                    cornerTabSelected();
                }
                break;
            case FLIP_V_TAB:
                if (!isCropFragmentSelected) {
                    cropTabSelected();
                }
                cropImageFragment.flipVertical();
                setVerticalFlipped(!isVerticalFlipped());
                break;
            case FLIP_H_TAB:
                if (!isCropFragmentSelected) {
                    cropTabSelected();
                }
                cropImageFragment.flipHorizontal();
                setHorizontalFlipped(!isHorizontalFlipped());
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditPostcardLayoutBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A first child is created before setup; cropTabSelected then replaces it with a new one
        // bound to the crop view.
        cropImageFragment = new CropImageFragment();
        setupFields();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // args is dereferenced, so a null bundle fails here. A missing "SAVED_INFO" leaves
        // savedInfo null until the first save creates one.
        mOptions = args.getParcelable("CROP_IMAGE_OPTIONS");
        fileOriginalUri = args.getString("PHOTO_ORIGINAL_URI");
        savedInfo = args.getParcelable("SAVED_INFO");
        tempUri = args.getString("PHOTO_PATH");
    }

    public void showCropFragment() {
        // Rotation is reset to zero before crop mode reloads, so the reload applies no rotation;
        // the crop rect and flips are kept.
        rotatedDegree = 0;
        cropTabSelected();
    }

    public void showBorderFragment() {
        // Forcing the crop flag lets selectTab's FRAME_TAB guard pass even when frame mode is
        // already shown, which rebuilds the frame view from the current crop.
        isCropFragmentSelected = true;
        selectTab(FRAME_TAB);
    }

    protected Bitmap addBorderToBitmap(Uri imgUri, int strokeSize, int borderColor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;

        Bitmap bmp = null;
        try {
            // OutOfMemoryError is an Error, not an Exception, so it escapes mGetBitmap's catch and
            // reaches this retry.
            bmp = mGetBitmap(imgUri, options);
        } catch (OutOfMemoryError exc) {
            // The retry decodes at a quarter of the width and height, and the stroke is divided by
            // 4 to keep its share of the image, e.g. 40 px becomes 10 px.
            options.inSampleSize = 4;
            bmp = mGetBitmap(imgUri, options);
            strokeSize /= 4;
        }
        // A missing file or a detached fragment gives no bitmap, and then no border either.
        if (bmp == null) {
            return null;
        }
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeSize);
        paint.setAntiAlias(true);
        // The stroke is centred on the rect's edge, so insetting by half the width keeps it inside
        // the bitmap: a 20 px stroke gets a rect inset by 10 and covers pixels 0 to 20 from each
        // edge.
        int x = strokeSize / 2;
        int y = strokeSize / 2;
        Rect rectangle = new Rect(x, y, canvas.getWidth() - x, canvas.getHeight() - y);
        canvas.drawRect(rectangle, paint);

        // For a white border with a positive stroke, a second white outline is drawn at the outer
        // edge. It is 2 px wide, or height/400 when the width exceeds 800, e.g. 4 px for a
        // 1200×1600 bitmap.
        if (borderColor == getResources().getColor(R.color.white)) {
            if (strokeSize > 0) {
                paint.setColor(getResources().getColor(R.color.white));
                int w = 2;
                if (canvas.getWidth() > 800) {
                    w = canvas.getHeight() / 400;
                }
                paint.setStrokeWidth(w);
                x = w / 2;
                y = w / 2;
                rectangle = new Rect(x, y, canvas.getWidth() - x, canvas.getHeight() - y);
                canvas.drawRect(rectangle, paint);
            }
        }

        return bmp;
    }

    /**
     * Updates the on-screen border preview and records width and colour in SavedInfo straight
     * away. savedInfo must already exist, which crop mode's saveFrameInfo ensures after setup.
     */
    public void setBorder(int strokeSize, int color) {
        borderColor = color;
        borderWidth = strokeSize;
        ((GradientDrawable) binding.bordersView.getBackground()).setStroke(borderWidth, borderColor);

        savedInfo.setmBorderWidth(borderWidth);
        savedInfo.setmBorderColor(borderColor);
    }

    /**
     * A non-null SavedInfo replaces the defaults set by initializeValues; the flip flags are not
     * read here.
     */
    public void restoreFromSavedInfo() {
        if (savedInfo != null) {
            fileOriginalUri = savedInfo.getmUriFileOriginal();
            float[] p = savedInfo.getmCropPoints();
            // The corners stored by saveCropInfo: left,top first and right,bottom third (p[4],
            // p[5]). The four zeros of a new SavedInfo give an empty rect, i.e. the whole image.
            cropRect = new Rect((int) p[0], (int) p[1], (int) p[p.length - 4], (int) p[p.length - 3]);
            rotatedDegree = savedInfo.getmRotatedDegree();
            borderWidth = savedInfo.getmBorderWidth();
            borderColor = savedInfo.getmBorderColor();
        }
    }

    public void initializeValues() {
        // mOptions comes from the arguments and must be non-null here. The border starts white
        // with width 0.
        cropRect = mOptions.initialCropWindowRectangle;

        rotatedDegree = mOptions.initialRotation;
        borderWidth = 0;
        borderColor = getResources().getColor(R.color.white);
    }

    public void setTempUri(String tempUri) {
        this.tempUri = tempUri;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    private void setRotatedDegree(int rotatedDegree) {
        this.rotatedDegree = rotatedDegree;
    }

    private boolean isVerticalFlipped() {
        return isVerticalFlipped;
    }

    private void setVerticalFlipped(boolean isVerticalFlipped) {
        this.isVerticalFlipped = isVerticalFlipped;
    }

    private boolean isHorizontalFlipped() {
        return isHorizontalFlipped;
    }

    private void setHorizontalFlipped(boolean isHorizontalFlipped) {
        this.isHorizontalFlipped = isHorizontalFlipped;
    }

    private void cropTabUnselected() {
        cropImageView.setShowCropOverlay(false);
    }

    /**
     * Builds an activity result from the given crop result, using the temporary URI as the
     * result image URI.
     *
     * @param result the crop result to copy the values from
     */
    private CropImage.ActivityResult getActivityResult(CropImageView.CropResult result) {
        return new CropImage.ActivityResult(
                result.getOriginalUri(),
                Uri.parse(tempUri),
                result.getError(),
                result.getCropPoints(),
                result.getCropRect(),
                result.getRotation(),
                result.getWholeImageRect(),
                result.getSampleSize());
    }

    /**
     * The URI is opened through the activity's content resolver. Any Exception, including one from
     * a null activity, gives null, whereas an OutOfMemoryError passes up to the caller.
     */
    private Bitmap mGetBitmap(Uri imgUri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = EditPostcardFragment.this.getActivity().getContentResolver().openInputStream(imgUri);
            bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * The border state is stored first. The load listener is then registered before the load
     * starts, so that the listener sees the completion.
     */
    private void cropTabSelected() {
        isCropFragmentSelected = true;
        saveFrameInfo();

        cropImageView.setPadding(0, 0, 0, 0);
        // After each async URI load this reapplies the stored crop rect, rotation and flips, so
        // the reloaded image shows the edits kept in the fields.
        cropImageView.setOnSetImageUriCompleteListener((view, uri, error) -> {
            view.setCropRect(cropRect);
            view.rotateImage(rotatedDegree);
            if (isVerticalFlipped) {
                cropImageView.flipImageVertically();
            }
            if (isHorizontalFlipped) {
                cropImageView.flipImageHorizontally();
            }
        });

        // A remote photo is downloaded only while remoteTempUri is empty; later entries into crop
        // mode load the local copy.
        if (fileOriginalUri.contains("https://")) {
            if (remoteTempUri.equals("")) {
                new GetBitmapFromRemote().execute(fileOriginalUri);
            } else {
                cropImageView.setImageUriAsync(Uri.parse(remoteTempUri));
            }
        } else {
            cropImageView.setImageUriAsync(Uri.parse(fileOriginalUri));
        }

        // Fires when saveCroppedImageAsync finishes, which leads to setEditedPhoto.
        cropImageView.setOnCropImageCompleteListener((view, result) -> {
            cropResult = result;
            setEditedPhoto();
        });

        // Each entry creates a new child fragment, bound to the same crop view, and it replaces
        // whatever occupies the container.
        cropImageFragment = new CropImageFragment();
        cropImageFragment.setCropImageView(cropImageView);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_edit_postcard, cropImageFragment);
        transaction.commit();
        cropImageView.setShowCropOverlay(true);
        // The border preview is hidden in crop mode; frame mode shows it again.
        binding.bordersView.setVisibility(View.INVISIBLE);
    }

    public void setEditedPhoto() {
        // Works from the view's current crop, and nothing is written when the crop is null.
        Bitmap croppedBitmap = cropImageView.getCroppedImage();
        // One-element arrays let the worker lambda below reassign the bitmap and read the file,
        // since captured locals must be effectively final.
        Bitmap bitmapAux[] = new Bitmap[1];

        bitmapAux[0] = croppedBitmap;

        if (croppedBitmap == null) {
            return;
        }

        int strokeSize = bordersFragment.getStrokeSize();

        // Converts half the chosen stroke from view pixels to bitmap pixels, and strokeSize / 2 is
        // integer division. E.g. stroke 21, view width 1000, bitmap width 2000: 10 / 1000 × 2000 =
        // 20.
        float size = (float) (strokeSize / 2) / cropImageView.getMeasuredWidth() * bitmapAux[0].getWidth();

        // The name is the last segment of tempUri, prefixed "modified_" once and given ".jpeg"
        // when it has no dot, so "photo" becomes "modified_photo.jpeg". The file goes into the
        // first external Pictures directory.
        String imageName = tempUri.substring(tempUri.lastIndexOf("/") + 1);

        if (!imageName.contains("modified_")) {
            imageName = "modified_" + imageName;
        }

        if (!imageName.contains(".")) {
            imageName += ".jpeg";
        }

        File cropedImage[] = new File[1];
        cropedImage[0] = new File(
                getActivity().getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0],
                imageName);

        // The worker writes the plain crop, reads it back, draws the border on it and overwrites
        // the same file. A failed read for the border leaves the plain crop on disk.
        new Thread(() -> {
            // First save to local storage
            try {
                FileOutputStream out = new FileOutputStream(cropedImage[0]);
                bitmapAux[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                Utilities.compressFileIfNeeded(bitmapAux[0], cropedImage[0]);
            } catch (IOException e) {
                // Nothing to do then, just continue
            }

            // Set size and color
            bitmapAux[0] = addBorderToBitmap(Uri.fromFile(cropedImage[0]), (int) size, bordersFragment.getColor());
            if (bitmapAux[0] == null) {
                return;
            }

            // Then save again
            try {
                FileOutputStream out = new FileOutputStream(cropedImage[0]);
                bitmapAux[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                Utilities.compressFileIfNeeded(bitmapAux[0], cropedImage[0]);
            } catch (IOException e) {
                // Nothing to do then, just continue
            }
        }).start();

        ((CreatePostcardActivity) getActivity()).setCropResult(savedInfo, cropedImage[0].getPath());
    }

    /**
     * Crop rect and rotation are stored from the view before its image is swapped. The view then
     * shows the cropped bitmap, so the border preview frames only the crop, and the flips are
     * reapplied to that bitmap.
     */
    private void cornerTabSelected() {
        isCropFragmentSelected = false;
        saveCropInfo();

        cropImageView.setImageBitmap(cropImageView.getCroppedImage());

        if (isVerticalFlipped) {
            cropImageView.flipImageVertically();
        }

        if (isHorizontalFlipped) {
            cropImageView.flipImageHorizontally();
        }

        // Frame mode swaps the container to the border controls and seeds them with the current
        // width and colour.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_edit_postcard, bordersFragment);
        transaction.commit();
        binding.bordersView.setVisibility(View.VISIBLE);
        bordersFragment.setStrokeSizeAndColor(borderWidth, borderColor);
    }

    /**
     * Every "postcard" in the URI becomes "aux_postcard" unless that is already present, e.g.
     * ".../postcard.jpeg" becomes ".../aux_postcard.jpeg". The preview stroke is then cleared and
     * the current tab's state stored, and the async save ends in the crop-complete listener.
     */
    public void saveEditedPhoto() {
        if(!tempUri.contains("aux_postcard")) {
            tempUri = tempUri.replaceAll("postcard", "aux_postcard");
        }

        ((GradientDrawable) binding.bordersView.getBackground()).setStroke(0, getResources().getColor(R.color.white));

        if(tabPosition == FRAME_TAB) {
            saveFrameInfo();
        } else {
            saveCropInfo();
        }

        savedInfo.setmUriFileOriginal(fileOriginalUri);
        cropImageView.saveCroppedImageAsync(Uri.parse(tempUri));
    }

    /**
     * Creates SavedInfo on first use, then copies the border fields into it.
     */
    private void saveFrameInfo() {
        if (savedInfo == null) {
            savedInfo = new SavedInfo();
        }

        savedInfo.setmBorderColor(borderColor);
        savedInfo.setmBorderWidth(borderWidth);
    }

    /**
     * Rotation and rect are read from the view, so this must run while the view still holds the
     * uncropped image, before cornerTabSelected replaces it.
     */
    private void saveCropInfo() {
        if (savedInfo == null) {
            savedInfo = new SavedInfo();
        }

        rotatedDegree = cropImageView.getRotatedDegrees();
        cropRect = cropImageView.getCropRect();
        savedInfo.setmRotatedDegree(rotatedDegree);

        // The rotation is stored above. The rect is stored as four corners clockwise from
        // top-left: left,top, right,top, right,bottom, left,bottom. With a null rect, the earlier
        // points are kept.
        if (cropRect != null) {
            float p[] = new float[8];
            p[0] = cropRect.left;
            p[1] = cropRect.top;
            p[2] = cropRect.right;
            p[3] = cropRect.top;
            p[4] = cropRect.right;
            p[5] = cropRect.bottom;
            p[6] = cropRect.left;
            p[7] = cropRect.bottom;

            savedInfo.setmCropPoints(p);
        }
    }

    /**
     * Runs on a background thread: it writes the download as "remotePostcard.jpeg" in the app's
     * Pictures directory, and onPostExecute shows the result on the UI thread.
     */
    private class GetBitmapFromRemote extends AsyncTask<String, Void, Bitmap> {
        /**
         * Downloads the image at the given URL, stores it locally and keeps its URI as the
         * temporary URI.
         *
         * @param urls The parameters of the task.
         *
         * @return the downloaded bitmap, or null on failure
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            if (getActivity() == null) {
                return null;
            }

            // A null download makes compress below throw, and the catch turns that into a null
            // result.
            Bitmap bitmap = Utilities.getBitmapFromRemoteUri(urls[0]);

            File aux = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "remotePostcard.jpeg");
            try {
                FileOutputStream out = new FileOutputStream(aux);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                remoteTempUri = Uri.fromFile(aux).toString();
                tempUri = remoteTempUri;
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Receives null when the download or the write failed.
            cropImageView.setImageBitmap(bitmap);
        }
    }
}
