/*
 * Update function applied to the current BankIconTestResult once an HTTP response is in. It
 * returns a copy whose state, status code, message, label, body size and duration come from the
 * response, and variant picks whether the outcome is failed or successful.
 */
package app.yekan.presentation.developer;

import kotlin.jvm.functions.Function1;

import okhttp3.Response;

public final class BankIconTestResponseMapper implements Function1 {
   // 0 maps a failed response, anything else a successful one
   public final int variant;
   public final Response $response;
   public final String $label;
   public final byte[] $bodyBytes;
   public final long $durationMillis;

   public BankIconTestResponseMapper(Response response, String label, byte[] bodyBytes, long durationMillis, int variant) {
      this.variant = variant;
      this.$response = response;
      this.$label = label;
      this.$bodyBytes = bodyBytes;
      this.$durationMillis = durationMillis;
   }

   @Override
   public final Object invoke(Object current) {
      BankIconTestResult result = (BankIconTestResult) current;
      switch (this.variant) {
         case 0: {
            BankIconTestState failedState = BankIconTestState.FAILED;
            Integer code = this.$response.code();
            String message = this.$response.message();
            // A failed response may have no body bytes; then body size is null rather than 0.
            Long bodySize = this.$bodyBytes != null ? Long.valueOf(this.$bodyBytes.length) : null;
            Long duration = this.$durationMillis;
            // For code 404 with message Not Found this yields "HTTP 404 Not Found", read again
            // from the response.
            String error = "HTTP " + this.$response.code() + " " + this.$response.message();
            // The bank, URL and preview bytes are kept from the current result.
            return result.copy(result.getBank(), result.getUrl(), failedState, code, message, this.$label, bodySize, duration, error, result.getPreviewBytes());
         }
         default: {
            BankIconTestState successState = BankIconTestState.SUCCESS;
            Integer code = this.$response.code();
            String message = this.$response.message();
            // bodyBytes must be non-null on this path, because its length is read directly.
            Long bodySize = (long) this.$bodyBytes.length;
            Long duration = this.$durationMillis;
            // The error is null and the bytes are kept on success; bank and URL stay.
            return result.copy(result.getBank(), result.getUrl(), successState, code, message, this.$label, bodySize, duration, null, this.$bodyBytes);
         }
      }
   }
}
