package app.home;

import com.models.live.datas.Chal;

/** Told of a click on a channel. */
public interface ChalClickListener {
    void handleChal(Chal channel);
}
