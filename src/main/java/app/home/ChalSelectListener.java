package app.home;

import com.models.live.datas.Chal;

/** Told of a channel taking focus. */
public interface ChalSelectListener {
    void handleChal(Chal channel);
}
