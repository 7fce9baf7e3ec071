/*
 * Compound field that stacks four children built in code under the inflated
 * custom_text_input_layout: a small hint label, an OpenSansFontAutoEditText, a 2-pixel underline
 * and a helper label, each placed BELOW the previous one by generated ids. init adds the children
 * first and then reads the CustomTextInputLayout attributes in setupText, setupHint,
 * setupUnderline and setupHelper. That order matters because setupText stores text and hintText,
 * which setupHint reads. A text watcher keeps the text field in step with the edit text and shows
 * the hint label only while the field is non-empty, and most public setters forward straight to
 * one child view.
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
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cards.pem.app.R;

/**
 * Custom view made of a hint, an auto edit text, an underline and a helper text
 */

public class CustomAutoTextInputLayout extends RelativeLayout {

    /**
     * container comes from the inflated layout and only receives the click forwarder; the other
     * child views are created in addFields.
     */
    RelativeLayout container;
    OpenSansFontAutoEditText editText;
    OpenSansFontTextView hintTextView;
    OpenSansFontTextView helperTextView;
    View underlineView;
    /**
     * Seeded from ctil_text, then overwritten by the text watcher on every change to the edit
     * text.
     */
    private String text;
    private String hintText;
    /**
     * Both colors are read once in setupText and reused by setEnabled to recolor the text.
     */
    private int textColor;
    private int disabledTextColor;

    public CustomAutoTextInputLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAutoTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAutoTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomAutoTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public OpenSansFontAutoEditText getEditText() {
        return editText;
    }

    /**
     * Changes only the floating label; the edit text's own hint, set from ctil_hintText, stays as
     * it was.
     */
    public void setHintText(String hintText) {
        hintTextView.setText(hintText);
    }

    public void setHintText(int text) {
        hintTextView.setText(text);
    }

    public void setHintTextColor(int color) {
        hintTextView.setTextColor(color);
    }

    public void setHintTextSize(float textSize) {
        hintTextView.setTextSize(textSize);
    }

    /**
     * Going through the edit text fires the watcher, which updates the text field and the hint
     * label's visibility.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        editText.setTextSize(textSize);
    }

    /**
     * Reads the edit text directly rather than the cached text field.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(int text) {
        editText.setText(text);
    }

    /**
     * Takes a color resource id, unlike the other color setters, which take a color value; the id
     * is resolved through getResources().getColor.
     */
    public void setUnderlineColor(int color) {
        underlineView.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Also makes the helper label visible, undoing the GONE state it has when no helper text was
     * configured; an empty string still leaves it VISIBLE.
     */
    public void setHelperText(String text) {
        helperTextView.setText(text);
        helperTextView.setVisibility(View.VISIBLE);
    }

    public void setHelperText(int text) {
        helperTextView.setText(text);
        helperTextView.setVisibility(View.VISIBLE);
    }

    public void setHelperTextColor(int color) {
        helperTextView.setTextColor(color);
    }

    public void setHelperTextSize(float textSize) {
        helperTextView.setTextSize(textSize);
    }

    /**
     * Focus listeners go to the edit text, so only the edit text's focus changes reach them and
     * the wrapper keeps no listener of its own.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        editText.setOnFocusChangeListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        // A disabled field uses the ctil_disabledTextColor color, the same choice setupText makes
        // at start.
        setTextColor(enabled ? textColor : disabledTextColor);
    }

    /**
     * The child views are created whether or not attrs is given; without attrs every setup step
     * takes its default.
     */
    void init(Context context, AttributeSet attrs) {
        // View.inflate with a root returns that root, this view itself, so the cast holds and the
        // children added later go straight into this layout.
        RelativeLayout inflatedLayout = (RelativeLayout) inflate(context, R.layout.custom_text_input_layout, this);
        container = inflatedLayout.findViewById(R.id.container_text_input_layout);

        // The array must be recycled once read; the finally block below does that even when a
        // setup step throws.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, 0, 0);

        try {
            // addFields must run before the setup calls, which all use the child views it creates.
            addFields(inflatedLayout, attrs);
            // Taps on the container are forwarded as a click on the edit text, so a click listener
            // set on the edit text also fires for them.
            container.setOnClickListener(view -> {
                Log.d("Custom", "onClick: ");
                editText.callOnClick();

            });
            setupText(attributeArray);
            setupHint(attributeArray);
            setupUnderline(attributeArray);
            setupHelper(attributeArray);
            requestLayout();
        } finally {
            attributeArray.recycle();
        }


        // This runs after setupText, so it replaces the size read from ctil_textSize with 14.
        setTextSize(14);
    }

    private void addFields(RelativeLayout inflatedLayout, AttributeSet attrs) {
        hintTextView = new OpenSansFontTextView(getContext());
        hintTextView.setTag("hint");
        hintTextView.setId(generateViewId());

        LayoutParams hintLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintTextView.setLayoutParams(hintLayoutParams);
        // INVISIBLE rather than GONE keeps the label's space, so the edit text below does not
        // shift when the label appears.
        hintTextView.setVisibility(View.INVISIBLE);
        hintTextView.setTextSize(12);
        inflatedLayout.addView(hintTextView);

        // Passing the same attrs lets the edit text also read the standard attributes set on this
        // view's XML tag.
        editText = new OpenSansFontAutoEditText(getContext(), attrs);
        editText.setTag("editText");
        editText.setId(generateViewId());

        LayoutParams editTextLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(editTextLayoutParams);
        editTextLayoutParams.addRule(RelativeLayout.BELOW, hintTextView.getId());
        editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        editText.setPadding(0, 3, 0, 3);
        // TYPE_NULL is only a starting value: setupText replaces it for ctil_inputType 0 to 4, and
        // any other value leaves TYPE_NULL in place.
        editText.setInputType(InputType.TYPE_NULL);

        inflatedLayout.addView(editText);

        underlineView = new View(getContext());
        underlineView.setId(generateViewId());

        // The height of 2 is in raw pixels, as LayoutParams sizes are.
        LayoutParams underlineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        underlineLayoutParams.addRule(BELOW, editText.getId());
        underlineView.setLayoutParams(underlineLayoutParams);

        underlineView.setBackgroundColor(getResources().getColor(R.color.colorVeryDarkGrey));
        inflatedLayout.addView(underlineView);

        helperTextView = new OpenSansFontTextView(getContext());
        helperTextView.setTag("helper");
        helperTextView.setId(generateViewId());

        LayoutParams helperLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        helperLayoutParams.addRule(BELOW, underlineView.getId());
        helperTextView.setLayoutParams(helperLayoutParams);
        helperTextView.setTextSize(12);
        // GONE, so an absent helper takes no space under the underline.
        helperTextView.setVisibility(View.GONE);
        inflatedLayout.addView(helperTextView);
    }

    private void setupText(TypedArray attributeArray) {
        text = attributeArray.getString(R.styleable.CustomTextInputLayout_ctil_text);
        hintText = attributeArray.getString(R.styleable.CustomTextInputLayout_ctil_hintText);
        textColor = attributeArray.getColor(R.styleable.CustomTextInputLayout_ctil_textColor, ContextCompat.getColor(getContext(), R.color.colorVeryDarkGrey));
        disabledTextColor = attributeArray.getColor(R.styleable.CustomTextInputLayout_ctil_disabledTextColor, Color.GRAY);

        // Read as a plain integer, not a dimension, and passed to setTextSize, which treats it as
        // sp: 16 becomes 16sp.
        Integer textSize = attributeArray.getInteger(R.styleable.CustomTextInputLayout_ctil_textSize, 14);
        int imeOption = attributeArray.getInteger(R.styleable.CustomTextInputLayout_ctil_imeOptions, 0);
        int inputType = attributeArray.getInteger(R.styleable.CustomTextInputLayout_ctil_inputType, 0);
        boolean isEnabled = attributeArray.getBoolean(R.styleable.CustomTextInputLayout_ctil_enabled, true);

        editText.setHint(hintText);

        if (text != null) {
            editText.setText(text);
        }

        editText.setTextSize(textSize);

        // Values 0 to 7 map to IME actions, 0 (the default) being DONE; any other value leaves the
        // edit text's IME options unchanged.
        switch (imeOption) {
            case 0: {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                break;
            }
            case 1: {
                editText.setImeOptions(EditorInfo.IME_ACTION_GO);
                break;
            }
            case 2: {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                break;
            }
            case 3: {
                editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
                break;
            }
            case 4: {
                editText.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);
                break;
            }
            case 5: {
                editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                break;
            }
            case 6: {
                editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                break;
            }
            case 7: {
                editText.setImeOptions(EditorInfo.IME_NULL);
                break;
            }
            default:
                break;
        }


        // Values 0 to 4 pick plain text (the default), password, capitalized words, phone or email
        // input.
        switch (inputType) {
            case 0: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            }
            case 1: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            }
            case 2: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            }
            case 3: {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            }
            case 4: {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            }
        }

        Typeface regularTypeface = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Regular.name(), getContext());
        editText.setTypeface(regularTypeface);
        editText.setEnabled(isEnabled);
        if (isEnabled) {
            editText.setTextColor(textColor);
        } else {
            editText.setTextColor(disabledTextColor);
        }


        // Added after the initial setText above, so ctil_text does not trigger it; setupHint sets
        // the starting visibility instead. After that, typing one character shows the hint label
        // and deleting back to empty hides it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                text = editable.toString();
                if (editable.length() > 0) {
                    hintTextView.setVisibility(View.VISIBLE);
                } else {
                    hintTextView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setupHint(TypedArray attributeArray) {
        int hintTextColor = attributeArray.getColor(R.styleable.CustomTextInputLayout_ctil_hintTextColor, Color.LTGRAY);
        // Read as a plain integer with default 12, replacing the size of 12 set in addFields when
        // the attribute is given.
        Integer hintTextSize = attributeArray.getInteger(R.styleable.CustomTextInputLayout_ctil_hintTextSize, 12);

        hintTextView.setText(hintText);
        // Shows the label only when both ctil_hintText and ctil_text were given; the test is for
        // null only, so an empty ctil_text still shows it.
        if (hintText != null && text != null) {
            hintTextView.setVisibility(View.VISIBLE);
        } else {
            hintTextView.setVisibility(View.INVISIBLE);
        }

        hintTextView.setTextColor(hintTextColor);
        hintTextView.setTextSize(hintTextSize);
    }

    private void setupUnderline(TypedArray attributeArray) {
        int underlineColor = attributeArray.getColor(R.styleable.CustomTextInputLayout_ctil_underlineColor, ContextCompat.getColor(getContext(), R.color.colorVeryDarkGrey));
        underlineView.setBackgroundColor(underlineColor);
    }


    private void setupHelper(TypedArray attributeArray) {
        String helperText = attributeArray.getString(R.styleable.CustomTextInputLayout_ctil_helperText);
        int helperTextColor = attributeArray.getColor(R.styleable.CustomTextInputLayout_ctil_helperTextColor, ContextCompat.getColor(getContext(), R.color.colorDarkGrey));
        Integer helperTextSize = attributeArray.getInteger(R.styleable.CustomTextInputLayout_ctil_helperTextSize, 12);

        // TextUtils.isEmpty treats null and "" alike, so either leaves the helper GONE.
        if (!TextUtils.isEmpty(helperText)) {
            helperTextView.setVisibility(View.VISIBLE);

            helperTextView.setText(helperText);
        } else {
            helperTextView.setVisibility(View.GONE);

        }

        // Color and size are applied even while the helper is hidden, so text added later through
        // setHelperText appears with them.
        helperTextView.setTextColor(helperTextColor);
        helperTextView.setTextSize(helperTextSize);
    }
}
