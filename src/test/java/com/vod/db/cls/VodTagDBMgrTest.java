package com.vod.db.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vod.db.datas.VodMovie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodTagDBMgrTest {

    @Test
    public void favouritesAndHistoryRoundTripNewestFirst() {
        VodTagDBMgr db = VodTagDBMgr.Ins();
        db.saveTag(VodTagDBMgr.TAG_FAV, movie(1, "星际归途", 0));
        db.saveTag(VodTagDBMgr.TAG_FAV, movie(2, "龍門飛劍", 0));
        db.saveTag(VodTagDBMgr.TAG_HISTORY, movie(1, "星际归途", 1000));
        db.saveTag(VodTagDBMgr.TAG_HISTORY, movie(3, "笑傲人生", 2000));
        // playing movie 1 again updates its record and moves it to the top
        db.saveTag(VodTagDBMgr.TAG_HISTORY, movie(1, "星际归途", 5000));

        List<VodMovie> favs = db.queryFavMovies();
        assertEquals(2, favs.size());
        assertEquals("龍門飛劍", favs.get(0).getName());
        assertEquals(1, favs.get(1).getVodId());
        List<VodMovie> history = db.queryHistoryMovies();
        assertEquals(2, history.size());
        assertEquals(1, history.get(0).getVodId());
        assertEquals(5000, history.get(0).getPlayPos());
        assertEquals(3, history.get(1).getVodId());

        assertTrue(db.isTagged(VodTagDBMgr.TAG_FAV, 2));
        db.delTag(VodTagDBMgr.TAG_FAV, 2);
        assertFalse(db.isTagged(VodTagDBMgr.TAG_FAV, 2));
        assertEquals(1, db.queryFavMovies().size());
        assertEquals(2, db.queryHistoryMovies().size());
    }

    private static VodMovie movie(int id, String name, long playPos) {
        VodMovie m = new VodMovie();
        m.setVodId(id);
        m.setName(name);
        m.setPlayPos(playPos);
        return m;
    }
}
