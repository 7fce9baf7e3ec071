/*
 * Provides the crop screen's layout and forwards rotate and flip commands to a CropImageView
 * supplied from outside through setCropImageView. Until that view is set, rotate, flipVertical and
 * flipHorizontal do nothing.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cards.pem.app.databinding.FragmentCropImageBinding;
import cards.pem.app.view.BasicFragment;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropImageFragment extends BasicFragment {

    private FragmentCropImageBinding binding;
    private CropImageView cropImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCropImageBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void rotate(int degrees) {
        if (cropImageView != null) {
            cropImageView.rotateImage(degrees);
        }
    }

    public void flipVertical() {
        if (cropImageView != null) {
            cropImageView.flipImageVertically();
        }
    }

    public void flipHorizontal() {
        if (cropImageView != null) {
            cropImageView.flipImageHorizontally();
        }
    }

    /**
     * The view does not come from this fragment's own layout; the caller owns it and must set it
     * before any command has an effect.
     */
    public void setCropImageView(CropImageView cropImageView) {
        this.cropImageView = cropImageView;
    }
}
