/*
 * Locale-aware number helper: static methods read a locale's separators, parse input text and
 * normalize typed numbers, and each instance wraps one value floored to three decimals with a
 * NumberFormat for display. normalize chains parsing, flooring and instance formatting, then
 * re-attaches a trailing separator and zeros that formatting drops, so half-typed input survives
 * editing.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class PriceFormatter {
  private BigDecimal value;
  private NumberFormat format;

  // デフォルトの小数点区切り文字を取得する
  public static String getDefaultDecimalSeparator() {
    return getDecimalSeparator(Locale.getDefault());
  }

  // デフォルトの桁区切り文字を取得する
  public static String getDefaultGroupingSeparator() {
    return getGroupingSeparator(Locale.getDefault());
  }

  // Localeに対する小数点文字を取得する
  public static String getDecimalSeparator(Locale l) {
    return String.valueOf(new DecimalFormatSymbols(l).getDecimalSeparator());
  }

  // Localeに対する桁区切り文字を取得する
  public static String getGroupingSeparator(
      Locale l) {
    return String.valueOf(new DecimalFormatSymbols(l).getGroupingSeparator());
  }

  // デフォルトのロケールでPriceFormatterインスタンスを生成する
  public static PriceFormatter of(double value) {
    return of(value, Locale.getDefault());
  }

  // 指定したロケールでPriceFormatterインスタンスを生成する
  public static PriceFormatter of(double value, Locale locale) {
    PriceFormatter f = new PriceFormatter();
    f.format = NumberFormat.getNumberInstance(locale);
    try {
      // String.valueOf gives the double's shortest decimal text; NaN and infinities throw and
      // become 0. FLOOR rounds toward negative infinity: 1.2349 gives 1.234, but -1.2341 gives
      // -1.235.
      f.value = new BigDecimal(String.valueOf(value));
      // 小数第3位で丸める
      f.value = f.value.setScale(3, RoundingMode.FLOOR);
    } catch (NumberFormatException e) {
      f.value = new BigDecimal("0");
      AppLog.error("PriceFormatter", e);
    }
    return f;
  }

  // デフォルトのロケールで数値文字列をNumberに変換する
  public static Number parse(String value) {
    return parse(value, Locale.getDefault());
  }

  // 指定したロケールで数値文字列をNumberに変換する
  public static Number parse(String value, Locale locale) {
    // 桁区切り文字を消す
    String v = value.replaceAll("\\" + getGroupingSeparator(locale), "");
    // 入力数字なし及び小数点のみを０に変換する
    if ("".equals(v) || getDecimalSeparator(locale).equals(v)) {
      v = "0";
    }
    Number result = 0;
    try {
      // NumberFormat.parse reads the longest valid prefix and ignores trailing text; when nothing
      // parses, the error is logged and 0 is returned.
      result = NumberFormat.getNumberInstance(locale).parse(v);
    } catch (ParseException e) {
      AppLog.error("PriceFormatter", e);
    }
    return result;
  }

  // デフォルトのロケールで数値文字列を正規化する
  public static String normalize(String value) {
    return normalize(value, Locale.getDefault());
  }

  // 指定したロケールで数値文字列を正規化する
  // 正規化とは、ロケールに応じた桁区切り文字を使用して数値を表現すること
  // 例：1234.5678→1,234.567（さらに「.」の代わりに「,」を使うロケールであれば1.234,567)
  // 小数点以下最大3桁まで表現し、末尾の「0」は残しておく
  public static String normalize(String value, Locale locale) {
    // 数値に変換する
    Number n = parse(value, locale);
    BigDecimal b = new BigDecimal(n.toString());
    // 小数第3位で丸める
    b = b.setScale(3, RoundingMode.FLOOR);
    // デフォルトのロケールの桁区切り文字で出力する
    String result = PriceFormatter.of(b.doubleValue()).toString();
    // 最後が「.000」であれば「.000」を継ぎ足す
    if (value.matches("[0-9" + getGroupingSeparator(locale) + "]+\\"
        + getDecimalSeparator(locale) + "000(\\d)?$")) {
      // For example, 1.0005 floors to 1, formats as 1, and this branch restores .000; the optional
      // digit covers a fourth decimal typed after three zeros.
      result += getDecimalSeparator(locale) + "000";
    } else if (value.endsWith(getDecimalSeparator(locale) + "00")) {
      // 最後が「.00」であれば「.00」を継ぎ足す
      result += getDecimalSeparator(locale) + "00";
    } else if (value.endsWith(getDecimalSeparator(locale) + "0")) {
      // 最後が「.0」であれば「.0」を継ぎ足す
      result += getDecimalSeparator(locale) + "0";
    } else if (value.endsWith(getDecimalSeparator(locale))) {
      // 最後が「.」であれば「.」を継ぎ足す
      result += getDecimalSeparator(locale);
    }
    // Zeros are restored only directly after the separator: 5.0 stays 5.0, but 5.20 comes back as
    // 5.2 because formatting drops the zero.
    return result;
  }

  // 指定したサッフィックスを付けた文字列を返す
  public String appendSuffix(String suffix) {
    // The default number instance keeps at most three fraction digits and no trailing zeros, so
    // 12.300 prints as 12.3.
    return format.format(getValue()) + suffix;
  }

  // 小数第2位までの文字列に変換する
  public String toFixedString() {
    return String.format(Locale.getDefault(), "%.2f", value);
  }

  // double型の数値を取得する
  public double getValue() {
    return value.doubleValue();
  }

  // 指定した数で除算する
  public double divideBy(String divisor) {
    // BigDecimal.divide without a MathContext throws ArithmeticException when the quotient has no
    // finite decimal form, such as dividing 1 by 3; the divisor text must also be a valid
    // BigDecimal.
    return value.divide(new BigDecimal(divisor)).doubleValue();
  }

  // ロケールに応じた数値を表現した文字列を取得する
  @Override
  public String toString() {
    return format.format(getValue());
  }
}
