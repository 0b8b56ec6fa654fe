/*
 * Robolectric tests check app startup and the local stores behind favourites, watch history, play
 * positions and downloads. Each store is used through its DAO against the test application: rows
 * are written, read back by their keys, then changed or removed.
 */
package com.zenvelio.hubei.application;

import android.app.Application;

import com.ralrivia.skin.Skin;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.entity.HistoryEntity;
import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.entity.VideoLogEntity;
import net.dravator.db.impl.CollectDao;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.db.impl.HistoryDao;
import net.dravator.db.impl.VideoLogDao;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FoundationsTest {

	@Test
	public void applicationStartsWithParamsAndDefaultSkin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof UIApplication);
		assertSame(app, UIApplication.getAppInstance_2());
		// The request parameters must form a JSON object; the constructor throws, failing the
		// test, if the string does not parse.
		new JSONObject(UIApplication.getAppInstance_2().getRequestStrParams());
		// The default skin's drawable ids equal those of RBlack, and that id must resolve to a
		// drawable.
		assertEquals(Skin.RBlack.drawable.app_header_bg, Skin.R.drawable.app_header_bg);
		assertNotNull(app.getResources().getDrawable(Skin.R.drawable.app_header_bg, null));
	}

	@Test
	public void favouriteIsFoundAndDeletedByProgId() {
		CollectDao dao = new CollectDao(RuntimeEnvironment.getApplication());
		VideoDetialEntity entity = new VideoDetialEntity();
		entity.setProgId("101");
		entity.setProgName("News at six");
		assertTrue(dao.save(entity));
		assertTrue(dao.containById("101"));
		assertEquals("News at six", dao.findById("101").getProgName());
		assertFalse(dao.containById("102"));
		// Deletion and lookup work on progId alone.
		assertTrue(dao.del("101"));
		assertFalse(dao.containById("101"));
	}

	@Test
	public void historyKeepsOneRowPerProgrammeNewestFirst() throws Exception {
		HistoryDao dao = new HistoryDao(RuntimeEnvironment.getApplication());
		dao.save(history("1", "first"));
		// The saves are spaced more than a second apart before the newest-first order is checked.
		Thread.sleep(1100);
		dao.save(history("2", "second"));
		Thread.sleep(1100);
		dao.save(history("1", "first again"));
		List<HistoryEntity> all = dao.findAll();
		// Saving progId 1 again replaces its row and moves it to the front: two rows, not three.
		assertEquals(2, all.size());
		assertEquals("first again", all.get(0).getTitle());
		assertEquals("second", all.get(1).getTitle());
	}

	@Test
	public void playLogIsFoundByProgrammeAndEpisode() {
		VideoLogDao dao = new VideoLogDao(RuntimeEnvironment.getApplication());
		dao.save(log("7", "1", "0:01:05"));
		dao.save(log("7", "2", "0:00:30"));
		dao.save(log("7", "1", "0:02:00"));
		// Play logs are keyed by programme and episode: the later save for 7/1 replaces 0:01:05,
		// and an episode never saved gives null.
		assertEquals("0:02:00", dao.findById("7", "1").getTime());
		assertEquals("0:00:30", dao.findById("7", "2").getTime());
		assertNull(dao.findById("7", "3"));
	}

	@Test
	public void downloadRowIsFoundAndUpdated() {
		DownLoadDao dao = new DownLoadDao(RuntimeEnvironment.getApplication());
		DownLoadEntity entity = new DownLoadEntity();
		entity.setProgId("9");
		entity.setProgIndex("1");
		entity.setItemUrl("http://media.example/v/9_1.mp4");
		entity.setItemState(1);
		assertTrue(dao.save(entity));
		DownLoadEntity stored = dao.findById("9").get(0);
		stored.setItemState(3);
		stored.setDownSize(512);
		// update returns the number of rows changed, one here.
		assertEquals(1, dao.update(stored));
		stored = dao.findById("9").get(0);
		assertEquals(3, stored.getItemState());
		assertEquals(512, stored.getDownSize());
		// A download row is deleted by programme and episode together.
		assertTrue(dao.del("9", "1"));
		assertTrue(dao.findById("9").isEmpty());
	}

	private static HistoryEntity history(String progId, String title) {
		HistoryEntity entity = new HistoryEntity();
		entity.setProgId(progId);
		entity.setTitle(title);
		return entity;
	}

	private static VideoLogEntity log(String progId, String index, String time) {
		VideoLogEntity entity = new VideoLogEntity();
		entity.setProgId(progId);
		entity.setProgIndex(index);
		entity.setTime(time);
		return entity;
	}
}
