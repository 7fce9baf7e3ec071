/*
 * Hosts a free-hand drawing canvas with a row of palette colour buttons, a tab bar for clearing
 * the canvas or loading a saved drawing, and a preview layer that holds a background drawing
 * (lastDraw). A saved drawing chosen in ChooseDrawingsDialog, or a bitmap passed to
 * onStartDrawing, becomes lastDraw and sits under the live canvas. finishDrawing merges lastDraw
 * and the canvas strokes into one bitmap and hands it, with the chosen file name, to
 * CreatePostcardActivity, or cancels when nothing was drawn. The hosting activity must be a
 * CreatePostcardActivity, since finishDrawing casts to it.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentDrawDesignBinding;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.ContentDialogModel;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.DialogContentViewAdapter;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

import com.google.android.material.tabs.TabLayout;
import com.rm.freedrawview.FreeDrawView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DrawDesignFragment extends BasicFragment implements ChooseDrawingsDialog.OnDrawingSelectedListener {

    /**
     * Tab positions checked in both tab callbacks; they must follow the order of the tabs in the
     * layout's tab bar.
     */
    private static final int CLEAR_TAB = 0;
    private static final int SAVED_TAB = 1;

    private FragmentDrawDesignBinding binding;

    /**
     * The highlighted colour button; it has border width 8 while the others have 0.
     */
    private CircleImageView selectedColor;

    private List<CircleImageView> colorsImageList;

    /**
     * Background drawing shown in lastDrawImage under the canvas. When it is non-null it counts as
     * existing content, and finishDrawing merges it under the strokes.
     */
    private Bitmap lastDraw;

    private int tabPosition;

    private ChooseDrawingsDialog chooseDrawingsDialog;

    /**
     * File name of the saved drawing last loaded through the dialog, passed on with the finished
     * bitmap.
     */
    private String signatureFileName;

    public static DrawDesignFragment newInstance() {
        return new DrawDesignFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDrawDesignBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        colorsImageList = new ArrayList<>();
        colorsImageList.add(binding.color1Image);
        colorsImageList.add(binding.color2Image);
        colorsImageList.add(binding.color3Image);
        colorsImageList.add(binding.color4Image);
        colorsImageList.add(binding.color5Image);
        colorsImageList.add(binding.eraserImage);

        // Each palette entry i is bound to colorsImageList entry i, so the last palette entry
        // belongs to the eraser button.
        TypedArray colorsPalette = getContext().getResources().obtainTypedArray(R.array.colors_palette);

        for (int i = 0; i < colorsPalette.length(); i++) {
            int resourceId = colorsPalette.getResourceId(i, 0);

            // Every button except the last gets the palette drawable as its image. The last one,
            // the eraser, keeps its own image from the layout but gets the same border colour.
            if (i != colorsPalette.length() -1){
                colorsImageList.get(i).setImageResource(resourceId);
                colorsImageList.get(i).setBorderColor(getResources().getColor(R.color.colorPrimary));
            }else{
                colorsImageList.get(i).setBorderColor(getResources().getColor(R.color.colorPrimary));
            }

            // Each listener captures its own resourceId, so tapping the eraser paints with the
            // last palette colour. Tapping the button that is already selected does nothing.
            colorsImageList.get(i).setOnClickListener(v -> {
                if (selectedColor != v) {
                    binding.drawingCanvas.setPaintColor(getResources().getColor(resourceId));

                    CircleImageView colorView = (CircleImageView) v;
                    colorView.setBorderWidth(8);
                    selectedColor.setBorderWidth(0);
                    selectedColor = colorView;
                }
            });
        }

        // Starts with palette entry 0 selected. recycle() comes only after this last read, because
        // the typed array must not be used once it is recycled.
        binding.drawingCanvas.setPaintColor(getResources().getColor(colorsPalette.getResourceId(0, 0)));
        selectedColor = colorsImageList.get(0);
        selectedColor.setBorderWidth(8);
        colorsPalette.recycle();

        setupListener();
    }

    @Override
    protected void setupFields() {

    }

    public void onExitDrawing() {
        binding.drawingCanvas.clearDraw();
        lastDraw = null;
        binding.lastDrawImage.setImageBitmap(null);
    }

    public void onStartDrawing(Bitmap bitmap) {
        // A null bitmap is ignored, leaving any earlier lastDraw in place.
        if (bitmap != null && binding.lastDrawImage != null) {
            lastDraw = bitmap;
            binding.lastDrawImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDrawingSelect(Bitmap bitmap, String fileName) {
        // The canvas counts as drawn when it holds at least one path or a background drawing is
        // loaded; finishDrawing uses the same test.
        boolean hasDrawing = binding.drawingCanvas.getCurrentViewStateAsSerializable().getPaths().size() > 0 || lastDraw != null;

        if (hasDrawing) {

            // Runs on confirm: it wipes the strokes and the old background, then installs the
            // chosen drawing and its name and closes the picker.
            View.OnClickListener onClickListener = v -> {
                binding.drawingCanvas.clearDraw();
                lastDraw = null;
                binding.lastDrawImage.setImageBitmap(null);

                lastDraw = bitmap;
                binding.lastDrawImage.setImageBitmap(bitmap);
                chooseDrawingsDialog.dismiss();
                signatureFileName = fileName;
            };

            CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.warning), getString(R.string.confirm), onClickListener,getString(R.string.close), null, getString(R.string.clear_draw_question));
        } else {
            lastDraw = bitmap;
            binding.lastDrawImage.setImageBitmap(bitmap);
            chooseDrawingsDialog.dismiss();
            signatureFileName = fileName;
        }
    }

    private void setupListener() {
        TabLayout tabLayout = binding.editPostcardTabLayout;

        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // onTabReselected repeats the same dispatch, so tapping the already
                        // selected tab again still clears the canvas or reopens the picker.
                        tabPosition = tab.getPosition();
                        switch (tabPosition) {
                            case CLEAR_TAB:
                                clearDraw();
                                break;
                            case SAVED_TAB:
                                showSavedDrawings();
                                break;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        tabPosition = tab.getPosition();
                        switch (tabPosition) {
                            case CLEAR_TAB:
                                clearDraw();
                                break;
                            case SAVED_TAB:
                                showSavedDrawings();
                                break;
                        }
                    }
                });
    }

    private void showSavedDrawings() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            // Same folder that ChooseDrawingsDialog reads. A missing or empty folder shows a
            // message here instead of opening an empty list.
            File file = new File(getActivity().getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], "signatures");

            if (!file.exists() || file.list() == null || file.list().length == 0) {
                showMessage(getString(R.string.no_drawings_found));
                return;
            }

            // One dialog instance is reused. The listener is set before the first show, so the
            // adapter receives it when the dialog is built.
            if (chooseDrawingsDialog == null) {
                chooseDrawingsDialog = ChooseDrawingsDialog.newInstance();
                chooseDrawingsDialog.setOnDrawingSelectedListener(this);
            }
            if (getFragmentManager() != null) {
                chooseDrawingsDialog.show(getFragmentManager(), "Choose drawings dialog");
            }
        }
    }

    private void clearDraw() {
        List<ContentDialogModel> dialogModels = new ArrayList<>();
        dialogModels.add(new ContentDialogModel(getString(R.string.clear_draw_question)));

        // Runs on confirm and removes both the strokes and the background layer.
        View.OnClickListener onClickListener = v -> {
            binding.drawingCanvas.clearDraw();
            lastDraw = null;
            binding.lastDrawImage.setImageBitmap(null);
        };

        DialogContentViewAdapter adapter = new DialogContentViewAdapter(getActivity(), dialogModels);

        CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.warning), getString(R.string.confirm), onClickListener, getString(R.string.close), null, adapter);
    }

    public void finishDrawing() {
        boolean hasDrawing = binding.drawingCanvas.getCurrentViewStateAsSerializable().getPaths().size() > 0 || lastDraw != null;

        if (hasDrawing) {
            CustomEventTracker.trackHandDraw();
            // The bitmap arrives through the callback, and the canvas is cleared only after it has
            // been handed to the activity.
            binding.drawingCanvas.getDrawScreenshot(new FreeDrawView.DrawCreatorListener() {
                @Override
                public void onDrawCreated(Bitmap draw) {
                    // With a background, overlay puts it under the new strokes before the
                    // eraseWhiteColor pass; otherwise the strokes are passed alone.
                    if (lastDraw != null){
                        ((CreatePostcardActivity) getActivity()).finishDrawing(Utilities.eraseWhiteColor(overlay(lastDraw, draw)), signatureFileName);
                    }else{
                        ((CreatePostcardActivity) getActivity()).finishDrawing(Utilities.eraseWhiteColor(draw), signatureFileName);
                    }
                    binding.drawingCanvas.clearDraw();
                }

                // A failed screenshot cancels the drawing in the activity, just as an empty canvas
                // does.
                @Override
                public void onDrawCreationError() {
                    ((CreatePostcardActivity) getActivity()).cancelDrawing();
                }
            });
        }else{
            ((CreatePostcardActivity) getActivity()).cancelDrawing();
        }
    }

    /**
     * The result takes bmp1's size and config. bmp1 is drawn first and bmp2 on top at the origin,
     * so any part of bmp2 outside bmp1 is cut off. For example, bmp1 at 100×50 and bmp2 at 120×60
     * give a 100×50 result, and bmp2 loses its right 20 and bottom 10 pixels.
     */
    private static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }
}
