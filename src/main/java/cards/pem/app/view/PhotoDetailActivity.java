/*
 * Previews a photo file whose path arrives as "PHOTO_PATH" and lets the user either discard it or
 * continue to CreatePostcardActivity with it. The choose button stays disabled until Glide has
 * loaded the file; a successful load also attaches pinch-to-zoom, while an empty path or a failed
 * load only shows an error message.
 */
package cards.pem.app.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import cards.pem.app.R;
import cards.pem.app.databinding.ActivityPhotoDetailBinding;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class PhotoDetailActivity extends BasicActivity {

    private ActivityPhotoDetailBinding binding;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        photoPath = intent.getStringExtra("PHOTO_PATH");

        // Disabled and dimmed first so a photo cannot be chosen before it has loaded;
        // onResourceReady enables it.
        binding.choosePhotoButton.setEnabled(false);
        binding.choosePhotoButton.setAlpha(0.5f);

        setupListener();

        // A null or empty path skips loading entirely, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(photoPath)) {
            Glide.with(this)
                    .load(new File(photoPath))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // As for an empty path, the user is told. Returning false lets Glide
                            // carry on with its default failure handling.
                            showMessage(getString(R.string.error_loading_photo));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.choosePhotoButton.setEnabled(true);
                            binding.choosePhotoButton.setAlpha(1f);

                            // Instantiate the Handler class
                            ImageMatrixTouchHandler imageMatrixTouchHandler = new ImageMatrixTouchHandler(PhotoDetailActivity.this);
                            // Touch zooming is attached only once an image is in place; returning
                            // false afterwards lets Glide put the drawable into the view as usual.
                            binding.photoDetailImageView.setOnTouchListener(imageMatrixTouchHandler);
                            return false;
                        }
                    })
                    .into(binding.photoDetailImageView);
        } else {
            showMessage(getString(R.string.error_loading_photo));
        }
    }

    private void setupListener() {
        binding.discardPhotoButton.setOnClickListener(view -> onClickDiscardPhoto());

        binding.choosePhotoButton.setOnClickListener(view -> onClickChoosePhoto());
    }

    private void onClickDiscardPhoto() {
        // Discarding just goes back; nothing is passed on.
        onBackPressed();
    }

    private void onClickChoosePhoto() {
        Intent intent = new Intent(PhotoDetailActivity.this, CreatePostcardActivity.class);
        intent.putExtra("PHOTO_PATH", photoPath);
        intent.putExtra("INTENT_IS_LOCAL_PHOTO", true);
        startActivity(intent);

        // Finishing removes the preview from the back stack, so going back from the postcard
        // screen does not return here.
        finish();
    }
}
