/*
 * Abstract built request whose subclasses supply its metadata, body and headers through three
 * getters.
 */
package app.request;

import com.google.android.gms.internal.ads.ig3;
import com.google.android.gms.internal.ads.rv1;
import com.google.android.gms.internal.ads.vz2;

public abstract class BuiltRequest {
    public abstract rv1 getMetadata();

    public abstract vz2 getBody();

    public abstract ig3 getHeaders();
}
