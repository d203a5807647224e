/*
 * Picks representative colors from a bitmap and assigns one swatch to each target color profile.
 * Builder scales the bitmap down, optionally crops it to a region, and quantizes the pixels into
 * up to maxColors swatches through the filters. build then constructs a ColorPalette and calls
 * generate. generate walks the targets in list order, scoring each valid swatch by saturation and
 * lightness closeness and by population relative to the dominant swatch. Exclusive targets claim
 * their winner in usedSwatchIds, so earlier targets take precedence over later ones within one
 * pass.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ColorPalette {
    // Rejects near-white, near-black and brownish colors.
    public static final SwatchFilter DEFAULT_FILTER = new SwatchFilter() {
        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !isNearWhite(hsl) && !isNearBlack(hsl) && !isBrownish(hsl);
        }

        public final boolean isBrownish(float[] hsl) {
            float h = hsl[0];
            float s = hsl[1];
            // For example, hue 25 with saturation 0.6 is rejected as brownish, but hue 25 with
            // saturation 0.9 passes.
            return h >= 10.0F && h <= 37.0F && s <= 0.82F;
        }

        public final boolean isNearBlack(float[] hsl) {
            return hsl[2] <= 0.05F;
        }

        public final boolean isNearWhite(float[] hsl) {
            return hsl[2] >= 0.95F;
        }
    };

    public final Map<ColorTarget, Swatch> targetSwatches;
    public final List<Swatch> swatches;
    public final List<ColorTarget> targets;
    /**
     * Claims are keyed by rgb, so two swatches with the same color share one claim.
     */
    public final SparseBooleanArray usedSwatchIds;
    /**
     * This is fixed in the constructor before generate runs, because score divides by its
     * population.
     */
    public final Swatch dominantSwatch;

    public ColorPalette(List<Swatch> swatches, List<ColorTarget> targets) {
        this.swatches = swatches;
        this.targets = targets;
        this.usedSwatchIds = new SparseBooleanArray();
        this.targetSwatches = new ArrayMap();
        this.dominantSwatch = this.findDominantSwatch();
    }

    public final Swatch findDominantSwatch() {
        // Starting at Integer.MIN_VALUE lets the first swatch always win; ties keep the earlier
        // swatch, and an empty list gives null.
        int maxPop = -2147483648;
        Swatch maxSwatch = null;
        int i = 0;

        for(int count = this.swatches.size(); i < count; ++i) {
            Swatch swatch = this.swatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxSwatch = swatch;
                maxPop = swatch.getPopulation();
            }
        }

        return maxSwatch;
    }

    public void generate() {
        int i = 0;

        for(int count = this.targets.size(); i < count; ++i) {
            ColorTarget target = this.targets.get(i);
            // Weights are normalized before any scoring for this target.
            target.normalizeWeights();
            this.targetSwatches.put(target, this.findSwatchForTarget(target));
        }

        // Claims are cleared after the pass, so a later generate starts with every swatch
        // available.
        this.usedSwatchIds.clear();
    }

    public final float score(Swatch swatch, ColorTarget target) {
        float[] hsl = swatch.getHsl();
        // The fallback of 1 keeps the population ratio from dividing by a missing dominant swatch.
        int dominantPopulation = this.dominantSwatch != null ? this.dominantSwatch.getPopulation() : 1;
        // For example, weight 0.24, target saturation 1.0 and swatch saturation 0.8 give 0.24 × (1
        // − 0.2) = 0.192; a weight of zero contributes nothing.
        float saturationScore = target.getSaturationWeight() > 0.0F ? target.getSaturationWeight() * (1.0F - Math.abs(hsl[1] - target.getTargetSaturation())) : 0.0F;
        float luminanceScore = target.getLightnessWeight() > 0.0F ? target.getLightnessWeight() * (1.0F - Math.abs(hsl[2] - target.getTargetLightness())) : 0.0F;
        // For example, population 500 against a dominant population of 1000 gives a ratio of 0.5,
        // which is then multiplied by the weight.
        float populationScore = target.getPopulationWeight() > 0.0F ? target.getPopulationWeight() * ((float)swatch.getPopulation() / (float)dominantPopulation) : 0.0F;
        return saturationScore + luminanceScore + populationScore;
    }

    public final Swatch findSwatchForTarget(ColorTarget target) {
        Swatch bestSwatch = this.findBestSwatch(target);
        // Only exclusive targets claim their swatch; a non-exclusive winner stays available to
        // later targets.
        if (bestSwatch != null && target.isExclusive()) {
            this.usedSwatchIds.append(bestSwatch.getRgb(), true);
        }

        return bestSwatch;
    }

    public final Swatch findBestSwatch(ColorTarget target) {
        // The first valid swatch is taken whatever its score, through the null check, and later
        // ones must score strictly higher, so ties keep the earlier swatch.
        float maxScore = 0.0F;
        Swatch maxScoreSwatch = null;
        int i = 0;

        for(int count = this.swatches.size(); i < count; ++i) {
            Swatch swatch = this.swatches.get(i);
            if (this.isValidSwatch(swatch, target)) {
                float score = this.score(swatch, target);
                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }

        return maxScoreSwatch;
    }

    public List<Swatch> getSwatches() {
        // This is a read-only view, so changes to the underlying list still show through.
        return Collections.unmodifiableList(this.swatches);
    }

    public final boolean isValidSwatch(Swatch swatch, ColorTarget target) {
        float[] hsl = swatch.getHsl();
        // The range bounds are inclusive, and swatches already claimed by rgb are excluded.
        return hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation() && hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness() && !this.usedSwatchIds.get(swatch.getRgb());
    }

    public static final class Builder {
        public final Bitmap bitmap;
        public final List<Swatch> swatches;
        public final List<ColorTarget> targets = new ArrayList();
        public int maxColors = 16;
        /**
         * resizeArea takes precedence in scaleBitmap; maxDimension is consulted only when
         * resizeArea is not positive.
         */
        public int resizeArea = RESIZE_BITMAP_AREA;
        public int maxDimension = -1;
        public final List<ColorPalette.SwatchFilter> filters = new ArrayList();
        /**
         * The region is given in the original bitmap's coordinates, and build rewrites it in place
         * when the bitmap is scaled.
         */
        public Rect region;
        private static final int RESIZE_BITMAP_AREA = 12544;

        public Builder(Bitmap bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                this.filters.add(ColorPalette.DEFAULT_FILTER);
                this.bitmap = bitmap;
                // Because swatches stays null, build always takes the bitmap path.
                this.swatches = null;
                // This order matters: earlier targets claim exclusive swatches before later ones
                // can.
                this.targets.add(ColorTarget.LIGHT_VIBRANT);
                this.targets.add(ColorTarget.VIBRANT);
                this.targets.add(ColorTarget.DARK_VIBRANT);
                this.targets.add(ColorTarget.LIGHT_MUTED);
                this.targets.add(ColorTarget.MUTED);
                this.targets.add(ColorTarget.DARK_MUTED);
            } else {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
        }

        public Builder setMaxColors(int colors) {
            this.maxColors = colors;
            return this;
        }

        public ColorPalette build() {
            List swatches;
            if (this.bitmap != null) {
                Bitmap bitmap = scaleBitmap(this.bitmap);
                // Map the region onto the scaled bitmap.
                if (this.region != null && bitmap != this.bitmap) {
                    double scale;
                    scale = (double)bitmap.getWidth() / (double)this.bitmap.getWidth();
                    this.region.left = (int)Math.floor((double)this.region.left * scale);
                    this.region.top = (int)Math.floor((double)this.region.top * scale);
                    this.region.right = Math.min((int)Math.ceil((double)this.region.right * scale), bitmap.getWidth());
                    this.region.bottom = Math.min((int)Math.ceil((double)this.region.bottom * scale), bitmap.getHeight());
                }

                int[] pixels = this.extractPixels(bitmap);
                // An empty filter list is passed to the quantizer as null.
                ColorQuantizer quantizer = new ColorQuantizer(pixels, this.maxColors, this.filters.isEmpty() ? null : this.filters.toArray(new ColorPalette.SwatchFilter[this.filters.size()]));
                // Only the scaled copy is recycled; the caller's bitmap is left untouched.
                if (bitmap != this.bitmap) {
                    bitmap.recycle();
                }

                swatches = quantizer.getQuantizedColors();
            } else {
                if (this.swatches == null) {
                    throw new AssertionError();
                }

                swatches = this.swatches;
            }

            ColorPalette palette = new ColorPalette(swatches, this.targets);
            palette.generate();
            return palette;
        }

        public final int[] extractPixels(Bitmap bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // The full bitmap is read first, and the region is then copied out of it row by row.
            int[] bitmapPixels = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(bitmapPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            if (this.region == null) {
                return bitmapPixels;
            } else {
                int regionWidth = this.region.width();
                int regionHeight = this.region.height();
                int[] pixels = new int[regionWidth * regionHeight];

                for(int row = 0; row < regionHeight; ++row) {
                    // For example, with bitmap width 10 and a region with left 2 and top 3, row 0
                    // starts copying at index 3 × 10 + 2 = 32.
                    System.arraycopy(bitmapPixels, (row + this.region.top) * bitmapWidth + this.region.left, pixels, row * regionWidth, regionWidth);
                }

                return pixels;
            }
        }

        public final Bitmap scaleBitmap(Bitmap bitmap) {
            double scaleRatio = -1.0D;
            if (this.resizeArea > 0) {
                int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                if (bitmapArea > this.resizeArea) {
                    // For example, 1000×1000 = 1,000,000 exceeds 12544, so the ratio is
                    // sqrt(0.012544) = 0.112 and the result is 112×112.
                    scaleRatio = Math.sqrt((double)this.resizeArea / (double)bitmapArea);
                }
            } else if (this.maxDimension > 0) {
                int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxDimension > this.maxDimension) {
                    scaleRatio = (double)this.maxDimension / (double)maxDimension;
                }
            }

            if (scaleRatio <= 0.0D) {
                // The same object is returned when no scaling is needed, which is what build's
                // identity checks rely on.
                return bitmap;
            } else {
                // Rounding up keeps each side at least one pixel; false turns off filtering while
                // scaling.
                return Bitmap.createScaledBitmap(bitmap, (int)Math.ceil((double)bitmap.getWidth() * scaleRatio), (int)Math.ceil((double)bitmap.getHeight() * scaleRatio), false);
            }
        }
    }

    public interface SwatchFilter {
        boolean isAllowed(int rgb, float[] hsl);
    }

    public static final class Swatch {
        public final int red;
        public final int green;
        public final int blue;
        public final int rgb;
        public final int population;
        /**
         * This guards text colors so they are computed once and then reused.
         */
        public boolean generated;
        public float[] hsl;
        public int bodyTextColor;
        public int titleTextColor;

        public Swatch(int color, int population) {
            this.red = Color.red(color);
            this.green = Color.green(color);
            this.blue = Color.blue(color);
            this.rgb = color;
            this.population = population;
        }

        // Prefers white text; falls back to black where white lacks contrast.
        public final void generateTextColors() {
            if (!this.generated) {
                // -1 is opaque white and -16777216 is opaque black; 4.5 and 3.0 are the contrast
                // ratios required for body and title text, and an alpha result of -1 is treated as
                // unusable.
                int lightBodyAlpha = ColorMath.calculateMinimumAlpha(-1, this.rgb, 4.5F);
                int lightTitleAlpha = ColorMath.calculateMinimumAlpha(-1, this.rgb, 3.0F);
                if (lightBodyAlpha != -1 && lightTitleAlpha != -1) {
                    this.bodyTextColor = ColorMath.setAlphaComponent(-1, lightBodyAlpha);
                    this.titleTextColor = ColorMath.setAlphaComponent(-1, lightTitleAlpha);
                    this.generated = true;
                } else {
                    int darkBodyAlpha = ColorMath.calculateMinimumAlpha(-16777216, this.rgb, 4.5F);
                    int darkTitleAlpha = ColorMath.calculateMinimumAlpha(-16777216, this.rgb, 3.0F);
                    if (darkBodyAlpha != -1 && darkTitleAlpha != -1) {
                        this.bodyTextColor = ColorMath.setAlphaComponent(-16777216, darkBodyAlpha);
                        this.titleTextColor = ColorMath.setAlphaComponent(-16777216, darkTitleAlpha);
                        this.generated = true;
                    } else {
                        // When neither color works for both roles, each role independently takes
                        // white if its own alpha exists, otherwise black.
                        this.bodyTextColor = lightBodyAlpha != -1 ? ColorMath.setAlphaComponent(-1, lightBodyAlpha) : ColorMath.setAlphaComponent(-16777216, darkBodyAlpha);
                        this.titleTextColor = lightTitleAlpha != -1 ? ColorMath.setAlphaComponent(-1, lightTitleAlpha) : ColorMath.setAlphaComponent(-16777216, darkTitleAlpha);
                        this.generated = true;
                    }
                }
            }
        }

        public int getRgb() {
            return this.rgb;
        }

        public float[] getHsl() {
            if (this.hsl == null) {
                // One array is reused and refilled on each call, so a caller holding an earlier
                // result sees it overwritten.
                this.hsl = new float[3];
            }

            ColorMath.rgbToHsl(this.red, this.green, this.blue, this.hsl);
            return this.hsl;
        }

        public int getPopulation() {
            return this.population;
        }

        public int getBodyTextColor() {
            this.generateTextColors();
            return this.bodyTextColor;
        }

        public int getTitleTextColor() {
            this.generateTextColors();
            return this.titleTextColor;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                Swatch swatch = (Swatch)o;
                // Equality uses rgb and population only, which matches hashCode.
                return this.population == swatch.population && this.rgb == swatch.rgb;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return 31 * this.rgb + this.population;
        }

        @Override
        public String toString() {
            // This calls the text color getters, so printing a swatch triggers text color
            // generation.
            return new StringBuilder(Swatch.class.getSimpleName()).append(" [RGB: #").append(Integer.toHexString(this.getRgb())).append(']').append(" [HSL: ").append(Arrays.toString(this.getHsl())).append(']').append(" [Population: ").append(this.population).append(']').append(" [Title Text: #").append(Integer.toHexString(this.getTitleTextColor())).append(']').append(" [Body Text: #").append(Integer.toHexString(this.getBodyTextColor())).append(']').toString();
        }
    }

}
