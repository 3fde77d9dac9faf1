/*
 * Base for parsers that turn a RawText into a ParseResult, each returning null for text it does
 * not recognize. resolve offers the text to the registered parsers in array order and takes the
 * first non-null result. When no parser matches, it falls back to a PlainResult of the raw text.
 * The static helpers give subclasses shared steps: BOM stripping, digit checks, extraction of
 * prefix-tagged values ended by a terminator with backslash escapes, query-string parsing with URL
 * decoding, and hex digit values.
 */
package uri;

import h6.RawText;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class UriParser {
   /**
    * Order matters: resolve stops at the first parser that returns non-null, so a parser that
    * accepts a text hides every parser after it.
    */
   private static final UriParser[] parsers = new UriParser[]{
         new HttpUriParser(),
         new TelUriParser(),
         new GeoUriParser(),
         new SmsUriParser(),
         new MmsUriParser(),
         new FileUriParser(),
         new ContentUriParser(),
         new IntentUriParser(),
         new MailtoParser(),
         new MarketUriParser(),
         new VideoUriParser(),
         new WebcalUriParser(),
         new NewsUriParser(),
         new KeyUriParser(),
         new ShareUriParser(),
         new DataUriParser(),
         new PayUriParser(),
         new TextUriParser(),
         new LinkUriParser(),
         new InviteUriParser()
   };

   private static final Pattern DIGITS_PATTERN = Pattern.compile("\\d+");
   private static final Pattern AMPERSAND_PATTERN = Pattern.compile("&");
   private static final Pattern EQUALS_PATTERN = Pattern.compile("=");
   private static final String BOM = "\ufeff";

   /**
    * Splits only at the first '=', so "a=b=c" gives key "a" and value "b=c". A pair with no '=' is
    * ignored. A value that URLDecoder rejects drops just that pair, and a repeated key keeps its
    * last value.
    */
   private static void parsePair(CharSequence pair, Map<String, String> result) {
      String[] parts = EQUALS_PATTERN.split(pair, 2);
      if (parts.length == 2) {
         String key = parts[0];
         String value = parts[1];

         try {
            result.put(key, urlDecode(value));
         } catch (IllegalArgumentException ignored) {
         }
      }
   }

   public abstract ParseResult parse(RawText rawText);

   /**
    * Removes one leading U+FEFF only; a byte-order mark anywhere else in the text stays.
    */
   public static String stripBom(RawText rawText) {
      String text = rawText.getText();
      if (text.startsWith("\ufeff")) {
         text = text.substring(1);
      }

      return text;
   }

   /**
    * True only when value is non-null and length is positive and equal to value's length, with
    * every character a digit. ("0123", 4) is true, ("12a4", 4) is false.
    */
   public static boolean isDigitsOfLength(CharSequence value, int length) {
      return value != null && length > 0 && length == value.length() && DIGITS_PATTERN.matcher(value).matches();
   }

   /**
    * Checks the span from offset to offset + length. A span that runs past the end gives false
    * instead of throwing: ("ab123", 2, 3) is true, ("ab12", 2, 3) is false.
    */
   public static boolean isDigitsAt(CharSequence value, int offset, int length) {
      boolean matches = false;
      if (value != null && length > 0) {
         int end = offset + length;
         if (value.length() >= end) {
            boolean digits = DIGITS_PATTERN.matcher(value.subSequence(offset, end)).matches();
            if (digits) {
               matches = true;
            }
         }
      }

      return matches;
   }

   // Collects the values that follow each occurrence of the prefix up to an unescaped terminator.
   public static String[] extractValues(String prefix, String text, char terminator, boolean trim) {
      int length = text.length();
      int searchFrom = 0;
      ArrayList values = null;

      while(searchFrom < length) {
         int prefixIndex = text.indexOf(prefix, searchFrom);
         if (prefixIndex < 0) {
            break;
         }

         boolean searching = true;
         int valueStart = prefixIndex + prefix.length();
         int end = valueStart;

         while(searching) {
            // A terminator preceded by a backslash is escaped, so the search resumes one past it.
            // If no terminator follows, the open value is dropped and the outer loop ends. Tracing
            // ("N:", "N:a\;b;N:c;", ';', false) gives ["a;b", "c"].
            end = text.indexOf(terminator, end);
            int next;
            if (end < 0) {
               next = text.length();
            } else {
               if (text.charAt(end - 1) == '\\') {
                  ++end;
                  continue;
               }

               if (values == null) {
                  values = new ArrayList(3);
               }

               String value = unescape(text.substring(valueStart, end));
               if (trim) {
                  value = value.trim();
               }

               // Values that are empty, after trimming when trim is set, are skipped. When nothing
               // is collected the result is null, not an empty array.
               if (!value.isEmpty()) {
                  values.add(value);
               }

               next = end + 1;
            }

            searching = false;
            searchFrom = next;
         }
      }

      String[] result;
      if (values != null && !values.isEmpty()) {
         result = (String[])values.toArray(new String[values.size()]);
      } else {
         result = null;
      }

      return result;
   }

   public static String extractFirst(String prefix, String text, char terminator, boolean trim) {
      String[] values = extractValues(prefix, text, terminator, trim);
      String first;
      if (values == null) {
         first = null;
      } else {
         first = values[0];
      }

      return first;
   }

   /**
    * The newline goes before the value, so a builder filled from empty starts with '\n'. A null
    * value is skipped entirely.
    */
   public static void appendLine(String value, StringBuilder builder) {
      if (value != null) {
         builder.append('\n');
         builder.append(value);
      }
   }

   /**
    * Unlike appendLine, null elements are not skipped, and StringBuilder appends them as "null".
    */
   public static void appendLines(String[] values, StringBuilder builder) {
      if (values != null) {
         int count = values.length;
         int index = 0;

         while(index < count) {
            String value = values[index];
            builder.append('\n');
            builder.append(value);
            ++index;
         }
      }
   }

   public static Map<String, String> parseQuery(String uri) {
      // 63 is '?'. Everything after the first '?' is split on '&'. With no '?' the result is null;
      // otherwise it is a map that may be empty. "x?a=1&b=%20" gives {a=1, b= }.
      int queryStart = uri.indexOf(63);
      HashMap params;
      if (queryStart < 0) {
         params = null;
      } else {
         params = new HashMap(3);
         String[] pairs = AMPERSAND_PATTERN.split(uri.substring(queryStart + 1));
         int count = pairs.length;

         for(int index = 0; index < count; ++index) {
            parsePair(pairs[index], params);
         }
      }

      return params;
   }

   public static ParseResult resolve(RawText rawText) {
      UriParser[] allParsers = parsers;
      int count = allParsers.length;
      int index = 0;

      ParseResult result;
      while(true) {
         if (index >= count) {
            // Fallback when every parser returned null; the second field is left null.
            result = new PlainResult(rawText.getText(), (String)null);
            break;
         }

         ParseResult parsed = allParsers[index].parse(rawText);
         if (parsed != null) {
            result = parsed;
            break;
         }

         ++index;
      }

      return result;
   }

   /**
    * Each backslash that is not itself escaped is removed, so a doubled backslash becomes one and
    * a trailing lone backslash disappears: "a\;b" becomes "a;b". The builder capacity is length -
    * 1 because at least one character is dropped.
    */
   public static String unescape(String value) {
      int index = value.indexOf('\\');
      String result;
      if (index < 0) {
         result = value;
      } else {
         int length = value.length();
         StringBuilder builder = new StringBuilder(length - 1);
         char[] chars = value.toCharArray();
         builder.append(chars, 0, index);
         boolean escaped = false;

         while(true) {
            if (index >= length) {
               result = builder.toString();
               break;
            }

            char current = chars[index];
            if (!escaped && current == '\\') {
               escaped = true;
               ++index;
            } else {
               builder.append(current);
               ++index;
               escaped = false;
            }
         }
      }

      return result;
   }

   /**
    * UTF-8 is always supported by Java, so the catch does not fire in practice. URLDecoder turns
    * '+' into a space and throws IllegalArgumentException on a malformed '%' escape, which
    * parsePair catches.
    */
   public static String urlDecode(String value) {
      try {
         String decoded = URLDecoder.decode(value, "UTF-8");
         return decoded;
      } catch (UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Lets a single optional value fill an array-typed field; null stays null.
    */
   public static String[] wrapInArray(String value) {
      String[] result;
      if (value == null) {
         result = null;
      } else {
         result = new String[]{value};
      }

      return result;
   }

   /**
    * 48, 97 and 65 are the codes of '0', 'a' and 'A'. So 'c' gives 99 - 97 + 10 = 12, and any
    * non-hex character gives -1.
    */
   public static int hexDigitValue(char digit) {
      int value;
      if (digit >= '0' && digit <= '9') {
         value = digit - 48;
      } else {
         if (digit >= 'a' && digit <= 'f') {
            value = digit - 97 + 10;
         } else if (digit >= 'A' && digit <= 'F') {
            value = digit - 65 + 10;
         } else {
            value = -1;
         }
      }

      return value;
   }
}
