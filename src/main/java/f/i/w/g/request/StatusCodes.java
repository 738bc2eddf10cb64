/*
 * Collects named HTTP status codes as interface constants. Once, when the interface is
 * initialized, it also builds the set retryStatusCodes from most of the standard 4xx codes.
 */
package f.i.w.g.request;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Interface fields are implicitly public static final. These are boxed Integer, so compare them
 * against an int or with equals: == between two Integer objects above 127 may compare different
 * instances.
 */
public interface StatusCodes {
    //1xx informational status codes
    Integer statusProcessing = 102;

    //2xx success status codes
    Integer statusOk = 200;

    //3xx redirection status codes
    Integer statusNotModified = 304;

    //4xx client error codes
    Integer statusBadRequest = 400;
    /**
     * 401 is left out of retryStatusCodes, as are the two non-standard codes and every non-4xx
     * code.
     */
    Integer statusUnauthorized = 401;
    Integer statusPaymentRequired = 402;
    Integer statusForbidden = 403;
    Integer statusNotFound = 404;
    Integer statusMethodNotAllowed = 405;
    Integer statusNotAcceptable = 406;
    Integer statusConflict = 409;
    Integer statusGone = 410;
    Integer statusLengthRequired = 411;
    Integer statusPreconditionFailed = 412;
    Integer statusPayloadTooLarge = 413;
    Integer statusUriTooLong = 414;
    Integer statusUnsupportedMediaType = 415;
    Integer statusRangeNotSatisfiable = 416;
    Integer statusExpectationFailed = 417;
    Integer statusLocked = 423;
    Integer statusFailedDependency = 424;
    Integer statusUpgradeRequired = 426;
    Integer statusPreconditionRequired = 428;
    Integer statusRequestHeaderFieldsTooLarge = 431;

    //non-standard 4xx status codes
    Integer statusVendor441 = 441;
    Integer statusVendor443 = 443;

    //4xx legal status code
    Integer statusUnavailableForLegalReasons = 451;

    /**
     * The set holds 21 codes. Lookups use equals, so contains(412) is true and contains(401) is
     * false.
     */
    Set<Integer> retryStatusCodes = buildRetryStatusCodes();

    /**
     * Boxed Integer fields are not compile-time constants, so they are set in textual order.
     * retryStatusCodes is declared after all of them, so this method reads no nulls. Moving that
     * field above them would put nulls into the set.
     */
    static Set<Integer> buildRetryStatusCodes() {
        return new HashSet<>(Arrays.asList(statusBadRequest,
                statusPaymentRequired,
                statusForbidden,
                statusNotFound,
                statusMethodNotAllowed,
                statusNotAcceptable,
                statusConflict,
                statusGone,
                statusLengthRequired,
                statusPreconditionFailed,
                statusPayloadTooLarge,
                statusUriTooLong,
                statusUnsupportedMediaType,
                statusRangeNotSatisfiable,
                statusExpectationFailed,
                statusLocked,
                statusFailedDependency,
                statusUpgradeRequired,
                statusPreconditionRequired,
                statusRequestHeaderFieldsTooLarge,
                statusUnavailableForLegalReasons));
    }
}
