package com.renratro.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field of the SMS verification code: digits only, at most PIN_LENGTH of them; once the last
 * one is typed the whole code goes to the listener.
 */
public class PinEntry extends AppCompatEditText {

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    public static final int PIN_LENGTH = 4;

    private OnPinEnteredListener onPinEnteredListener;

    public PinEntry(Context context) {
        super(context);
        init();
    }

    public PinEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder digits = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i))) {
                    digits.append(source.charAt(i));
                }
            }
            return digits.length() == end - start ? null : digits;
        }, new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PIN_LENGTH && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener onPinEnteredListener) {
        this.onPinEnteredListener = onPinEnteredListener;
    }
}
