package app.yekan.presentation.developer;

import kotlin.jvm.functions.Function1;

import okhttp3.Response;

/**
 * This class turns a finished test response that could not be parsed as SVG into a FAILED result.
 * It records the HTTP status, message, URL, size, elapsed time and the error text.
 */
public final class BankIconTestFailureUpdate implements Function1 {
    public final long $elapsed;
    public final byte[] $requestBytes;
    public final String $requestUrl;
    public final Throwable $t;
    public final Response $response;

    public BankIconTestFailureUpdate(Response response, String str, byte[] bArr, long j, Throwable th) {
        this.$response = response;
        this.$requestUrl = str;
        this.$requestBytes = bArr;
        this.$elapsed = j;
        this.$t = th;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        BankIconTestResult result = (BankIconTestResult) obj;
        // Only the failure fields are replaced. The bank, URL and preview bytes stay as they are in
        // the copied result. The byte
        // count comes from the request array, so that array must not be null.
        return result.copy(result.getBank(), result.getUrl(), BankIconTestState.FAILED, Integer.valueOf(this.$response.code()), this.$response.message(), this.$requestUrl, Long.valueOf(this.$requestBytes.length), Long.valueOf(this.$elapsed), "Invalid SVG: " + this.$t.getClass().getSimpleName() + ": " + this.$t.getMessage(), result.getPreviewBytes());
    }
}
