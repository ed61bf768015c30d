package app.channels;

import com.models.live.datas.Chal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live channel groups by name, in order: the favourite and watched channels first, then the
 * data host's groups. TokenRequest fills it at sign-in.
 */
public final class ChannelStore {
    public static final Map<String, ArrayList<Chal>> groups = new LinkedHashMap<>();
}
