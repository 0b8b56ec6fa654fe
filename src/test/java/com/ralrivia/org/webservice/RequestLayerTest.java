/*
 * Robolectric tests that run the app's actions against WebServiceStub and compare the beans they
 * return with the server's own JSON data. Columns flagged home give the expected section order,
 * and programmes grouped by typeId give the expected ids in data order. run starts an action,
 * pumps the main looper until its listener's onPostExecute fires or 10 s pass, and returns
 * getData. The last case points the HTTP proxy port at a closed socket so that the service cannot
 * be reached.
 */
package com.ralrivia.org.webservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrivia.hubei.bean.HomeItemModel;
import com.ralrivia.hubei.bean.HomeModelList;
import com.ralrivia.hubei.bean.ProgramModel;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.HomeAction;
import com.zenvelio.hubei.action.ProgramAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The request layer: action -> WebRequestDataUtil -> ksoap2 stand-in -> web-service stand-in -> beans. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@Test
	public void homeDataArrivesAsSectionBeansFromTheDataFile() throws Exception {
		ArrayList<Object> sections = run(new HomeAction(RuntimeEnvironment.getApplication()), true);
		List<String> names = new ArrayList<String>();
		for (Object o : sections) {
			names.add(((HomeModelList) o).getTypeName());
		}
		assertEquals(columns("home"), names);
		// Finds the TV section by its type name, then checks kind 2 and that its six items are the
		// first six type-53 programmes in data order.
		HomeModelList tv = (HomeModelList) sections.get(names.indexOf("电视剧"));
		assertEquals("2", tv.getKind());
		assertEquals(6, tv.getItemList().size());
		assertEquals(programmes("53").subList(0, 6), ids(tv.getItemList()));
		assertEquals("楚宫长歌", ((HomeItemModel) tv.getItemList().get(0)).getProgName());
	}

	@Test
	public void nextPageBringsTheOtherProgrammesOfTheColumn() throws Exception {
		ProgramAction action = new ProgramAction(RuntimeEnvironment.getApplication());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ptypeid", "53");
		params.put("sortid", "0");
		params.put("JsonScreening", "");
		action.setRequestParams(params);
		// Two runs on the same action: refresh true loads the first page of 9, and false fetches
		// the next page, whose data holds only the new items, since first plus second must equal
		// every type-53 programme.
		List<String> first = ids(run(action, true));
		List<String> second = ids(run(action, false));
		assertEquals(9, first.size());
		// A full first page of 9 must count as having more to load.
		assertTrue(action.hasNextPage(first.size()));
		List<String> all = new ArrayList<String>(first);
		all.addAll(second);
		assertEquals(programmes("53"), all);
	}

	@Test
	public void unreachableServiceGivesAnEmptyList() throws Exception {
		// Kept so that the finally block can restore the proxy port for later tests.
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 takes a free port, and closing it leaves a port nothing listens on, so
		// connections through that proxy are refused.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		socket.close();
		try {
			ArrayList<Object> result = run(new HomeAction(RuntimeEnvironment.getApplication()), true);
			// A failed request must still yield an empty list, not null or an exception.
			assertNotNull(result);
			assertTrue(result.isEmpty());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Runs an action as the screens do and returns what its listener reads. */
	@SuppressWarnings("unchecked")
	private static ArrayList<Object> run(final BaseAction action, boolean refresh) throws Exception {
		// A one-element array lets the anonymous listener set the flag that the waiting loop below
		// reads.
		final boolean[] done = new boolean[1];
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				done[0] = true;
			}
		});
		action.execute(refresh);
		long end = System.currentTimeMillis() + 10000;
		// Idling the main looper delivers results posted from the worker thread; the 20 ms sleep
		// gives that thread time between rounds.
		while (!done[0] && System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no answer", done[0]);
		return (ArrayList<Object>) action.getData();
	}

	private static List<String> ids(List<Object> beans) {
		List<String> out = new ArrayList<String>();
		for (Object o : beans) {
			// The two bean types share no accessor here, so each is cast by class; any other bean
			// type throws ClassCastException.
			out.add(o instanceof HomeItemModel ? ((HomeItemModel) o).getProgId() : ((ProgramModel) o).getProgId());
		}
		return out;
	}

	private static List<String> columns(String flag) throws Exception {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : AppHost.server().data.getAsJsonArray("columns")) {
			if (e.getAsJsonObject().has(flag)) {
				out.add(e.getAsJsonObject().get("typeName").getAsString());
			}
		}
		return out;
	}

	private static List<String> programmes(String typeId) throws Exception {
		List<String> out = new ArrayList<String>();
		for (JsonElement e : AppHost.server().data.getAsJsonArray("programmes")) {
			JsonObject p = e.getAsJsonObject();
			if (typeId.equals(p.get("typeId").getAsString())) {
				out.add(p.get("progId").getAsString());
			}
		}
		return out;
	}
}
