// Stand-in for Pushwoosh's com.pushwoosh.function.Result: a push service, and the served
// pushwoosh 4.12.2 lacks this API. Says whether a call succeeded.
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public class Result<T, E extends PushwooshException> {

    private final boolean success;

    public Result(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
