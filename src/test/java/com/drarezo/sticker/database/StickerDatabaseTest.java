package com.drarezo.sticker.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import androidx.room.Room;

import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.model.StickerLocaleMap;
import com.drarezo.sticker.model.StickerPackage;

import app.sticker.db.StickerPackageDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sticker database (Room, StickerDatabase_Impl): its schema opens, packages round-trip through
 * the package DAO, and adding a package moves it to the top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerDatabaseTest {

	private StickerDatabase db;

	@Before
	public void open() {
		// The app opens it through WCDB (native, encrypted); here the same generated schema and DAOs
		// run on the framework SQLite.
		db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StickerDatabase.class)
				.allowMainThreadQueries().build();
	}

	@After
	public void close() {
		db.close();
	}

	private static StickerPackage pkg(String id, int seq, boolean recommend) {
		StickerPackage p = new StickerPackage(id);
		p.setName("name-" + id);
		p.setSeq(seq);
		p.setRecommend(recommend);
		return p;
	}

	@Test
	public void packageRoundTripsThroughDao() {
		StickerPackageDao dao = db.getPackageDao();
		StickerPackage p = pkg("p1", 3, false);
		StickerLocaleMap names = new StickerLocaleMap();
		names.put("en", "Cats");
		p.setNames(names);
		dao.insert(p);

		StickerPackage back = dao.queryById("p1");
		assertEquals("name-p1", back.getName());
		assertEquals(3, back.getSeq());
		assertEquals("Cats", back.getNames().get("en"));
		assertEquals(1, dao.queryForAll().size());

		// deprecated packages drop out of the active list
		dao.deprecateAll();
		assertTrue(dao.queryForAll().isEmpty());
	}

	@Test
	public void setUserAddedMovesPackageToTopAndClearsRecommend() {
		StickerPackageDao dao = db.getPackageDao();
		dao.insert(pkg("a", 3, true));
		dao.insert(pkg("b", 7, false));

		assertEquals(1, dao.setUserAdded("a", true));

		StickerPackage a = dao.queryById("a");
		assertTrue(a.isUserAdd());
		assertEquals(8, a.getSeq());
		assertFalse(a.getRecommend());
	}

	@Test
	public void getInstanceWithoutUserIdFails() {
		// the user id names the file and keys its cipher, so no database opens without it
		Application app = RuntimeEnvironment.getApplication();
		StickerCore previous = StickerCore.instance;
		StickerCore.instance = null;
		try {
			StickerCore.init(app, "http://localhost/", "key");
			StickerDatabase.getInstance(app);
			fail("opened without a user id");
		} catch (IllegalStateException e) {
			assertEquals("Must set userId", e.getMessage());
		} finally {
			StickerCore.instance = previous;
		}
	}
}
