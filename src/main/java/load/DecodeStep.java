package load;

import java.util.List;

import util.Navigator;

/** One step of a LoadChain: its decoders, then the transcoder that turns the result on. */
public final class DecodeStep<Data, Resource, Transcode> {

    public final Class<Data> dataClass;
    public final Class<Resource> resourceClass;
    public final Class<Transcode> transcodeClass;
    public final List<?> decoders;
    public final Navigator transcoder;
    public final Object pool;

    public DecodeStep(Class<Data> dataClass, Class<Resource> resourceClass, Class<Transcode> transcodeClass,
                      List<?> decoders, Navigator transcoder, Object pool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.pool = pool;
    }
}
