// Stand-in for Pushwoosh's com.pushwoosh.function.Callback: a push service, and the served
// pushwoosh 4.12.2 lacks this API. Receives the result of a call.
package com.pushwoosh.function;

import com.pushwoosh.exception.PushwooshException;

public interface Callback<T, E extends PushwooshException> {

    void process(Result<T, E> result);
}
