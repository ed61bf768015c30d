/*
 * Runs the data step after sign-in on whatever thread subscribes. It reads the kind tree and then
 * the live channel groups from the data host, parses them with org.json, and stores them in
 * KindHelper and ChannelStore. Only then does it emit TRUE. Any exception thrown by getJson or by
 * a missing JSON field leaves subscribe, and RxJava's create turns it into onError. If kinds fail,
 * the channels are not loaded at all, and if channels fail, the kinds are already stored.
 */
package app.nav;

import android.content.Context;

import app.channels.ChannelStore;
import com.coolcat.tv.R;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.HostUtil;
import com.models.live.datas.Chal;
import com.models.live.datas.SamedayEpgBean;
import com.vod.db.datas.VodKind;
import com.vod.helpers.KindHelper;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import navigation.Navigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The step after a sign-in: loads the kinds (into KindHelper) and the live channel groups (into
 * ChannelStore) from the data host, then emits TRUE and completes. A failed load ends in onError.
 */
public class TokenRequest implements ObservableOnSubscribe<Boolean> {
    public final Navigator navigator;
    public final Context context;

    public TokenRequest(Navigator navigator, Context context) {
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // Kinds are loaded before channels, so a failure while reading kinds stops the channel
        // request from being made.
        loadKinds(HostUtil.Ins().getJson("/api/kinds"));
        loadChannels(HostUtil.Ins().getJson("/api/live"));
        // Skipped after disposal, but the loaded data has still been stored.
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }

    private static void loadKinds(JSONObject answer) throws JSONException {
        List<VodKind> pKinds = new ArrayList<>();
        Map<String, List<VodKind>> cKinds = new LinkedHashMap<>();
        Map<String, List<VodKind>> areas = new LinkedHashMap<>();
        Map<String, List<VodKind>> langs = new LinkedHashMap<>();
        // Expects each entry to hold name, field, value and the arrays children, areas and langs;
        // one missing key throws JSONException and aborts the whole load.
        JSONArray kinds = answer.getJSONArray("kinds");
        for (int i = 0; i < kinds.length(); i++) {
            JSONObject o = kinds.getJSONObject(i);
            String name = o.getString("name");
            VodKind p = kind(name, o.getString("field"), o.getString("value"));
            p.setTypeId(o.getString("value"));
            // True when the kind has no children, as an empty children array gives an empty child
            // list.
            p.setNoWithChild(o.getJSONArray("children").length() == 0);
            pKinds.add(p);
            // The maps are keyed by the top-level name, so a repeated name replaces the earlier
            // entry while pKinds keeps both kinds.
            cKinds.put(name, kinds(o.getJSONArray("children"), "type_class"));
            // A child kind filters within its parent kind: the parent's filter is its group's.
            for (VodKind child : cKinds.get(name)) {
                // For example, parent field "type_id" with value "1" puts type_id=1 into each
                // child's group params, alongside the child's own type_class=<child name>.
                child.getGroupParams().put(p.getJsonFieldName(), p.getJsonFieldValue());
            }
            areas.put(name, kinds(o.getJSONArray("areas"), "area"));
            langs.put(name, kinds(o.getJSONArray("langs"), "vod_language"));
        }
        // Years are shared by all kinds and are filtered by the "year" field.
        KindHelper.Ins().setKinds(pKinds, cKinds, areas, langs, kinds(answer.getJSONArray("years"), "year"));
    }

    /** Entries whose name is also the value they filter their field by. */
    private static List<VodKind> kinds(JSONArray names, String field) throws JSONException {
        List<VodKind> list = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            list.add(kind(names.getString(i), field, names.getString(i)));
        }
        return list;
    }

    private static VodKind kind(String name, String field, String value) {
        VodKind k = new VodKind();
        k.setName(name);
        k.setUiName(name);
        k.setJsonFieldName(field);
        k.setJsonFieldValue(value);
        return k;
    }

    /** The host's groups, after the favourite and watched channels named in AppAdapter's lists. */
    private void loadChannels(JSONObject answer) throws JSONException {
        // LinkedHashMap keeps the groups in the host's order.
        Map<String, ArrayList<Chal>> groups = new LinkedHashMap<>();
        JSONArray array = answer.getJSONArray("groups");
        for (int i = 0; i < array.length(); i++) {
            JSONArray chals = array.getJSONObject(i).getJSONArray("channels");
            ArrayList<Chal> list = new ArrayList<>();
            for (int j = 0; j < chals.length(); j++) {
                JSONObject c = chals.getJSONObject(j);
                Chal chal = new Chal(c.getInt("id"), c.getString("name"), c.getString("url"));
                JSONArray epg = c.getJSONArray("epg");
                for (int e = 0; e < epg.length(); e++) {
                    // Each programme entry is an array whose first three strings are passed, in
                    // order, to SamedayEpgBean.
                    JSONArray p = epg.getJSONArray(e);
                    chal.getEpgs().add(new SamedayEpgBean(p.getString(0), p.getString(1), p.getString(2)));
                }
                list.add(chal);
            }
            groups.put(array.getJSONObject(i).getString("name"), list);
        }
        // Cleared first, so groups the host no longer sends don't survive a second sign-in.
        ChannelStore.groups.clear();
        ChannelStore.groups.put(context.getString(R.string.sc_tv), named("FAV-LIST", groups));
        ChannelStore.groups.put(context.getString(R.string.hist_tv), named("HIS-LIST", groups));
        // A host group whose name equals either of the two labels above replaces that saved list.
        ChannelStore.groups.putAll(groups);
    }

    /** The channels whose names the saved list holds, in its order. */
    private static ArrayList<Chal> named(String key, Map<String, ArrayList<Chal>> groups) {
        ArrayList<Chal> list = new ArrayList<>();
        Object names = AppAdapter.getInstance().getObj(key);
        // If the saved value is missing or is not a List, the result is an empty group.
        if (names instanceof List) {
            for (Object name : (List<?>) names) {
                for (ArrayList<Chal> group : groups.values()) {
                    // The probe carries only the name, so the lookup depends on Chal.equals
                    // matching on name; the first group that holds the channel wins.
                    int i = group.indexOf(new Chal(0, (String) name, null));
                    if (i >= 0) {
                        list.add(group.get(i));
                        break;
                    }
                }
            }
        }
        return list;
    }
}
