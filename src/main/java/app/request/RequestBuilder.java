/*
 * Chainable builder that takes a config and a listener, then produces a BuiltRequest from build.
 */
package app.request;

import com.google.android.gms.internal.ads.x91;

public interface RequestBuilder {
    RequestBuilder setConfig(x91 config);

    RequestBuilder setListener(RequestListener listener);

    BuiltRequest build();
}
