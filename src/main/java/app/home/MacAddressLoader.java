package app.home;

import com.coolcat.tv.R;
import com.linklib.utils.NetType;

public final class MacAddressLoader implements n6.d_2<String> {
    public final HomeSimpleFragment owner;

    public MacAddressLoader(HomeSimpleFragment homeSimpleFragment) {
        this.owner = homeSimpleFragment;
    }

    @Override
    public final void subscribe(n6.c_2<String> emitter) {
        u6.b_2.a_2<String> createEmitter = (u6.b_2.a_2) emitter;
        if (!createEmitter.a()) {
            // Only emits when the MAC text has not been shown yet.
            if (this.owner.macView.length() <= 0) {
                String mac = NetType.ETH.getMac(this.owner.g());
                // The MAC is lowercased with colons removed before formatting, e.g.
                // "AA:BB:CC:11:22:33" becomes "aabbcc112233".
                createEmitter.e(this.owner.getString(R.string.home_simple_page_mac_fmt, mac.toLowerCase().replaceAll(":", "")));
            }
            // b() runs even when nothing was emitted.
            createEmitter.b();
        }
    }
}
