// Stand-in for yqritc's RecyclerView-FlexibleDivider HorizontalDividerItemDecoration: a divider below each item of a vertical list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private HorizontalDividerItemDecoration(Builder builder) {
        super(true, builder.size, builder.color, builder.margin, builder.showLastDivider);
    }

    public static class Builder {
        private final Context context;
        private int size = 2;
        /**
         * Without colorResId the colour stays 0, which is transparent, so only a blank gap
         * appears; the library then draws the theme's list divider instead.
         */
        private int color;
        private int margin;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder colorResId(int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
