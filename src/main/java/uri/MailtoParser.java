/*
 * Recognizes text that begins with "smtp:" or "SMTP:" and builds a MailtoResult of address,
 * subject and body. Any other text yields null, so UriParser.resolve tries the next parser.
 */
package uri;

import h6.RawText;

public final class MailtoParser extends UriParser {
   @Override
   public MailtoResult parse(RawText rawText) {
      String text = stripBom(rawText);
      MailtoResult result;
      if (!text.startsWith("smtp:") && !text.startsWith("SMTP:")) {
         result = null;
      } else {
         String rest = text.substring(5);
         int colonIndex = rest.indexOf(':');
         String subject;
         String address;
         String body;
         if (colonIndex >= 0) {
            subject = rest.substring(colonIndex + 1);
            address = rest.substring(0, colonIndex);
            int bodyIndex = subject.indexOf(':');
            if (bodyIndex >= 0) {
               body = subject.substring(bodyIndex + 1);
               subject = subject.substring(0, bodyIndex);
            } else {
               body = null;
            }
         } else {
            subject = null;
            address = rest;
            body = null;
         }

         result = new MailtoResult(address, subject, body, "mailto:" + address);
      }

      return result;
   }
}
