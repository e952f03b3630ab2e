package com.a56999.aiyun.Views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Phone number field that groups the digits 3-4-4 with spaces while typing, for example
 * "138 0013 8000". Anything but digits is dropped and at most 11 digits are kept, so a full
 * number is 13 characters long. getPhoneText gives the digits without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {

    private static final int MAX_DIGITS = 11;

    private OnTextLengthChangeListener mCallBack;
    private boolean mFormatting;
    private boolean mDeletedSpace;
    private int mDeleteAt;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mFormatting) {
                    // A single backspace over a separator is remembered, so the digit in front
                    // of it goes too; otherwise the space would come straight back.
                    mDeletedSpace = count == 1 && after == 0 && s.charAt(start) == ' ';
                    mDeleteAt = start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                mFormatting = true;
                String text = s.toString();
                int cursor = getSelectionEnd();
                if (mDeletedSpace && mDeleteAt > 0 && mDeleteAt <= text.length()) {
                    text = text.substring(0, mDeleteAt - 1) + text.substring(mDeleteAt);
                    cursor = mDeleteAt - 1;
                }
                if (cursor < 0 || cursor > text.length()) {
                    cursor = text.length();
                }
                int digitsBefore = 0;
                StringBuilder digits = new StringBuilder();
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (c >= '0' && c <= '9') {
                        if (i < cursor) {
                            digitsBefore++;
                        }
                        digits.append(c);
                    }
                }
                if (digits.length() > MAX_DIGITS) {
                    digits.setLength(MAX_DIGITS);
                }
                String formatted = format(digits.toString());
                if (!formatted.equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
                setSelection(positionAfterDigits(formatted, Math.min(digitsBefore, digits.length())));
                mDeletedSpace = false;
                mFormatting = false;
                if (mCallBack != null) {
                    mCallBack.onTextLengthChange(s.length());
                }
            }
        });
    }

    private static String format(String digits) {
        if (digits.length() <= 3) {
            return digits;
        } else if (digits.length() <= 7) {
            return digits.substring(0, 3) + " " + digits.substring(3);
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }

    /**
     * Index just behind the n-th digit of the text, or 0 for n = 0.
     */
    private static int positionAfterDigits(String text, int n) {
        if (n <= 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ' && ++count == n) {
                return i + 1;
            }
        }
        return text.length();
    }

    /**
     * The number as typed, without the grouping spaces; "" when the field is empty.
     */
    public String getPhoneText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    /**
     * The listener hears the full length of the shown text, spaces included, after every change.
     */
    public void setCallBack(OnTextLengthChangeListener callBack) {
        mCallBack = callBack;
    }

    public interface OnTextLengthChangeListener {
        void onTextLengthChange(int textLength);
    }
}
