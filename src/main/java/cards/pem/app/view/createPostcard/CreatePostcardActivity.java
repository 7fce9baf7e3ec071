/*
 * Runs the multi-step postcard editor. It reads a photo path and an opening source from the
 * launching intent, then builds or restores a PostcardModel. It copies the photo into the app's
 * external pictures folder on a background task. It moves a view pager through the editing,
 * message, recipient, preview, drawing and confirmation pages. Navigation rests on
 * indexPageSelected, the logical step. Overlay pages such as drawing and the sent confirmation are
 * put on the pager directly without changing that step, so back and save compare the two to decide
 * where to return. Fragments reached through the pager adapter call the public methods here to
 * store the message, recipient, drawing and crop result in one shared model.
 */
package cards.pem.app.view.createPostcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityCreatePostcardBinding;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.presenter.createPostcard.SendPostcardPresenterImpl;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.fragment.EditPostcardFragment;
import cards.pem.app.view.createPostcard.fragment.SendPostcardFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static cards.pem.app.view.createPostcard.PostcardCreationPagerAdapter.ADD_RECIPIENT;
import static cards.pem.app.view.createPostcard.PostcardCreationPagerAdapter.DRAW_DESIGN;
import static cards.pem.app.view.createPostcard.PostcardCreationPagerAdapter.EDIT_POSTCARD;
import static cards.pem.app.view.createPostcard.PostcardCreationPagerAdapter.POSTCARD_SENT_CONFIRM;
import static cards.pem.app.view.createPostcard.PostcardCreationPagerAdapter.RECIPIENT_PREVIEW;
import static cards.pem.app.view.createPostcard.PostcardCreationPagerAdapter.SEND_POSTCARD;
import static cards.pem.app.view.createPostcard.PostcardCreationPagerAdapter.WRITE_MESSAGE;

/**
 * The postcardModel field is inherited from CreatePostcardBaseActivity, and every page reads and
 * writes that one instance. showMessage, confirmDraftSaving and enableSaveDraftButton also come
 * from the superclass chain.
 */
public class CreatePostcardActivity extends CreatePostcardBaseActivity {

    private PostcardCreationPagerAdapter createPostcardPagerAdapter;
    private ActivityCreatePostcardBinding binding;
    /**
     * URI string of the photo passed in PHOTO_PATH. It stays empty when no path was given, and it
     * is handed to the edit fragment as PHOTO_ORIGINAL_URI.
     */
    public String fileOriginalUri = "";
    private String localPhotoUri;
    private String remotePhotoUri;
    /**
     * Crop state of the photo. It stays null for a new postcard until setCropResult runs. For a
     * draft or history entry that has none, it is created from the remote photo URI.
     */
    public SavedInfo savedInfo;
    /**
     * Furthest page index reached. It starts at the CROP ordinal and is only raised in selectPage.
     */
    private int maxIndexPageSelected;
    /**
     * Opening source from the REQUIRED_BY extra, or empty when that extra is absent. DRAFT_PAGE
     * and HISTORY_PAGE switch onCreate to restoring a saved postcard.
     */
    private String openBy;
    /**
     * Set by resendPostcard and never cleared here. It changes the label of the final page and
     * makes showRecipientWriting refresh the toolbar.
     */
    private boolean isResendPostcard;
    private boolean hasPostcardRatio;
    /**
     * Label of the current page, rewritten by selectPage and the show methods. When openBy is
     * empty, it is used as the source name for draft saving and for the send page.
     */
    private String from = "Modify picture page";

    //cache page selected index
    private int indexPageSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding must exist before updateCredits runs, because that method writes to the
        // toolbar views.
        binding = ActivityCreatePostcardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        updateCredits();
        // The presenter is created with this activity, and no reference to it is kept here.
        new SendPostcardPresenterImpl(this);
        // A missing extra becomes an empty string, so the equals checks below never run on null.
        openBy = getIntent().getStringExtra("REQUIRED_BY") != null ? getIntent().getStringExtra("REQUIRED_BY") : "";

        boolean fromCamera = getIntent().getBooleanExtra("FROM_CAMERA", false);
        String pathImage = getIntent().getStringExtra("PHOTO_PATH");

        if (pathImage != null) {
            if (!pathImage.contains("://")) {
                this.fileOriginalUri = Uri.fromFile(new File(pathImage)).toString();
            } else {
                this.fileOriginalUri = pathImage;
            }
        }

        if (openBy.equals("DRAFT_PAGE") || openBy.equals("HISTORY_PAGE")) {
            // The saved postcard arrives as a parcelable, and its stored crop info is reused when
            // present.
            postcardModel = getIntent().getParcelableExtra("POSTCARD_MODEL");
            savedInfo = postcardModel.getSavedInfo();
            if (savedInfo == null) {
                savedInfo = new SavedInfo();
                savedInfo.setmUriFileOriginal(postcardModel.getRemotePhotoUri());
            }

            if (postcardModel == null) {
                postcardModel = new PostcardModel();
            }

            if (openBy.equals("HISTORY_PAGE")) {

                CustomEventTracker.trackOpenPostcard("History tab");

                // Resets the id to -1, so the edited copy no longer carries the history entry's
                // id.
                postcardModel.setId(-1);

                if (!TextUtils.isEmpty(postcardModel.getSignatureImage())) {
                    // The signature image loads asynchronously at 100 by 100 pixels and goes into
                    // the model's drawing when ready. Until then, the model keeps its earlier
                    // drawing.
                    Glide.with(this)
                            .asBitmap()
                            .load(postcardModel.getSignatureImage())
                            .into(new SimpleTarget<Bitmap>(100, 100) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    postcardModel.setDraw(resource);
                                }
                            });
                }

                // History postcards copy their remote photo to a local "postcard_<time>.jpeg" of
                // their own, as new ones do.
                new SaveImageTask().execute(postcardModel.getRemotePhotoUri(), "postcard_" + System.currentTimeMillis() + ".jpeg");

            } else {
                CustomEventTracker.trackOpenPostcard("Drafts tab");
            }
        } else {
            // For a new postcard, the raw path is stored as the local photo until SaveImageTask
            // replaces it with the copied file's URI.
            postcardModel = new PostcardModel();
            postcardModel.setLocalPhotoUri(pathImage);
            if (fromCamera) {

                // Camera shots take the app's last known position.
                postcardModel.setLatitude(PEMApplication.getLastLatitude());
                postcardModel.setLongitude(PEMApplication.getLastLongitude());

            } else {

                // Gallery photos default to latitude 0 and longitude 0. They take the location
                // Utilities reads for the photo when one is found.
                Location location = new Location("");
                location.setLatitude(0);
                location.setLongitude(0);

                Location photoLocation = Utilities.getPhotoLocation(this, pathImage);
                if (photoLocation != null) {
                    location.setLatitude(photoLocation.getLatitude());
                    location.setLongitude(photoLocation.getLongitude());
                }

                postcardModel.setLongitude(location.getLongitude());
                postcardModel.setLatitude(location.getLatitude());
            }

            // The copy runs in the background. Its onPostExecute runs on the main thread only
            // after onCreate returns, and by then the pager adapter created below exists.
            new SaveImageTask().execute(pathImage, "postcard_" + System.currentTimeMillis() + ".jpeg");
        }

        // Order matters here. The adapter must exist before showPostcardPreview fetches the edit
        // fragment, and initializeViewPagerNavigator may then jump past the edit page for drafts
        // and history.
        initializeViewPager();
        setupListener();
        showPostcardPreview();
        initializeViewPagerNavigator();
    }

    @Override
    public void goToHome(boolean hasPostcardSent) {
        // super.onBackPressed skips the page logic in this class's onBackPressed and leaves with
        // no result. A sent postcard instead returns RESULT_OK with the launching intent.
        if (!hasPostcardSent) {
            super.onBackPressed();
        } else {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that arrive while the activity is closing are dropped, so no fragment is
        // touched.
        if (isFinishing()) {
            return;
        }

        // Among successful results, only the recipient request is handled, and other successful
        // results are not forwarded. Every non-OK result, whatever its request code, goes to the
        // edit fragment.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == Constants.REQUEST_GET_RECIPIENT){
                // data must be non-null here. The recipient is stored in the model before the
                // fragment sees the result.
                RecipientModel selectedRecipient = data.getParcelableExtra("SELECTED_RECIPIENT");
                setRecipient(selectedRecipient);
                createPostcardPagerAdapter.getAddRecipientFragment().onActivityResult(requestCode, resultCode, data);
            }
        }else{
            createPostcardPagerAdapter.getEditPostcardFragment().onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // A pager item that differs from indexPageSelected means a page was shown directly without
        // changing the step, as startDrawing and showPostcardSentConfirm do. Back then closes that
        // page and returns to the step instead of moving one step back.
        int currentPagerItem = binding.createPostcardViewPager.getCurrentItem();

        if (currentPagerItem != indexPageSelected) {

            if (binding.createPostcardViewPager.getCurrentItem() == DRAW_DESIGN)  {

                // After the drawing fragment is told to exit, control falls through to the line
                // that returns the pager to the step.
                createPostcardPagerAdapter.getDrawDesignFragment().onExitDrawing();

            }else if(binding.createPostcardViewPager.getCurrentItem() == POSTCARD_SENT_CONFIRM){

                // Deletes the local front-image copy by file name, then leaves without a sent
                // result. For example, ".../Pictures/postcard_12.jpeg" gives "postcard_12.jpeg".
                String photoFrontUri = this.getPostcardModel().getLocalPhotoUri();

                String fileName = photoFrontUri.substring(photoFrontUri.lastIndexOf(File.separator) + 1);
                File photoImage = new File(this.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0],fileName);
                photoImage.delete();

                binding.toolbar.toolbarMenuIcon.setVisibility(View.VISIBLE);
                goToHome(false);
                // Returning here skips setupToolbar, since the activity is leaving.
                return;
            }

            binding.createPostcardViewPager.setCurrentItem(indexPageSelected, false);
        } else {
            // When the pager matches the step, back from the send page goes to the recipient
            // preview, and back from the preview goes to recipient entry. Neither decrements the
            // step.
            if (binding.createPostcardViewPager.getCurrentItem() == SEND_POSTCARD){
                showRecipientPreview();
            }else if(binding.createPostcardViewPager.getCurrentItem() == RECIPIENT_PREVIEW){
                showRecipientWriting();
            } else {
                // Otherwise back moves one step. For example, from step 2 the pager shows page 1,
                // and landing on the edit page reopens its border panel.
                if (indexPageSelected > 0) {
                    indexPageSelected--;
                    binding.createPostcardViewPager.setCurrentItem(indexPageSelected, false);
                    if (indexPageSelected == EDIT_POSTCARD) {
                        createPostcardPagerAdapter.getEditPostcardFragment().showBorderFragment();
                    }
                } else {
                    // At the first step, back first switches the edit fragment from border to
                    // crop. Only a second back, from crop, asks whether to save a draft. That
                    // prompt is labelled with the current page name for new postcards, "Draft
                    // page" for drafts and "History page" otherwise.
                    EditPostcardFragment fragment = createPostcardPagerAdapter.getEditPostcardFragment();
                    fragment.setEditedPhoto();
                    if (!fragment.isCropFragmentSelected) {
                        fragment.showCropFragment();
                    } else {
                        confirmDraftSaving(TextUtils.isEmpty(openBy) ? from : openBy.equals("DRAFT_PAGE") ? "Draft page" : "History page");
                    }
                }
            }
        }
        // Toolbar buttons follow indexPageSelected, so they are refreshed after any step change
        // above.
        setupToolbar();
    }

    public void goToSendPostcard() {
        nextPage();
    }

    /**
     * Receives the edit fragment's crop output. The crop info and the new local photo go into both
     * the fields and the model.
     */
    public void setCropResult(SavedInfo pSavedInfo, String pLocalPhotoUri) {
        savedInfo = pSavedInfo;
        postcardModel.setSavedInfo(pSavedInfo);

        localPhotoUri = pLocalPhotoUri;
        postcardModel.setLocalPhotoUri(localPhotoUri);

        // Location comes from the remote photo, with the app's last position as fallback. If
        // neither exists, the earlier coordinates stay, and the send fragment is refreshed either
        // way.
        Location photoLocation = Utilities.getPhotoLocation(this, postcardModel.getRemotePhotoUri());

        if (photoLocation != null) {
            postcardModel.setLatitude(photoLocation.getLatitude());
            postcardModel.setLongitude(photoLocation.getLongitude());
        } else {
            if (PEMApplication.hasLastPosition()) {
                postcardModel.setLatitude(PEMApplication.getLastLatitude());
                postcardModel.setLongitude(PEMApplication.getLastLongitude());
            }
        }
        createPostcardPagerAdapter.getSendPostcardFragment().refresh();
    }

    public void updateCredits() {
        // With credits, the badge, stamp icon and credits label are shown. With zero or fewer, all
        // three are hidden, even though the label text and icon switch to the buy variants.
        int userCreditsNum = PEMApplication.getUserCreditsNumber();
        binding.toolbar.tabBadge.setText(String.valueOf(userCreditsNum));
        binding.toolbar.tabBadge.setVisibility(userCreditsNum > 0 ? View.VISIBLE : View.GONE);

        binding.toolbar.toolbarMenuText.setText(userCreditsNum > 0 ? R.string.creditsCapitalized : R.string.buyCapitalized);
        binding.toolbar.toolbarMenuIcon.setVisibility(userCreditsNum > 0 ? View.VISIBLE : View.GONE);
        binding.toolbar.toolbarMenuText.setVisibility(userCreditsNum > 0 ? View.VISIBLE : View.GONE);
        binding.toolbar.toolbarMenuIcon.setImageResource(userCreditsNum > 0 ? R.drawable.stamp : R.drawable.shopping_cart);
    }

    private void onSavePressed() {
        // Save acts on the page actually shown, not on indexPageSelected, so overlays such as
        // drawing and the recipient preview get their own action.
        if (binding.createPostcardViewPager.getCurrentItem() == DRAW_DESIGN) {
            createPostcardPagerAdapter.getDrawDesignFragment().finishDrawing();
        } else if (binding.createPostcardViewPager.getCurrentItem() == RECIPIENT_PREVIEW) {
            // goToSendPostcard advances from indexPageSelected, which showRecipientPreview left at
            // ADD_RECIPIENT, so the page chosen is ADD_RECIPIENT + 1.
            goToSendPostcard();
        } else if (binding.createPostcardViewPager.getCurrentItem() == ADD_RECIPIENT) {

            // On recipient entry, save only validates the address; this branch does not change the
            // page.
            createPostcardPagerAdapter.getAddRecipientFragment().validateRecipientAddress();

        } else {
            if (binding.createPostcardViewPager.getCurrentItem() == EDIT_POSTCARD) {

                EditPostcardFragment fragment = createPostcardPagerAdapter.getEditPostcardFragment();

                // On the edit page, the first save moves from crop to border and stays on the
                // page. A save from border stores the edited photo and continues.
                if (fragment.isCropFragmentSelected) {
                    fragment.showBorderFragment();
                    return;
                }else{
                    //if border fragment is selected we save the edited preview
                    fragment.saveEditedPhoto();
                }
            }

            // The pager is first put back on the step without animation, so nextPage then animates
            // from the right page.
            binding.createPostcardViewPager.setCurrentItem(indexPageSelected, false);
            nextPage();
        }
    }

    public void nextPage() {
        // Steps forward from the logical step, not from the pager item, and then refreshes the
        // toolbar buttons.
        selectPage(indexPageSelected + 1);
        setupToolbar();
    }

    public void nextPageWithoutAnimation() {
        // Unlike nextPage, this leaves the toolbar buttons as they are.
        selectPage(indexPageSelected + 1, false);
    }

    public void addMessage(String message) {
        postcardModel.setMessage(message);
    }

    public String getMessage() {
        return postcardModel.getMessage();
    }

    public RecipientModel getRecipient(){
        return postcardModel.getRecipientModel();
    }

    public void setRecipient(RecipientModel recipient) {
        postcardModel.setRecipientModel(recipient);
    }

    public void startDrawing() {
        // The current drawing is handed to the fragment for further editing. indexPageSelected
        // stays unchanged, so finishing, cancelling or going back returns to the page that opened
        // the drawing.
        createPostcardPagerAdapter.getDrawDesignFragment().onStartDrawing(postcardModel.getDraw());
        binding.createPostcardViewPager.setCurrentItem(DRAW_DESIGN, false);
    }

    public void showRecipientPreview(){
        // The step is pinned to ADD_RECIPIENT while the preview page is shown, so back and save
        // treat recipient entry as the reference step.
        indexPageSelected = ADD_RECIPIENT;
        from = "Choose recipient page";
        binding.createPostcardViewPager.setCurrentItem(RECIPIENT_PREVIEW, false);
        createPostcardPagerAdapter.getRecipientPreviewFragment().setupFields();
    }

    public void showRecipientWriting(){
        indexPageSelected = ADD_RECIPIENT;
        from = "Choose recipient page";
        binding.createPostcardViewPager.setCurrentItem(ADD_RECIPIENT, false);
        // Both recipient pages reload their fields, so entry and preview show the same data.
        createPostcardPagerAdapter.getAddRecipientFragment().setupFields();
        createPostcardPagerAdapter.getRecipientPreviewFragment().setupFields();

        if(isResendPostcard){
            setupToolbar();
        }
    }

    public void showPostcardPreview(){

        EditPostcardFragment fragment = createPostcardPagerAdapter.getEditPostcardFragment();
        Bundle bundle = new Bundle();
        // Crop options start with no initial crop window and no rotation. savedInfo, which is null
        // for new postcards, carries any earlier crop.
        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.initialCropWindowRectangle = null;
        cropImageOptions.initialRotation = 0;
        bundle.putParcelable("CROP_IMAGE_OPTIONS",cropImageOptions);
        bundle.putString("PHOTO_ORIGINAL_URI",this.fileOriginalUri);
        bundle.putParcelable("SAVED_INFO",savedInfo);
        bundle.putString("PHOTO_PATH",postcardModel.getLocalPhotoUri());
        fragment.setArguments(bundle);

        binding.createPostcardViewPager.setCurrentItem(EDIT_POSTCARD, false);
    }

    private void setupToolbar(){
        // Buttons follow the logical step. The send page hides save. The recipient preview hides
        // navigation and leaves save as it was. Every other step shows both.
        if(indexPageSelected == SEND_POSTCARD){
            binding.saveButton.setVisibility(View.GONE);
            binding.navigateButtons.setVisibility(View.VISIBLE);
        }else if(indexPageSelected == RECIPIENT_PREVIEW){
            binding.navigateButtons.setVisibility(View.GONE);
        }else{
            binding.saveButton.setVisibility(View.VISIBLE);
            binding.navigateButtons.setVisibility(View.VISIBLE);
        }
    }

    public void showPostcardSentConfirm() {
        // The confirmation page is shown without changing indexPageSelected, so back goes through
        // the branch that deletes the local copy and leaves. Credits are redrawn from the current
        // count.
        from = "Sending page";
        binding.createPostcardViewPager.setCurrentItem(POSTCARD_SENT_CONFIRM, false);
        binding.navigateButtons.setVisibility(View.GONE);
        updateCredits();
    }

    public void finishDrawing(Bitmap resource, String fileUri) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        //firstly bitmap is saved into a file
        File photoImage = new File(this.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], "signatures");

        if (!photoImage.exists()) {
            photoImage.mkdir();
        }

        File file;
        // Without a name, the first free freehand_draw_N.png is used; with freehand_draw_0 and
        // freehand_draw_1 present, the loop stops at 2. A given name is used inside the signatures
        // folder, and any file of that name is overwritten.
        if (TextUtils.isEmpty(fileUri)) {

            int drawDesignCount = 0;
            while (new File(photoImage, "freehand_draw_" + drawDesignCount + ".png").exists()) {
                drawDesignCount++;
            }
            file = new File(photoImage, "freehand_draw_" + drawDesignCount + ".png");
        } else {
            file = new File(photoImage, fileUri);
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArray);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (IOException e) {
            // A failed write is only logged; the drawing is still applied to the model and the
            // message page.
            Log.d("FinishingDrawing", "error while saving signature into file: " + e.getLocalizedMessage());
        }

        // then remove empty margins from bitmap
        Bitmap trimmedResource = Utilities.removeEmptyMargins(resource, 0);

        // The model keeps the untrimmed bitmap, while the message page gets the trimmed one.
        postcardModel.setDraw(resource);
        createPostcardPagerAdapter.getWriteMessageFragment().addDraw(trimmedResource);

        // Leaves the drawing overlay and returns to the step that opened it.
        binding.createPostcardViewPager.setCurrentItem(indexPageSelected, false);
    }

    public void cancelDrawing() {
        // Clears the drawing in both the model and the message page instead of keeping the earlier
        // one.
        postcardModel.setDraw(null);
        createPostcardPagerAdapter.getWriteMessageFragment().addDraw(null);
        binding.createPostcardViewPager.setCurrentItem(indexPageSelected, false);
    }

    public String getLocalPhotoUri() {
        return postcardModel.getLocalPhotoUri();
    }

    public String getRemotePhotoUri() {
        return postcardModel.getRemotePhotoUri();
    }

    public PostcardModel getPostcardModel() {
        return postcardModel;
    }

    public void removePostcardFrontImageCopy(){
        String photoLocalUri = getLocalPhotoUri();
        // Only the last path segment of the local URI is used. The file of that name in the app's
        // pictures folder is deleted, so a URI ending in /postcard_12.jpeg deletes
        // postcard_12.jpeg there. The local URI must be non-null.
        String fileName = photoLocalUri.substring(photoLocalUri.lastIndexOf("/") + 1);
        File photoImage = new File(this.getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0],fileName);
        photoImage.delete();
    }

    public void resendPostcard(){
        isResendPostcard = true;
    }

    private void initializeViewPagerNavigator() {

        // The furthest-page marker starts at the CROP ordinal.
        maxIndexPageSelected = CreatePostcardConstants.POSTCARD_CREATION_TAB_ITEM.CROP.ordinal();

        // Drafts and history skip the photo step. They open on message writing, or on recipient
        // entry when the saved recipient is present and not empty. New postcards stay on the edit
        // page that showPostcardPreview set.
        if ((openBy.equals("HISTORY_PAGE")) || openBy.equals("DRAFT_PAGE")) {
            int index = WRITE_MESSAGE;

            if (postcardModel != null && postcardModel.getRecipientModel() != null && !postcardModel.getRecipientModel().isEmpty()) {
                index = ADD_RECIPIENT;
            }

            selectPage(index, false);
        }
    }

    private void setupListener() {
        // The on-screen back and save buttons run the same logic as the system back key and
        // onSavePressed.
        binding.backButton.setOnClickListener(v-> onBackPressed());

        binding.saveButton.setOnClickListener(v->onSavePressed());
    }

    private void selectPage(int pIndexPageSelected) {
        this.selectPage(pIndexPageSelected, true);
    }

    private void selectPage(int pIndexPageSelected, boolean smoothScroll) {

        // An index of -1 leaves the activity with no result.
        if (pIndexPageSelected == -1) {
            goToHome(false);
            return;
        }

        // The page label is set before the range check, so an index out of range still changes it.
        // Indices outside the listed cases, such as the confirmation page, get "Postcard sent
        // page" on a resend and "Sending page" otherwise.
        switch (pIndexPageSelected) {
            case EDIT_POSTCARD:
                from = "Modify picture page";
                break;
            case WRITE_MESSAGE:
                from = "Write message page";
                break;
            case ADD_RECIPIENT:
                from = "Choose recipient page";
                break;
            case SEND_POSTCARD:
                from = "Preview page";
                break;
            case RECIPIENT_PREVIEW:
                from = "Choose recipient page";
                break;
            default:
                from = isResendPostcard ? "Postcard sent page" : "Sending page";
                break;
        }

        // An index above the number of tab items shows an error and leaves the step and pager
        // unchanged.
        if (pIndexPageSelected > CreatePostcardConstants.POSTCARD_CREATION_TAB_ITEM.values().length) {
            showMessage(getString(R.string.generic_error_title) + " page " + pIndexPageSelected + " not found");
        } else {
            indexPageSelected = pIndexPageSelected;
            binding.createPostcardViewPager.setCurrentItem(indexPageSelected, smoothScroll);

            if (indexPageSelected > maxIndexPageSelected) {
                maxIndexPageSelected = indexPageSelected;
            }

            // Entering the message step starts input in the writing fragment.
            if(pIndexPageSelected == WRITE_MESSAGE){
                createPostcardPagerAdapter.getWriteMessageFragment().startWriting();
            }

            // The send page gets its fields and a source label. The label is the current page name
            // for new postcards, and "Draft tab" or "History tab" for reopened ones.
            if (indexPageSelected == SEND_POSTCARD) {
                createPostcardPagerAdapter.getSendPostcardFragment().setupFields();
                ((SendPostcardFragment) createPostcardPagerAdapter.getItem(SEND_POSTCARD)).setupFrom(TextUtils.isEmpty(openBy) ? from : openBy.equals("DRAFT_PAGE") ? "Draft tab" : "History tab");
            }
        }
    }

    public void onRecipientButtonPressed() {
        Intent intent = new Intent(this, GetRecipientActivity.class);
        // REQUEST_GET_RECIPIENT must match the request code checked in onActivityResult.
        startActivityForResult(intent,Constants.REQUEST_GET_RECIPIENT);
    }

    private void initializeViewPager() {
        // All pages come from one adapter. Setting the offscreen limit to the page count keeps
        // every page loaded, so methods here can reach fragments of pages that are not on screen.
        createPostcardPagerAdapter = new PostcardCreationPagerAdapter(this, getSupportFragmentManager());
        binding.createPostcardViewPager.setAdapter(createPostcardPagerAdapter);
        binding.createPostcardViewPager.setSmoothScroll(true);
        // Paging is turned off here, and page changes come from the setCurrentItem calls in this
        // class.
        binding.createPostcardViewPager.setPagingEnabled(false);
        binding.createPostcardViewPager.setOffscreenPageLimit(createPostcardPagerAdapter.getCount());
    }

    /**
     * Copies the given image into the app's external pictures folder under the given name and
     * returns its URI, or null when nothing was written. The hasPostcardRatio field here is
     * separate from the activity's field of the same name.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        boolean hasPostcardRatio;

        @Override
        protected String doInBackground(String... strings) {

            Uri fileUri = null;

            // strings[0] is the source path or URL, and strings[1] is the target file name. A null
            // source skips all work.
            String pathMedia = strings[0];

            if(pathMedia != null) {
                try {

                    final String fileName = strings[1];
                    final File file = new File(CreatePostcardActivity.this
                            .getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], fileName);

                    Bitmap source = null;

                    // Remote sources are downloaded and recorded as the original URI in savedInfo.
                    // savedInfo must already exist for this, as it does for reopened postcards.
                    if (pathMedia.startsWith("http")) {
                        source = Utilities.getBitmapFromRemoteUri(pathMedia);
                        savedInfo.setmUriFileOriginal(pathMedia);
                        postcardModel.setSavedInfo(savedInfo);
                    } else {
                        // Local sources without "//" are turned into file URIs before being
                        // decoded through the content resolver.
                        String uriFileModified = !pathMedia.contains("//") ? Uri.fromFile(new File(pathMedia)).toString() : pathMedia;
                        source = MediaStore.Images.Media.getBitmap(
                                CreatePostcardActivity.this.getContentResolver(),
                                Uri.parse(uriFileModified));
                    }
                    if (source != null) {

                        float heightRatio = (float) source.getHeight() / source.getWidth();

                        // A height-to-width ratio within 0.05 of 0.7 sets hasPostcardRatio. For
                        // example, 1000x700 gives 0.70 (true) and 1000x760 gives 0.76 (false).
                        hasPostcardRatio = Math.abs(heightRatio - 0.7f) <= 0.05;

                        // The bitmap is written as JPEG at quality 100, and the file is then
                        // passed with the bitmap to compressFileIfNeeded.
                        final FileOutputStream outputStream = new FileOutputStream(file);
                        source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        Utilities.compressFileIfNeeded(source, file);
                        // API 24 and below get a file URI. Later versions get a content URI from
                        // the FileProvider whose authority is the app_id_file_provider string.
                        fileUri = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) ? Uri.fromFile(file) : FileProvider.getUriForFile(
                                CreatePostcardActivity.this,
                                CreatePostcardActivity.this.getString(R.string.app_id_file_provider),
                                file);
                    }
                } catch (IOException e) {
                    // Read or write failures are printed and give null, which onPostExecute
                    // reports as a format warning.
                    e.printStackTrace();
                }
            }
            return (fileUri != null) ? fileUri.toString() : null;
        }

        @Override
        protected void onPostExecute(String newPictureUri) {

            // Skips all UI work if the activity is closing.
            if(isFinishing()){
                return;
            }
            if (newPictureUri == null) {
                // A null result comes from a missing path, a bitmap that could not be decoded or
                // an IO failure. It shows the wrong-format warning and leaves the model unchanged.
                CustomAlertDialog.showAlertDialog(CreatePostcardActivity.this, CreatePostcardActivity.this.getString(R.string.warning), null, null,
                        CreatePostcardActivity.this.getString(R.string.close), null, CreatePostcardActivity.this.getString(R.string.wrong_image_format_message));
            } else {
                // A URI without "modified_" replaces the remote photo too, so a history postcard's
                // remote photo URI then points at the local copy. The local photo becomes the copy
                // in both cases.
                if (!newPictureUri.contains("modified_")) {
                    CreatePostcardActivity.this.postcardModel.setRemotePhotoUri(newPictureUri);
                }
                CreatePostcardActivity.this.postcardModel.setLocalPhotoUri(newPictureUri);
                // The editor saves its crop next to this copy, not over the source photo.
                CreatePostcardActivity.this.createPostcardPagerAdapter.getEditPostcardFragment().setTempUri(newPictureUri);

                ((SendPostcardFragment) CreatePostcardActivity.this.createPostcardPagerAdapter.getItem(SEND_POSTCARD)).refresh();
                // Draft saving is enabled only once a copy of the photo exists.
                enableSaveDraftButton();
            }
        }
    }
}
