/*
 * HTTP server built on AServer with NanoHTTPD session and response types. A parser converts
 * sessions into IRequest, and this class forwards each request to a treatment station and returns
 * that station's IResponse unchanged. The short constructor uses DefaultTransportParser and the
 * shared default station.
 */
package com.ellaza.android.manager.transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.manager.transport.sortation.AParser;
import com.ellaza.android.manager.transport.sortation.ATreatmentStation;
import com.ellaza.android.manager.transport.sortation.DefaultTransportParser;
import com.ellaza.android.manager.transport.sortation.DefaultTreatmentStation;
import fi.iki.elonen.NanoHTTPD;

final public class TransportServer extends AServer<IRequest, IResponse> {
    /**
     * Fixed at construction, so every request this server handles goes to the same station.
     */
    private final ATreatmentStation<IRequest, IResponse> mSortedStation;

    public TransportServer(@Nullable final String hostname, final int port) {
        this(hostname, port, new DefaultTransportParser(), DefaultTreatmentStation.InstanceHolder
                .DEFAULT_TREATMENT_STATION);
    }

    public TransportServer(@Nullable final String hostname, final int port, @NonNull AParser<NanoHTTPD
            .IHTTPSession, IRequest, IResponse, NanoHTTPD.Response> parser, @NonNull ATreatmentStation<IRequest, IResponse>
            treatmentStation) {
        super(hostname, port, parser);
        mSortedStation = treatmentStation;
    }

    @NonNull
    @Override
    final protected IResponse handle(@Nullable IRequest request) {
        return mSortedStation.handle(request);
    }
}
