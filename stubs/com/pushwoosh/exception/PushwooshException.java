// Stand-in for Pushwoosh's com.pushwoosh.exception.PushwooshException: a push service, and the
// served pushwoosh 4.12.2 lacks this API. The error type of a failed call.
package com.pushwoosh.exception;

public class PushwooshException extends Exception {
}
