/*
 * Helpers for HTTP handling: building a byte Range header, reading Content-Length, finding a
 * status code or an I/O failure in an exception's cause chain, classifying authentication errors,
 * and checking a JWT's expiry. The cause-chain helpers walk getCause() from the given throwable
 * and stop at the first match. The JWT check scans the decoded payload as plain text rather than
 * parsing it as JSON.
 */
package app.rx2;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import live.hatch.exceptions.AuthenticationFailedException;
import live.hatch.exceptions.NoUserException;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import retrofit2.adapter.rxjava.HttpException;

public class NetworkUtil
{
    public static final int HTTP_CONFLICT = 409;
    public static final int HTTP_UNPROCESSABLE = 422;
    private static final String TAG = "NetworkUtil";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";
    private static final String JWT_EXP_KEY = "\"exp\"";
    private static final char DOT = '.';
    private static final char COLON = ':';
    private static final char COMMA = ',';
    private static final char CLOSE_BRACE = '}';


    /**
     * Example: offset 100 and size 50 give "bytes=100-149"; a size of 0 gives an end before the
     * start.
     */
    public static String rangeHeader(long offset, long size) {
        Log.d(TAG, "Range: " + offset + ", " + size);
        // content range last byte is inclusive
        return "bytes=" + offset + "-" + (offset + size - 1);
    }

    /**
     * Returns the first Content-Length value that parses as a long, or -1 if there is none. The
     * name match is case-sensitive, and an unparsable value is logged while the search goes on.
     */
    public static long contentLength(okhttp3.Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            String key = headers.name(i);
            if (HEADER_CONTENT_LENGTH.equals(key)) {
                String value = headers.value(i);
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Bad " + HEADER_CONTENT_LENGTH + " header: " + value);
                }
            }
        }
        return -1;
    }

    /**
     * Returns the outermost HttpException in the cause chain, or null when there is none or the
     * input is null.
     */
    public static HttpException findHttpException(Throwable ex) {
        while (ex != null) {
            if (ex instanceof HttpException) {
                return (HttpException) ex;
            }
            ex = ex.getCause();
        }
        return null;
    }

    /**
     * Returns the status of the outermost HttpException in the cause chain, or 0 when there is
     * none.
     */
    public static int httpCode(Throwable ex) {
        while (ex != null) {
            if (ex instanceof HttpException) {
                HttpException httpException = (HttpException) ex;
                return httpException.code();
            }
            ex = ex.getCause();
        }
        return 0;
    }

    /**
     * True only when the payload holds an "exp" value greater than the current UTC time in epoch
     * seconds; any missing part or parse failure gives false.
     */
    public static boolean isJwtUnexpired(String token) {
        try {
            byte[] payload;
            {
                int i1 = token.indexOf(DOT);
                if (i1 < 0) {
                    Log.e(TAG, "JWT token missing payload");
                    return false;
                }
                int i2 = token.indexOf(DOT, i1 + 1);
                // The payload is the second dot-separated segment, and with a single dot it runs
                // to the end of the token.
                String base64 = token.substring(i1 + 1, i2 > 0 ? i2 : token.length());
                payload = Base64.decode(base64, Base64.URL_SAFE);
            }
            final String payloadStr = new String(payload, StandardCharsets.UTF_8);

            long expirationTime;
            {
                // The key is found by text search, so the first quoted "exp" anywhere in the
                // payload is used.
                final int expKeyPos = payloadStr.indexOf(JWT_EXP_KEY);
                if (expKeyPos < 0) {
                    // no expiration date in token
                    return false;
                }
                final int valueStartPos = expKeyPos + JWT_EXP_KEY.length();
                final int valueColonPos = payloadStr.indexOf(COLON, valueStartPos);
                if (valueColonPos < 0) {
                    Log.e(TAG, "JWT expiration has no value");
                    return false;
                }
                // The value ends at the next comma, or at the closing brace when it is the last
                // field; for example "exp": 42} yields " 42", which is trimmed to 42.
                int valueEndPos = payloadStr.indexOf(COMMA, valueColonPos + 1);
                if (valueEndPos < 0) {
                    valueEndPos = payloadStr.indexOf(CLOSE_BRACE, valueColonPos + 1);
                    if (valueEndPos < 0) {
                        Log.e(TAG, "JWT payload ends prematurely");
                        return false;
                    }
                }
                String valueString = payloadStr.substring(valueColonPos + 1, valueEndPos);
                // A non-numeric value, such as a quoted string, throws NumberFormatException and
                // is handled by the catch below.
                expirationTime = Long.parseLong(valueString.trim());
            }

            long now = ZonedDateTime.now(ZoneOffset.UTC).toInstant().getEpochSecond();
            return now < expirationTime;
        } catch (Exception error) {
            Log.e(TAG, "JWT token parsing error", error);
            return false;
        }
    }

    /**
     * Only the outermost HttpException is compared, so a deeper one with the matching code is not
     * seen.
     */
    public static boolean hasHttpCode(final Throwable original, final int code) {
        final HttpException net = findHttpException(original);
        if (net == null) {
            return false;
        }
        return net.code() == code;
    }

    /**
     * True when e or any of its causes is an IOException.
     */
    public static boolean hasIoCause(Throwable e) {
        while (e != null) {
            if (e instanceof IOException) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }

    /**
     * An auth failure is a 401 from the outermost HttpException, or an exception that
     * ExceptionUtil.unwrapRuntime resolves to AuthenticationFailedException or NoUserException.
     */
    public static boolean isAuthError(Throwable e) {
        return hasHttpCode(e, 401)
                || ExceptionUtil.unwrapRuntime(e) instanceof AuthenticationFailedException
                || ExceptionUtil.unwrapRuntime(e) instanceof NoUserException
                ;
    }
}
