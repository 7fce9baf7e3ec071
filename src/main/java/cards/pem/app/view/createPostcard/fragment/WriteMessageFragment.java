/*
 * Lets the user write a postcard message of at most seven lines and shows the drawing held by the
 * host activity beside it or in its place. When the view is created it reads the message and
 * drawing from the hosting CreatePostcardActivity, and it hands the text back through addMessage
 * whenever writing ends. A global layout listener treats a large change in the hidden part of the
 * window as the keyboard opening or closing: it enlarges the EditText and hides the tab bar while
 * typing, and restores both afterwards. The tab bar sends the user to writing, drawing, the next
 * page or saving a draft.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentWriteMessageBinding;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

import com.google.android.material.tabs.TabLayout;

public class WriteMessageFragment extends BasicFragment {

  // Maximum number of lines visible in the EditText view
  private static final int MAX_VISIBLE_ROWS_NUMBER = 7;
  /**
   * Smallest change in dp, between two layout passes, of the window height hidden below this view
   * that counts as the keyboard opening or closing; smaller changes only update lastHeight.
   */
  private static final int TAB_BAR_HEIGHT = 80;
  // Tabs positions
  private static final int DRAW_TAB = 0;
  /**
   * The tab listeners switch on tab.getPosition(), so these indices must match the order of the
   * tabs in the layout.
   */
  private static final int EDIT_TAB = 1;
  private static final int NEXT_TAB = 2;
  private static final int SAVE_AS_DRAFT_TAB = 3;

  private FragmentWriteMessageBinding binding;
  /**
   * Kept in a field so onDestroyView can remove the same instance it registered.
   */
  private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
  private View view;
  /**
   * Height hidden below the view at the previous layout pass; -1 means nothing has been measured
   * yet, so the first pass only records a baseline.
   */
  private int lastHeight = -1;
  private int tabPosition = DRAW_TAB;
  public WriteMessageFragment() {
  }

  public static WriteMessageFragment newInstance() {
    return new WriteMessageFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    binding = FragmentWriteMessageBinding.inflate(inflater, container, false);
    // Stored because the layout listener and onDestroyView measure and unregister on this same
    // root.
    view = binding.getRoot();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener goes first so the TextWatcher already exists when setupFields sets the saved
    // message, which makes the row counter match the loaded text.
    setupListener();
    setupFields();
  }

  @Override
  public void setupFields() {
    if (getActivity() == null) return;
    binding.endWritingButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    // The cast assumes the host is CreatePostcardActivity; the same holds for every activity call
    // below.
    String message = ((CreatePostcardActivity) getActivity()).getMessage();
    binding.messagePostcardEditText.setText(message);
    // Tapping the drawing saves the current text and hides the keyboard before the activity opens
    // the drawing screen.
    binding.drawImageView.setOnClickListener(v -> {
      endWriting();
      startDrawing();
    });
    Bitmap draw = ((CreatePostcardActivity) getActivity()).getPostcardModel().getDraw();
    // A drawing is passed through Utilities.removeEmptyMargins before it is shown; null goes on
    // unchanged, so addDraw shows only the text field.
    addDraw(draw != null ? Utilities.removeEmptyMargins(draw, 0) : draw);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
  }

  /**
   * Covers three cases: drawing and text show both and put the cursor at the end; a drawing with
   * no text shows only the image; no drawing shows only the EditText.
   */
  public void addDraw(Bitmap bitmap) {
    if (getActivity() == null) return;
    String message = binding.messagePostcardEditText.getText().toString();
    if (bitmap != null && !message.isEmpty()) {
      binding.messagePostcardEditText.setVisibility(View.VISIBLE);
      binding.messagePostcardEditText.setText(message);
      binding.messagePostcardEditText.setSelection(binding.messagePostcardEditText.getText().length());
      binding.drawImageView.setVisibility(View.VISIBLE);
      binding.drawImageView.setImageBitmap(bitmap);
    } else {
      if (bitmap != null) {
        binding.drawImageView.setVisibility(View.VISIBLE);
        binding.drawImageView.setImageBitmap(bitmap);
        binding.messagePostcardEditText.setVisibility(View.GONE);
      } else {
        binding.messagePostcardEditText.setVisibility(View.VISIBLE);
        binding.drawImageView.setVisibility(View.GONE);
      }
    }
  }


  /**
   * Selecting EDIT_TAB runs startToWriteMessage through the tab listener, and if it is already
   * selected onTabReselected does the same; the null check covers calls made before the view
   * exists.
   */
  public void startWriting() {
    if (binding != null) {
      binding.editPostcardTabLayout.getTabAt(EDIT_TAB).select();
    }
  }

  private void setupListener() {
    // Handle keyboard show in order to resize view
    // Set the initial height ratio for guideline and EditText
    ConstraintLayout.LayoutParams guidelineLayoutParams = (ConstraintLayout.LayoutParams) binding.guideline.getLayoutParams();
    // The same LayoutParams objects are changed and reassigned by the listener, which restores
    // these 0.7 and 0.4 ratios when the keyboard closes.
    guidelineLayoutParams.guidePercent = 0.7f;
    ConstraintLayout.LayoutParams editTextLayoutParams = (ConstraintLayout.LayoutParams) binding.messagePostcardEditText.getLayoutParams();
    editTextLayoutParams.matchConstraintPercentHeight = 0.4f;
    onGlobalLayoutListener = () -> {
      if (getActivity() == null || getActivity().isFinishing()) return;
      // For example, a 2000 px root with a 1200 px view gives 800 px hidden; with lastHeight 200
      // the 600 px change is converted to dp and compared with TAB_BAR_HEIGHT.
      int heightDiff = view.getRootView().getHeight() - view.getHeight();
      int heightChange = Math.abs(Utilities.pxToDp(getActivity(), heightDiff - lastHeight));
      // Used to check if keyboard has been hidden or shown
      // Last height is tracked in order to detect keyboard status change
      if (lastHeight > 0 && heightChange > TAB_BAR_HEIGHT) {
        View tabLayout = binding.editPostcardTabLayout;
        if (tabLayout == null) return;
        // A larger hidden height means the keyboard appeared; a smaller one means it closed.
        if (heightDiff > lastHeight) {
          tabLayout.setVisibility(View.GONE);
          binding.topImageView.setVisibility(View.GONE);
          // Change guideline ratio to let EditText take all the space
          guidelineLayoutParams.guidePercent = 1.0f;
          // Change EditText height to take all the space
          editTextLayoutParams.matchConstraintPercentHeight = 1.0f;
          binding.guideline.setLayoutParams(guidelineLayoutParams);
          binding.messagePostcardEditText.setLayoutParams(editTextLayoutParams);
          // Update available row number TextView
          // If text length is 0 line count is 0 => counter set to max
          binding.rowsCounterTextView.setText(getString(R.string.available_row_number,
              MAX_VISIBLE_ROWS_NUMBER - (!TextUtils.isEmpty(binding.messagePostcardEditText.getText()) ?
                  binding.messagePostcardEditText.getLineCount() : 0)));
          // Show keyboardHelper mask after a short delay
          new Handler().postDelayed(() -> {
            if (binding.keyboardHelper == null) return;
            binding.keyboardHelper.setVisibility(View.VISIBLE);
          }, 100);
        } else if (heightDiff < lastHeight) {
          binding.topImageView.setVisibility(View.INVISIBLE);
          // Hide keyboardHelper mask
          binding.keyboardHelper.setVisibility(View.GONE);
          // Restore initial guideline ratio
          guidelineLayoutParams.guidePercent = 0.7f;
          // Change EditText height
          editTextLayoutParams.matchConstraintPercentHeight = 0.4f;
          binding.guideline.setLayoutParams(guidelineLayoutParams);
          binding.messagePostcardEditText.setLayoutParams(editTextLayoutParams);
          // The keyboard closing saves the message and makes the tab bar visible; the posted 300
          // ms call sets it visible once more.
          endWriting();
          // Show tab again after a delay, once keyboard is hidden
          new Handler().postDelayed(() -> tabLayout.setVisibility(View.VISIBLE), 300);
        }
      }
      // Updated on every pass, including ignored small changes, so the next comparison is against
      // the latest height.
      lastHeight = heightDiff;
    };
    // Register keyboard listener
    view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    // Restrict EditText max row number to MAX_VISIBLE_ROWS_NUMBER
    binding.messagePostcardEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (binding.messagePostcardEditText.getLineCount() > MAX_VISIBLE_ROWS_NUMBER) {
          // This drops the count characters inserted at start, so the keystroke or paste that
          // pushed the text past seven lines is removed whole.
          CharSequence input = s.subSequence(0, start).toString() + s.subSequence(
              start + count, s.length()).toString();
          // Setting the text runs the watcher again, and the cursor is then put at the end of the
          // shortened text, not where the removed input was.
          binding.messagePostcardEditText.setText(input);
          binding.messagePostcardEditText.setSelection(binding.messagePostcardEditText.getText()
              .length());
          showMessage(getString(R.string.max_row_number_limit_reached));
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // If length is 0 line count is 0 => counter set to max
        int lineCount = s.length() != 0 ? binding.messagePostcardEditText.getLineCount() : 0;
        binding.rowsCounterTextView.setText(getString(R.string.available_row_number,
            MAX_VISIBLE_ROWS_NUMBER - lineCount));
      }
    });
    // Manage tab change behaviour
    binding.editPostcardTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Recorded on selection and reselection but not read elsewhere in this class.
        tabPosition = tab.getPosition();
        switch (tabPosition) {
          case EDIT_TAB:
            // Show keyboard
            startToWriteMessage();
            break;
          case DRAW_TAB:
            startDrawing();
            break;
          case NEXT_TAB:
            goToNextPage();
            break;
          case SAVE_AS_DRAFT_TAB:
            // The event is logged with the label "Message page" before the activity saves the
            // draft.
            CustomEventTracker.trackSaveDraft("Message page");
            ((CreatePostcardActivity) getActivity()).saveDraft();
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
          case EDIT_TAB:
            // Show keyboard
            startToWriteMessage();
            break;
          case DRAW_TAB:
            startDrawing();
            break;
          case NEXT_TAB:
            goToNextPage();
            break;
          case SAVE_AS_DRAFT_TAB:
            CustomEventTracker.trackSaveDraft("Message page");
            ((CreatePostcardActivity) getActivity()).saveDraft();
            break;
        }
      }
    });
    // Saves the text and hides the keyboard; the layout listener then restores the normal layout.
    binding.endWritingButton.setOnClickListener(view -> endWriting());
  }

  /**
   * Hides the tab bar and makes the EditText visible even if addDraw or endWriting had hidden it,
   * then focuses it so the keyboard can attach.
   */
  private void startToWriteMessage() {
    setButtonsVisibility(View.GONE);
    binding.messagePostcardEditText.setVisibility(View.VISIBLE);
    // Move cursor to the end of EditText text
    binding.messagePostcardEditText.setSelection(binding.messagePostcardEditText.getText()
        .length());
    // Set focus to EditText to allow keyboard to be opened
    binding.messagePostcardEditText.requestFocus();
    // Open keyboard
    showKeyboard(binding.messagePostcardEditText);
  }

  private void startDrawing() {
    if (getActivity() == null || !isAdded()) return;
    ((CreatePostcardActivity) getActivity()).startDrawing();
  }

  private void goToNextPage() {
    // The event is logged before the activity check, so it is recorded even when the fragment is
    // detached and no page change follows.
    CustomEventTracker.trackGotoChooseRecipient();
    if (getActivity() == null || !isAdded()) return;
    ((CreatePostcardActivity) getActivity()).nextPage();
  }

  /**
   * Called from the drawing tap, the end button and the keyboard-close branch, so the activity
   * always receives the current text before the keyboard goes away.
   */
  private void endWriting() {
    if (getActivity() == null || !isAdded()) return;
    ((CreatePostcardActivity) getActivity()).addMessage(binding.messagePostcardEditText.getText()
        .toString());
    // Hide the empty EditText when a draw is shown
    if (binding.messagePostcardEditText.getText().length() == 0 && binding.drawImageView.getVisibility() == View.VISIBLE) {
      binding.messagePostcardEditText.setVisibility(View.GONE);
    }
    // Hide keyboard
    hideKeyboard(binding.messagePostcardEditText);
    setButtonsVisibility(View.VISIBLE);
  }

  private void showKeyboard(View view) {
    if (getActivity() == null || !isAdded()) return;
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Toggles the soft keyboard with SHOW_FORCED, using the application window token of the given
    // view.
    if (view != null && imm != null) imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(),
        InputMethodManager.SHOW_FORCED, 0);
  }

  private void hideKeyboard(View view) {
    if (getActivity() == null || !isAdded()) return;
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard for the window holding the given view; nothing happens if the activity is
    // gone or the service is missing.
    if (view != null && imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Only the tab bar is changed; the end-writing button keeps its own visibility.
   */
  private void setButtonsVisibility(int visibility) {
    binding.editPostcardTabLayout.setVisibility(visibility);
  }
}
