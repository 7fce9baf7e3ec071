/*
 * Builds a text input from code: a floating hint label above an EditText, a thin underline below
 * it, and a helper label at the bottom. All four are added to the inflated layout and stacked with
 * RelativeLayout BELOW rules. Every constructor runs init, which first adds the child views and
 * then applies the ctil_ attributes for text, hint, underline and helper, in that order. The
 * public setters and getters forward straight to those child views, so they only work once init
 * has run. A text watcher keeps the text field in step with the field's content and shows the hint
 * label only while the field holds at least one character.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cards.pem.app.R;

public class OpenSansTextInputLayout extends RelativeLayout {

    /**
     * The inner field that takes input. It is created in addFields with the same attribute set as
     * this layout and is handed out by getEditText.
     */
    OpenSansFontEditText editText;

    OpenSansFontTextView helperTextView;
    /**
     * The label above the field that repeats the hint. It is GONE while the field is empty.
     */
    OpenSansFontTextView hintTextView;
    RelativeLayout container;

    /**
     * A bar 2 pixels high under the field. Its color comes from ctil_underlineColor, or later from
     * setUnderlineColor.
     */
    View underlineView;

    /**
     * The last known field content. It is set from ctil_text, then overwritten by the text watcher
     * on every edit, and setupHint reads it to choose the hint label's first visibility.
     */
    private String text;
    private String hintText;
    /**
     * Both colors are applied by setEnabled. setupText reads both from ctil_textColor with the
     * same default.
     */
    private int textColor;
    private int disabledTextColor;


    public OpenSansTextInputLayout(Context context) {
        super(context);
        init(context, null);
    }

    public OpenSansTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OpenSansTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public OpenSansTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Returns the inner field itself, so callers can attach listeners or read state that the
     * wrappers below do not forward.
     */
    public EditText getEditText() {
        return editText;
    }

    public void setHintText(String text) {
        hintTextView.setText(text);
    }

    public void setHintText(int resId) {
        hintTextView.setText(resId);
    }

    public void setHintTextColor(int color) {
        hintTextView.setTextColor(color);
    }

    public void setHintTextSize(float sizeSp) {
        hintTextView.setTextSize(sizeSp);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setTextSize(float sizeSp) {
        editText.setTextSize(sizeSp);
    }


    /**
     * Converts the field's Editable to a String on each call, so an empty field gives an empty
     * string, not null.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(int resId) {
        editText.setText(resId);
    }

    public void setUnderlineColor(int color) {
        underlineView.setBackgroundColor(color);
    }


    public void setHelperText(String text) {
        helperTextView.setText(text);
    }

    public void setHelperText(int resId) {
        helperTextView.setText(resId);
    }

    public void setHelperTextColor(int color) {
        helperTextView.setTextColor(color);
    }

    public void setHelperTextSize(float sizeSp) {
        helperTextView.setTextSize(sizeSp);
    }

    /**
     * The listener is attached to the inner field, so it fires when the field gains or loses
     * focus. Focus changes on this layout itself never reach it.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        editText.setOnFocusChangeListener(l);
    }

    /**
     * Only the inner field is enabled or disabled. super.setEnabled is not called, so isEnabled on
     * this layout does not change. The text color switches between textColor and
     * disabledTextColor.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        setTextColor(enabled ? textColor : disabledTextColor);
    }


    /**
     * Child views are created whether or not attrs is given; without attrs every setup step takes
     * its default. All the setters and getters in this class assume those views exist.
     */
    void init(Context context, AttributeSet attrs) {
        // With this view as root, View.inflate attaches the inflated views and returns this view.
        // The cast therefore holds, and children added to rootView go straight into this layout.
        RelativeLayout rootView = (RelativeLayout) inflate(context, R.layout.custom_text_input_layout, this);

        container = rootView.findViewById(R.id.container_text_input_layout);

        // defStyleAttr and defStyleRes are passed as 0, so only attrs and the theme supply ctil_
        // values. With null attrs, every lookup below returns its default.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout, 0, 0);

        try {

            // The child views must exist before the listener and the setup steps below, because
            // all of them use the fields that addFields assigns.
            addFields(rootView, attrs);
            // A tap anywhere on the container runs the field's click listener through callOnClick.
            // That call does not move focus by itself.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Custom", "onClick: ");
                    editText.callOnClick();
                }
            });

            // setupText must run before setupHint, because it stores hintText and text, which
            // setupHint reads.
            setupText(a);
            setupHint(a);
            setupUnderline(a);
            setupHelper(a);

            requestLayout();

        } finally {
            // Recycling in finally returns the TypedArray even if a setup step throws. Nothing may
            // read it after this.
            a.recycle();
        }
    }

    /**
     * Adds the children top to bottom: hint, field, underline, helper. Each gets a generated id so
     * the next child can anchor BELOW it.
     */
    private void addFields(RelativeLayout rootView, AttributeSet attrs) {
        //add hint
        hintTextView = new OpenSansFontTextView(getContext());
        hintTextView.setTag("hint");
        hintTextView.setId(View.generateViewId());
        RelativeLayout.LayoutParams hintTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintTextView.setLayoutParams(hintTextParams);
        // The hint label starts hidden at size 12. setupHint later replaces the size and decides
        // its visibility.
        hintTextView.setVisibility(GONE);
        hintTextView.setTextSize(12);

        rootView.addView(hintTextView);
        //add EditText
        editText = new OpenSansFontEditText(getContext(), attrs);
        editText.setTag("editText");
        editText.setId(View.generateViewId());
        RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(editTextParams);

        // Anchoring to the hint label keeps the field under it whenever the label is shown.
        editTextParams.addRule(RelativeLayout.BELOW, hintTextView.getId());

        editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The padding values are raw pixels, not dp.
        editText.setPadding(0, 3, 0, 3);

        // TYPE_NULL is only a starting value. setupText overwrites it for ctil_inputType 0 to 3,
        // so any other value leaves the field with TYPE_NULL.
        editText.setInputType(InputType.TYPE_NULL);

        rootView.addView(editText);
        //add underline
        underlineView = new View(getContext());
        underlineView.setId(View.generateViewId());
        RelativeLayout.LayoutParams underlineParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        underlineParams.addRule(RelativeLayout.BELOW, editText.getId());
        underlineView.setLayoutParams(underlineParams);
        underlineView.setBackgroundColor(getResources().getColor(R.color.colorVeryDarkGrey));

        rootView.addView(underlineView);
        //add helper text
        helperTextView = new OpenSansFontTextView(getContext());
        helperTextView.setTag("helper");
        helperTextView.setId(View.generateViewId());
        RelativeLayout.LayoutParams helperTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        helperTextParams.addRule(RelativeLayout.BELOW, underlineView.getId());
        helperTextView.setLayoutParams(helperTextParams);
        // The helper label starts visible with no text. setupHelper replaces this size of 10.
        helperTextView.setTextSize(10);

        rootView.addView(helperTextView);
    }

    /**
     * Attribute defaults: color colorVeryDarkGrey, size 14, imeOptions 0 (DONE), inputType 0
     * (plain text), enabled true.
     */
    private void setupText(TypedArray a) {
        text = a.getString(R.styleable.CustomTextInputLayout_ctil_text);
        hintText = a.getString(R.styleable.CustomTextInputLayout_ctil_hintText);
        textColor = a.getColor(R.styleable.CustomTextInputLayout_ctil_textColor, ContextCompat.getColor(getContext(), R.color.colorVeryDarkGrey));
        disabledTextColor = a.getColor(R.styleable.CustomTextInputLayout_ctil_textColor, ContextCompat.getColor(getContext(), R.color.colorVeryDarkGrey));
        // The size is read as a whole number and applied in scaled pixels; for example,
        // ctil_textSize 16 gives 16sp.
        Integer textSp = a.getInteger(R.styleable.CustomTextInputLayout_ctil_textSize, 14);
        int imeOptions = a.getInteger(R.styleable.CustomTextInputLayout_ctil_imeOptions, 0);
        int inputType = a.getInteger(R.styleable.CustomTextInputLayout_ctil_inputType, 0);
        boolean enabled = a.getBoolean(R.styleable.CustomTextInputLayout_ctil_enabled, true);

        // The field shows its own hint while empty. Once text appears that hint disappears and the
        // label above shows instead.
        editText.setHint(hintText);
        if (text != null)
            editText.setText(text);
        editText.setTextSize(textSp);

        // Any ctil_imeOptions value outside 0 to 7 matches no case and leaves the field's IME
        // options as they were.
        switch (imeOptions) {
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

        switch (inputType) {
            case 0:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            case 2:
                editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }

        // The color is set here directly rather than through setEnabled, with the same result at
        // start-up.
        editText.setEnabled(enabled);
        if (enabled)
            editText.setTextColor(textColor);
        else
            editText.setTextColor(disabledTextColor);

        // The watcher is added after the initial setText, so that call does not fire it; setupHint
        // sets the first hint-label visibility instead.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, whether typed or made through setText, refreshes the text field. For
                // example, clearing the field hides the label, and typing one letter shows it
                // again.
                text = s.toString();
                if (s.length() > 0) {
                    hintTextView.setVisibility(VISIBLE);
                } else {
                    hintTextView.setVisibility(GONE);
                }
            }
        });
    }

    private void setupHint(TypedArray a) {
        // The hint label defaults to light grey at size 10.
        int hintTextColor = a.getColor(R.styleable.CustomTextInputLayout_ctil_hintTextColor, Color.LTGRAY);
        Integer hintTextSize = a.getInteger(R.styleable.CustomTextInputLayout_ctil_hintTextSize, 10);

        hintTextView.setText(hintText);
        // The label starts visible only when both ctil_hintText and ctil_text were given.
        // Otherwise the field's own hint covers the empty case.
        if (hintText == null || text == null) {
            hintTextView.setVisibility(GONE);
        } else {
            hintTextView.setVisibility(VISIBLE);
        }

        hintTextView.setTextColor(hintTextColor);
        hintTextView.setTextSize(hintTextSize);
    }

    private void setupUnderline(TypedArray a) {
        int underline = a.getColor(R.styleable.CustomTextInputLayout_ctil_underlineColor, ContextCompat.getColor(getContext(), R.color.colorVeryDarkGrey));

        underlineView.setBackgroundColor(underline);
    }

    private void setupHelper(TypedArray a) {
        String helperText = a.getString(R.styleable.CustomTextInputLayout_ctil_helperText);
        int helperColor = a.getColor(R.styleable.CustomTextInputLayout_ctil_helperTextColor, ContextCompat.getColor(getContext(), R.color.colorDarkGrey));
        Integer helperTextSize = a.getInteger(R.styleable.CustomTextInputLayout_ctil_helperTextSize, 10);


        // Without ctil_helperText, the label keeps the visibility and empty text it got in
        // addFields.
        if (helperText != null) {
            helperTextView.setVisibility(VISIBLE);
            helperTextView.setText(helperText);
        }
        helperTextView.setTextColor(helperColor);
        helperTextView.setTextSize(helperTextSize);
    }
}
