/*
 * Holds the classes and parts of one decode stage in final fields set once by the constructor; it
 * does no decoding itself, and LoadChain keeps a list of such steps.
 */
package load;

import java.util.List;

/** One step of a LoadChain: its decoders, then the transcoder that turns the result on. */
public final class DecodeStep<Data, Resource, Transcode> {

    public final Class<Data> dataClass;
    public final Class<Resource> resourceClass;
    public final Class<Transcode> transcodeClass;
    public final List<?> decoders;
    public final Transcoder transcoder;
    public final Object pool;

    public DecodeStep(Class<Data> dataClass, Class<Resource> resourceClass, Class<Transcode> transcodeClass,
                      List<?> decoders, Transcoder transcoder, Object pool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.decoders = decoders;
        this.transcoder = transcoder;
        this.pool = pool;
    }
}
