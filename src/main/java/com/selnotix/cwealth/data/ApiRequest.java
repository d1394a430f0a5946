package com.selnotix.cwealth.data;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Base of the requests whose answer is not JSON (web pages taken as text): a subclass turns the
 * network response into T in parseNetworkResponse, and the result goes to the listener.
 */
public abstract class ApiRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;

    /**
     * The error listener goes to Volley's Request; only the success listener is kept here.
     */
    public ApiRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener may be null, in which case the parsed result is dropped without notice.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
