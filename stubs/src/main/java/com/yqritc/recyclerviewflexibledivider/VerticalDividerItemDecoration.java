// Stand-in for yqritc's RecyclerView-FlexibleDivider VerticalDividerItemDecoration: a divider right of each item of a horizontal list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        // The margin is fixed at 0 and the builder has no method to set it, whereas the library's
        // vertical builder takes top and bottom margins.
        super(false, builder.size, builder.color, 0, builder.showLastDivider);
    }

    public static class Builder {
        private final Context context;
        private int size = 2;
        private int color;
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

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
