// Stand-in for Bigkoo's Android-PickerView OptionsPickerView: shows the options in a list dialog and hands the
// chosen index to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final List<String> items = new ArrayList<>();
    private int selected;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.selected = builder.selected;
    }

    public void setPicker(List<?> options) {
        items.clear();
        if (options != null) {
            for (Object option : options) {
                items.add(String.valueOf(option));
            }
        }
    }

    public void show() {
        String[] array = items.toArray(new String[0]);
        int checked = selected < array.length ? selected : -1;
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(array, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                        View v = ((AlertDialog) dialog).getListView();
                        dialog.dismiss();
                        if (listener != null) {
                            // The second and third indices are always 0 here, since only one list
                            // is shown, unlike the library's linked wheels.
                            listener.onOptionsSelect(which, 0, 0, v);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int selected;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * This and the other style setters ignore their argument here, while the library applies
         * them to its picker.
         */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * option2 is ignored here because only one column exists.
         */
        public Builder setSelectOptions(int option1, int option2) {
            selected = option1;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
