/*
 * Holds, in final fields set once, the data, resource and result classes of a load and its
 * DecodeSteps, which share the data and result classes but may each use their own resource class.
 */
package load;

import java.util.List;

/** The decode steps that take data of one class to a result of another. */
public final class LoadChain<Data, Resource, Transcode> {

    public final Class<Data> dataClass;
    public final Class<Resource> resourceClass;
    public final Class<Transcode> transcodeClass;
    public final List<DecodeStep<Data, ?, Transcode>> steps;
    public final Object pool;

    public LoadChain(Class<Data> dataClass, Class<Resource> resourceClass, Class<Transcode> transcodeClass,
                     List<DecodeStep<Data, ?, Transcode>> steps, Object pool) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.steps = steps;
        this.pool = pool;
    }
}
