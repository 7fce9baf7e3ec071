/*
 * Builds a composite text field: a hint label, an input field, a thin underline and a helper line,
 * stacked top to bottom. All four constructors run init, which inflates the base layout and builds
 * the four child views in addFields. It then applies the ctil_ attributes through setupText,
 * setupHint, setupUnderline and setupHelper, in that order; setupHint relies on the text and
 * hintText fields that setupText fills. The hint string shows as the field's placeholder while the
 * field is empty, and as the label above it once text is typed. Most public setters simply forward
 * to one child view.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cards.pem.app.R;

public class CustomTextInputLayout extends RelativeLayout {

    /**
     * These children are created in addFields rather than found in the inflated layout, and each
     * one is placed BELOW the previous one by generated id.
     */
    OpenSansFontTextView hintTextView;
    OpenSansFontEditText editText;
    View underlineView;
    OpenSansFontTextView helperTextView;
    /**
     * Holds the last content seen by the TextWatcher, first seeded from the ctil_text attribute;
     * getText reads the field directly instead of this copy.
     */
    private String text;
    private String hintText;
    /**
     * These colours are applied at setup and by setEnabled. setTextColor changes the field's
     * colour without updating them, so a later setEnabled call brings back the attribute colour.
     */
    private int textColor;
    private int disabledTextColor;

    public CustomTextInputLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Exposes the inner field for callers that need listeners or input settings that are not
     * forwarded here.
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Changes only the floating label; the placeholder inside the field keeps the hint read at
     * setup.
     */
    public void setHintText(String text) {
        hintTextView.setText(text);
    }

    public void setHintText(int textRes) {
        hintTextView.setText(textRes);
    }


    /**
     * Takes a resolved colour value, unlike setUnderlineColor and setHelperTextColor, which take
     * colour resource ids.
     */
    public void setHintTextColor(int color) {
        hintTextView.setTextColor(color);
    }

    /**
     * Sizes passed to these TextView setters are in sp.
     */
    public void setHintTextSize(float size) {
        hintTextView.setTextSize(size);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setTextSize(float size) {
        editText.setTextSize(size);
    }

    /**
     * Reads the inner field directly rather than the text copy kept by the watcher.
     */
    public String getText(){
        return editText.getText().toString();
    }

    public void setText(int textRes) {
        editText.setText(textRes);
    }

    /**
     * Expects a colour resource id, resolved here through Resources.getColor.
     */
    public void setUnderlineColor(int colorRes) {
        underlineView.setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * Showing a helper makes the line below the underline take space; nothing here hides it again,
     * so an empty string leaves an empty visible line.
     */
    public void setHelperText(String helperText) {
        helperTextView.setText(helperText);
        helperTextView.setVisibility(VISIBLE);
    }


    public void setHelperText(int helperTextRes) {
        helperTextView.setText(helperTextRes);
        helperTextView.setVisibility(VISIBLE);
    }

    /**
     * The color argument is a resource id, resolved through ContextCompat.
     */
    public void setHelperTextColor(int color) {
        helperTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setHelperTextSize(float size) {
        helperTextView.setTextSize(size);
    }

    /**
     * The listener goes to the inner field, so focus events are those of the input, and the
     * layout's own listener is never set.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner field is toggled; this layout's own enabled state is left unchanged.
        editText.setEnabled(enabled);
        setTextColor(enabled ? textColor : disabledTextColor);
    }

    /**
     * Builds the child views that every setter relies on. The one-argument constructor passes null
     * attrs, so every setup step takes its default.
     */
    void init(Context context, AttributeSet attrs) {
        // With this layout as root, inflate attaches the layout's content and returns this view
        // itself, so the fields added below sit directly in this layout next to the inflated
        // content.
        RelativeLayout layout = (RelativeLayout) inflate(context, R.layout.custom_text_input_layout, this);
        // The attributes are resolved against the theme so that styles can supply the ctil_
        // values; the array must be recycled, hence the finally block.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, 0, 0);
        try {
            RelativeLayout containerEditTextLayout = findViewById(R.id.container_text_input_layout);
            addFields(layout, attrs);

            // A tap anywhere on the container is passed on as a click on the field, so click
            // listeners set on the field fire from the whole area.
            containerEditTextLayout.setOnClickListener(v -> {
                Log.d("Custom", "onClick: ");
                editText.callOnClick();
            });
            // The order matters: setupHint reads text and hintText, which setupText fills.
            setupText(typedArray);
            setupHint(typedArray);
            setupUnderline(typedArray);
            setupHelper(typedArray);
            requestLayout();

        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The children are built in code, each with a generated id so the next can be placed BELOW it:
     * hint, field, underline (2 px high), then helper.
     */
    private void addFields(RelativeLayout layout, AttributeSet attrs) {
        hintTextView = new OpenSansFontTextView(getContext());
        hintTextView.setTag("hint");
        hintTextView.setId(View.generateViewId());

        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        hintTextView.setLayoutParams(hintParams);
        // INVISIBLE rather than GONE keeps the label's height reserved, so the field does not jump
        // down when the label appears.
        hintTextView.setVisibility(View.INVISIBLE);
        hintTextView.setTextSize(12);
        layout.addView(hintTextView);

        // The field is built from the same attrs as this layout, so its own init also reads the
        // OpenSansFontView attributes; setupText later overrides its size and typeface.
        editText = new OpenSansFontEditText(getContext(), attrs);
        editText.setTag("editText");
        editText.setId(View.generateViewId());

        RelativeLayout.LayoutParams editTextLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(editTextLayout);
        editTextLayout.addRule(RelativeLayout.BELOW, hintTextView.getId());
        editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        editText.setPadding(0, 3, 0, 3);
        // This is a placeholder input type; setupText replaces it for inputType values 0 to 4, and
        // any other value keeps TYPE_NULL.
        editText.setInputType(InputType.TYPE_NULL);
        layout.addView(editText);

        underlineView = new View(getContext());
        underlineView.setId(View.generateViewId());
        RelativeLayout.LayoutParams underlineLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                2);
        underlineLayout.addRule(RelativeLayout.BELOW, editText.getId());
        underlineView.setLayoutParams(underlineLayout);
        underlineView.setBackgroundColor(getResources().getColor(R.color.colorVeryDarkGrey));
        layout.addView(underlineView);

        helperTextView = new OpenSansFontTextView(getContext());
        helperTextView.setTag("helper");
        helperTextView.setId(View.generateViewId());

        RelativeLayout.LayoutParams helperTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        helperTextParams.addRule(RelativeLayout.BELOW, underlineView.getId());
        helperTextView.setLayoutParams(helperTextParams);
        helperTextView.setTextSize(12);
        // The helper stays hidden and takes no space until helper text is set.
        helperTextView.setVisibility(View.GONE);
        layout.addView(helperTextView);
    }

    private void setupText(TypedArray typedArray) {
        // hintText serves both as the field's placeholder and as the floating label's text.
        text = typedArray.getString(R.styleable.CustomTextInputLayout_ctil_text);
        hintText = typedArray.getString(R.styleable.CustomTextInputLayout_ctil_hintText);
        textColor = typedArray.getColor(R.styleable.CustomTextInputLayout_ctil_textColor,
                ContextCompat.getColor(getContext(), R.color.colorVeryDarkGrey));
        disabledTextColor = typedArray.getColor(R.styleable.CustomTextInputLayout_ctil_disabledTextColor,
                Color.GRAY);

        // Missing attributes fall back to 14 sp, IME option 0 (Done), input type 0 (plain text)
        // and enabled.
        Integer textSize = typedArray.getInteger(R.styleable.CustomTextInputLayout_ctil_textSize, 14);
        int imeOption = typedArray.getInteger(R.styleable.CustomTextInputLayout_ctil_imeOptions, 0);
        int inputType = typedArray.getInteger(R.styleable.CustomTextInputLayout_ctil_inputType, 0);
        boolean isEnabled = typedArray.getBoolean(R.styleable.CustomTextInputLayout_ctil_enabled, true);

        editText.setHint(hintText);

        if (text != null) {
            editText.setText(text);
        }
        editText.setTextSize(textSize);
        // Attribute values 0 to 7 map to IME actions; other values leave the field's IME options
        // as they were.
        switch (imeOption) {
            case 0:
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            case 1:
                editText.setImeOptions(EditorInfo.IME_ACTION_GO);
                break;
            case 2:
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;

            case 3:
                editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
                break;
            case 4:
                editText.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);
                break;
            case 5:
                editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                break;
            case 6:
                editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                break;
            case 7:
                editText.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
                break;
        }

        // The values map as 0 plain text, 1 password, 2 sentence capitals, 3 phone and 4 email;
        // for example, the default 0 gives TYPE_CLASS_TEXT.
        switch (inputType) {
            case 0:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }


        OpenSansTypefaceProvider.TextStyle textStyle = OpenSansTypefaceProvider.TextStyle.Regular;
        final Typeface typeFace = OpenSansTypefaceProvider.getTypeface(textStyle.name(), getContext());
        editText.setTypeface(typeFace);
        editText.setEnabled(isEnabled);
        if (isEnabled) {
            editText.setTextColor(textColor);
        } else {
            editText.setTextColor(disabledTextColor);
        }
        // The watcher is added after the initial setText, so the attribute text never reaches it;
        // setupHint decides the label's first visibility instead.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the text copy in step and shows the label only while the field holds at
                // least one character; clearing the field hides the label again but keeps its
                // space.
                text = editable.toString();
                if (editable.length() > 0) {
                    hintTextView.setVisibility(View.VISIBLE);
                } else {
                    hintTextView.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    private void setupHint(TypedArray typedArray) {
        int hintTextColor = typedArray.getColor(R.styleable.CustomTextInputLayout_ctil_hintTextColor, Color.LTGRAY);
        Integer hintTextSize = typedArray.getInteger(R.styleable.CustomTextInputLayout_ctil_hintTextSize,
                12);
        hintTextView.setText(hintText);

        // The label starts visible only when both the hint and the initial text came from
        // attributes; with a hint but no text, the hint shows as the placeholder instead.
        if (hintText != null && text != null) {
            hintTextView.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.INVISIBLE);
        }
        hintTextView.setTextColor(hintTextColor);
        hintTextView.setTextSize(hintTextSize);
    }

    /**
     * The default underline colour matches the one addFields set, so setup without the attribute
     * changes nothing visible.
     */
    private void setupUnderline(TypedArray typedArray) {
        int underlineColor = typedArray.getColor(R.styleable.CustomTextInputLayout_ctil_underlineColor,
                ContextCompat.getColor(getContext(), R.color.colorVeryDarkGrey));
        underlineView.setBackgroundColor(underlineColor);
    }

    private void setupHelper(TypedArray typedArray) {
        String helperText = typedArray.getString(R.styleable.CustomTextInputLayout_ctil_helperText);
        int helperTextColor = typedArray.getColor(R.styleable.CustomTextInputLayout_ctil_helperTextColor,
                ContextCompat.getColor(getContext(), R.color.colorDarkGrey));
        Integer helperTextSize = typedArray.getInteger(R.styleable.CustomTextInputLayout_ctil_helperTextSize,
                12);
        // Empty or missing helper text keeps the helper line GONE.
        if (!TextUtils.isEmpty(helperText)) {
            helperTextView.setVisibility(VISIBLE);
            helperTextView.setText(helperText);
        } else {
            helperTextView.setVisibility(GONE);
        }
        helperTextView.setTextColor(helperTextColor);
        helperTextView.setTextSize(helperTextSize);
    }
}
