package androidx.core.util

import android.content.ClipData
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.ContentInfo

// Static wrappers around platform builder constructors.
object PlatformBuilders {
    /**
     * Typeface.CustomFallbackBuilder exists only from API 29, so callers must check the SDK level
     * before reaching this, or class loading fails on older devices.
     */
    @JvmStatic
    fun createCustomFallbackBuilder(family: FontFamily): Typeface.CustomFallbackBuilder {
        // Callers must check for API 29 or higher before calling this.
        return Typeface.CustomFallbackBuilder(family)
    }

    /**
     * Font.Builder also exists only from API 29, so callers need the same SDK check.
     */
    @JvmStatic
    fun createFontBuilder(font: Font): Font.Builder {
        return Font.Builder(font)
    }

    /**
     * FontFamily.Builder is API 29 only too; the given font becomes the family's first member.
     */
    @JvmStatic
    fun createFontFamilyBuilder(font: Font): FontFamily.Builder {
        return FontFamily.Builder(font)
    }

    /**
     * PrecomputedText.Params.Builder requires API 28 or higher.
     */
    @JvmStatic
    fun createParamsBuilder(paint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(paint)
    }

    /**
     * ContentInfo.Builder requires API 31 or higher. The int is the content's source (one of
     * ContentInfo.SOURCE_*), the platform builder's second argument; flags are set on the builder.
     */
    @JvmStatic
    fun createContentInfoBuilder(data: ClipData, source: Int): ContentInfo.Builder {
        return ContentInfo.Builder(data, source)
    }

    /**
     * This copies the fields of an existing ContentInfo into a new builder.
     */
    @JvmStatic
    fun createContentInfoBuilderFrom(info: ContentInfo): ContentInfo.Builder {
        // The copy keeps the original's clip and source, so setting flags on it leaves those
        // unchanged.
        return ContentInfo.Builder(info)
    }

    @JvmStatic
    fun noOp() {}

    @JvmStatic
    fun noOp1() {}

    @JvmStatic
    fun noOp2() {}
}
