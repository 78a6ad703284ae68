// Stand-in for DavidSu's ShadowHelper (cn.davidsu.library) ShadowConfig: colour or gradient, shadow colour, radius
// and offset of a shadowed background.
package cn.davidsu.library;

public class ShadowConfig {

    public static class Builder {
        private int color;
        private int[] gradientColorArray;
        private int shadowColor;
        private int radius;
        private int offsetX;
        private int offsetY;

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setGradientColorArray(int[] colors) {
            gradientColorArray = colors;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        int color() {
            return color;
        }

        int[] gradientColorArray() {
            return gradientColorArray;
        }

        int shadowColor() {
            return shadowColor;
        }

        int radius() {
            return radius;
        }

        int offsetX() {
            return offsetX;
        }

        int offsetY() {
            return offsetY;
        }
    }
}
