package app.home;

import com.coolcat.tv.R;
import com.linklib.utils.NetType;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class MacAddressLoader implements ObservableOnSubscribe<String> {
    public final HomeSimpleFragment owner;

    public MacAddressLoader(HomeSimpleFragment homeSimpleFragment) {
        this.owner = homeSimpleFragment;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        if (!emitter.isDisposed()) {
            // Only emits when the MAC text has not been shown yet.
            if (this.owner.macView.length() <= 0) {
                String mac = NetType.ETH.getMac(this.owner.getContext());
                // The MAC is lowercased with colons removed before formatting, e.g.
                // "AA:BB:CC:11:22:33" becomes "aabbcc112233".
                emitter.onNext(this.owner.getString(R.string.home_simple_page_mac_fmt, mac.toLowerCase().replaceAll(":", "")));
            }
            // onComplete() runs even when nothing was emitted.
            emitter.onComplete();
        }
    }
}
