/*
 * Holds a TypeKey-to-LoadChain map and an atomic TypeKey slot. It also holds one shared
 * EMPTY_CONVERTER chain, typed Object throughout, with a single DecodeStep that has an empty list
 * and a new Transcoder.
 */
package app.timeline;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.TypeKey;

import load.DecodeStep;
import load.LoadChain;

import load.Transcoder;

public final class ConverterRegistry {

    public final ArrayMap<TypeKey, LoadChain<?, ?, ?>> converters = new ArrayMap<>();
    public final AtomicReference<TypeKey> cacheKey = new AtomicReference<>();
    public static final LoadChain<?, ?, ?> EMPTY_CONVERTER = new LoadChain<>(Object.class, Object.class, Object.class, Collections.singletonList(new DecodeStep<>(Object.class, Object.class, Object.class, Collections.emptyList(), new Transcoder(), null)), null);

}
