/*
 * Decides whether a range of characters is right to left, implementing
 * TextDirectionHeuristicCompat. A TextDirectionAlgorithm's checkRun answers 0 for right to left, 1
 * for left to right and 2 for undecided, and doCheck turns 2 into getDefaultValue(). isRtl
 * validates the range first and, with no algorithm, returns the default without scanning. The four
 * constants pair FirstStrong or no algorithm with a fixed default, while LocaleHeuristic's default
 * comes from the device locale.
 */
package unnamed;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextUtilsCompat;

import java.nio.CharBuffer;
import java.util.Locale;

public final class TextDirectionHeuristics {
  public static class AnyStrong implements TextDirectionAlgorithm {
    public static final AnyStrong INSTANCE_RTL = new AnyStrong(true);
    public final boolean mLookForRtl;

    public AnyStrong(boolean lookForRtl) {
      this.mLookForRtl = lookForRtl;
    }

    @Override
    public int checkRun(CharSequence cs, int start, int count) {
      int end = start + count;
      boolean haveStrong = false;
      int i = start;
      while (i < end) {
        switch (TextDirectionHeuristics.directionToTriState(Character.getDirectionality(cs.charAt(i)))) {
          case 0:
            if (this.mLookForRtl) {
              return 0;
            }
            break;
          case 1:
            if (!this.mLookForRtl) {
              return 1;
            }
            break;
          default:
            // characters without a strong direction are skipped
            i++;
            continue;
        }
        haveStrong = true;
        i++;
      }
      if (!haveStrong) {
        return 2;
      }
      if (this.mLookForRtl) {
        return 1;
      }
      return 0;
    }
  }

  public static class FirstStrong implements TextDirectionAlgorithm {
    public static final FirstStrong INSTANCE = new FirstStrong();

    @Override
    public int checkRun(CharSequence cs, int start, int count) {
      int result = 2;
      int end = start + count;
      int i = start;
      while (i < end && result == 2) {
        result = TextDirectionHeuristics.directionToTriStateNeutral(Character.getDirectionality(cs.charAt(i)));
        i++;
      }
      return result;
    }
  }

  public static class LocaleHeuristic extends TextDirectionHeuristicBase {
    public static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

    public LocaleHeuristic() {
      super(null);
    }

    @Override
    public boolean getDefaultValue() {
      // 1 is the right-to-left layout direction, so a Hebrew or Arabic default locale gives true.
      return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }
  }

  public static abstract class TextDirectionHeuristicBase implements TextDirectionHeuristicCompat {
    public final TextDirectionAlgorithm mAlgorithm;

    public abstract boolean getDefaultValue();

    public TextDirectionHeuristicBase(TextDirectionAlgorithm algorithm) {
      this.mAlgorithm = algorithm;
    }

    public final boolean doCheck(CharSequence text, int start, int count) {
      switch (this.mAlgorithm.checkRun(text, start, count)) {
        case 0:
          return true;
        case 1:
          return false;
        default:
          return getDefaultValue();
      }
    }

    @Override
    public boolean isRtl(char[] array, int start, int count) {
      return isRtl(CharBuffer.wrap(array), start, count);
    }

    @Override
    public boolean isRtl(CharSequence str, int start, int count) {
      // Length 10, count 4 and start 7 gives 6 < 7 and throws. Testing length - count against
      // start cannot overflow, which start + count could for very large values.
      if (str == null || start < 0 || count < 0 || str.length() - count < start) {
        throw new IllegalArgumentException();
      } else if (this.mAlgorithm == null) {
        return getDefaultValue();
      } else {
        return doCheck(str, start, count);
      }
    }
  }

  public interface TextDirectionAlgorithm {
    int checkRun(CharSequence charSequence, int i, int i2);
  }

  public static final TextDirectionHeuristicCompat FIRSTSTRONG_LTR = new TextDirectionHeuristicInternal(FirstStrong.INSTANCE, false);
  public static final TextDirectionHeuristicCompat FIRSTSTRONG_RTL = new TextDirectionHeuristicInternal(FirstStrong.INSTANCE, true);
  /**
   * With no algorithm, isRtl returns these fixed defaults for any valid range without reading the
   * text.
   */
  public static final TextDirectionHeuristicCompat LTR = new TextDirectionHeuristicInternal(null, false);
  public static final TextDirectionHeuristicCompat RTL = new TextDirectionHeuristicInternal(null, true);

  public static class TextDirectionHeuristicInternal extends TextDirectionHeuristicBase {
    public final boolean mDefaultIsRtl;

    public TextDirectionHeuristicInternal(TextDirectionAlgorithm algorithm, boolean defaultIsRtl) {
      super(algorithm);
      this.mDefaultIsRtl = defaultIsRtl;
    }

    @Override
    public boolean getDefaultValue() {
      return this.mDefaultIsRtl;
    }
  }

  static {
    // touches the shared instances so that their classes get initialized
    AnyStrong anyStrong = AnyStrong.INSTANCE_RTL;
    LocaleHeuristic localeHeuristic = LocaleHeuristic.INSTANCE;
  }

  /**
   * Character.DIRECTIONALITY_LEFT_TO_RIGHT (0) maps to 1, RIGHT_TO_LEFT (1) and
   * RIGHT_TO_LEFT_ARABIC (2) map to 0, and everything else maps to 2.
   */
  public static int directionToTriState(int direction) {
    switch (direction) {
      case 0:
        return 1;
      case 1:
      case 2:
        return 0;
      default:
        return 2;
    }
  }

  /**
   * Like directionToTriState, but also counts the embedding and override marks: 14 and 15 give 1,
   * and 16 and 17 give 0.
   */
  public static int directionToTriStateNeutral(int direction) {
    switch (direction) {
      case 0:
      case 14:
      case 15:
        return 1;
      case 1:
      case 2:
      case 16:
      case 17:
        return 0;
      default:
        return 2;
    }
  }
}
