/*
 * Implements BuiltRequest and RequestBuilder as anonymous classes. It checks that a caller can
 * write their methods and that each setter returns the builder, so the calls chain down to
 * build().
 */
package app.request;

import static org.junit.Assert.assertSame;

import com.google.android.gms.internal.ads.ig3;
import com.google.android.gms.internal.ads.rv1;
import com.google.android.gms.internal.ads.vz2;
import com.google.android.gms.internal.ads.x91;

import org.junit.Test;

public class RequestBuilderTest {

    @Test
    public void aCallerImplementsBothTypesAndChainsTheSetters() {
        BuiltRequest request = new BuiltRequest() {
            public rv1 getMetadata() { return new rv1(); }
            public vz2 getBody() { return new vz2(); }
            public ig3 getHeaders() { return new ig3(); }
        };
        RequestBuilder builder = new RequestBuilder() {
            public RequestBuilder setConfig(x91 config) { return this; }
            public RequestBuilder setListener(RequestListener listener) { return this; }
            public BuiltRequest build() { return request; }
        };
        // assertSame checks identity: build() must return the very object made above, not merely
        // an equal one.
        assertSame(request, builder.setConfig(new x91()).setListener(new RequestListener() { }).build());
    }
}
