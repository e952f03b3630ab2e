// Stand-in for Android-PickerView (com.bigkoo.pickerview): the dialog shared by the option and time
// pickers. Shows the picker content with a title and cancel/confirm buttons; confirm calls onSubmit.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

abstract class PickerDialog {
    final Context context;
    String title, submitText = "确定", cancelText = "取消";
    int titleColor, submitColor, cancelColor, titleSize, buttonSize;
    boolean outSideCancelable = true, dialogMode;

    PickerDialog(Context context) {
        this.context = context;
    }

    abstract View createContent();

    abstract void onSubmit(View v);

    public void show() {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        if (titleColor != 0) titleView.setTextColor(titleColor);
        if (titleSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(createContent())
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, null)
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        // Outside dialog mode the AlertDialog is only moved to the screen bottom; the library
        // shows its picker as a bottom panel instead.
        if (!dialogMode && dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        final Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        style(submit, submitColor);
        style(cancel, cancelColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dialog.dismiss();
            }
        });
    }

    private void style(Button button, int color) {
        if (color != 0) button.setTextColor(color);
        if (buttonSize > 0) button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
    }
}
