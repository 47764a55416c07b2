/*
 * Tests the games callback binder and its helpers: which transaction codes reach which callback,
 * how a data holder becomes a player-score result, how statuses turn into task results or
 * ApiExceptions, the BundleBinder parcel round trip, and two small adapters. Transactions go
 * through GamesServiceProxy to the recorder stub, which appends one string per callback to calls,
 * so each test checks dispatch and order by comparing that list.
 */
package app.games.callback;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CursorWindow;
import android.os.*;
import android.util.Log;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.*;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;
import com.google.android.gms.tasks.Task;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** Parcelled DataHolders carry no CursorWindow: Robolectric's native CursorWindow can't be parcelled. */
@RunWith(RobolectricTestRunner.class)
public class GamesCallbackTest {
	final List<String> calls = new ArrayList<>();
	final GamesCallbackStub recorder = new GamesCallbackStub() {
		@Override public void onSignedOut() { calls.add("out"); }
		@Override public void onStatusMessage(int type, String message) { calls.add(type + message); }
		@Override public void onDataLoaded(DataHolder d) { calls.add("loaded" + d.getStatusCode()); }
		@Override public void onDataChanged(DataHolder d) { calls.add("changed" + d.getStatusCode()); }
	};

	/** Interface token, then ints, strings, and for a Long, marker 1 and a DataHolder of that status. */
	static Parcel call(Object... args) {
		Parcel p = Parcel.obtain();
		p.writeInterfaceToken("com.google.android.gms.games.internal.IGamesCallbacks");
		// Each call starts with the interface token the receiving stub checks. A Long argument
		// becomes marker 1, meaning an object follows, then a holder with one column, no windows
		// and the Long as its status code: 4L is recorded as "loaded4".
		for (Object a : args) {
			if (a instanceof String) p.writeString((String) a);
			else if (a instanceof Integer) p.writeInt((Integer) a);
			else { p.writeInt(1); new DataHolder(new String[] {"c"}, new CursorWindow[0], ((Long) a).intValue(), null).writeToParcel(p, 0); }
		}
		return p;
	}

	static boolean send(IBinder stub, int code, Parcel data) throws Exception {
		Parcel reply = Parcel.obtain();
		// transact on a local Binder runs its onTransact directly on this thread.
		boolean handled = new GamesServiceProxy(stub).asBinder().transact(code, data, reply, 0);
		// Only a handled call has an exception header to read; a refused code leaves nothing in
		// the reply.
		if (handled) reply.readException();
		return handled;
	}

	@Test public void handleTransactionForwardsTheFourCallbackCodes() throws Exception {
		// 5003 carries an int and a string for onStatusMessage, 5006 a holder for onDataLoaded,
		// 5016 nothing for onSignedOut, and 8001 a holder for onDataChanged.
		assertTrue(send(recorder, 5003, call(7, "hi")));
		assertTrue(send(recorder, 5006, call(4L)));
		assertTrue(send(recorder, 5016, call()));
		assertTrue(send(recorder, 8001, call(6L)));
		assertEquals(Arrays.asList("7hi", "loaded4", "out", "changed6"), calls);
	}

	@Test public void otherCodesOnlyConsumeTheirPayloadAndUnknownOnesAreRefused() throws Exception {
		Parcel twoHolders = call(1L, 2L, "tail");
		// Code 5005 reads two holders and calls no callback; the trailing string is still the next
		// value, which shows both holders were consumed and nothing more.
		assertTrue(send(recorder, 5005, twoHolders)); assertEquals("tail", twoHolders.readString());
		// An unknown code makes transact return false and runs no callback.
		assertFalse(send(recorder, 4242, call()));
		assertTrue(calls.isEmpty());
	}

	@Test public void dataHolderResultCallbackDeliversThePlayerScore() {
		List<LoadPlayerScoreResult> got = new ArrayList<>();
		DataHolderResultCallback callback = new DataHolderResultCallback(new ResultHolder<LoadPlayerScoreResult>() {
			public void setResult(LoadPlayerScoreResult r) { got.add(r); }
			public void setFailedResult(Status s) { fail(); }
		});
		ContentValues row = new ContentValues();
		row.put("raw_score", 77L);
		// A one-row holder with status 5; the result's status copies that code and its score reads
		// raw_score from row 0.
		callback.onDataChanged(DataHolder.builder(new String[] {"raw_score"}).withRow(row).build(5));
		assertEquals(5, got.get(0).getStatus().getStatusCode()); assertEquals(77, got.get(0).getScore().getRawScore());
	}

	static Task<AnnotatedData<String>> task(Status status) {
		// Wraps an already finished PendingResult; a success is mapped to "got" plus its status
		// code.
		return PendingResultTasks.toTask(PendingResults.immediatePendingResult(status), s -> "got" + s.getStatusCode());
	}

	static ApiException failure(Status status) {
		return (ApiException) task(status).getException();
	}

	@Test public void toTaskCompletesWithAnnotatedDataOrTranslatedFailure() {
		AnnotatedData<String> ok = task(new Status(0)).getResult();
		// Status 0 completes with data that is not stale.
		assertEquals("got0", ok.get()); assertFalse(ok.isStale());
		ApiException e = failure(new Status(1000, "custom"));
		// Status 1000 fails, its code translated to 26530 while the custom message is kept.
		assertEquals(26530, e.getStatusCode()); assertEquals("custom", e.getStatusMessage());
	}

	@Test public void toTaskStaleDataStockMessagesAndUntranslatedCodes() {
		AnnotatedData<String> stale = task(new Status(3)).getResult();
		// Status 3 still succeeds with data, but the data is marked stale.
		assertEquals("got3", stale.get()); assertTrue(stale.isStale());
		PendingIntent pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		// 10000 with its stock message becomes 26700, the message is swapped for the client string
		// of 26700, and the pending intent makes the exception resolvable with that same intent.
		ApiException e = failure(new Status(10000, GamesStatusCodes.getStatusString(10000), pi));
		assertEquals(26700, e.getStatusCode());
		assertEquals(GamesClientStatusCodes.getStatusCodeString(26700), e.getStatusMessage());
		assertSame(pi, ((ResolvableApiException) e).getResolution());
		// Codes 2 and 13 come through unchanged, with their own messages.
		e = failure(new Status(2, "custom"));
		assertEquals(2, e.getStatusCode()); assertEquals("custom", e.getStatusMessage());
		assertEquals(13, failure(new Status(13, "x")).getStatusCode());
	}

	@Test public void bundleBinderRoundTripsAndSkipsUnknownFields() {
		Bundle bundle = new Bundle();
		bundle.putString("k", "v");
		IBinder binder = new Binder();
		Parcel p = Parcel.obtain(); // a BundleBinder, then one with an unknown field 9 and no bundle
		new BundleBinder(bundle, binder).writeToParcel(p, 0);
		// A second object written by hand: unknown field 9 comes before the binder and there is no
		// field 1, so the reader must skip 9 and leave the bundle null.
		int start = SafeParcelWriter.beginObjectHeader(p);
		SafeParcelWriter.writeString(p, 9, "unknown", false);
		SafeParcelWriter.writeIBinder(p, 2, binder, false);
		SafeParcelWriter.finishObjectHeader(p, start);
		// Both objects are read back to back, so the first read must stop exactly at its end for
		// the second one to parse.
		p.setDataPosition(0);
		BundleBinder back = BundleBinder.CREATOR.createFromParcel(p);
		assertEquals("v", back.bundle.getString("k")); assertSame(binder, back.binder);
		back = BundleBinder.CREATOR.createFromParcel(p);
		assertNull(back.bundle); assertSame(binder, back.binder);
	}

	@Test public void statusResultAdapterAndGamesLogReachPlayServices() {
		int[] done = {0};
		StatusResultAdapter adapter = new StatusResultAdapter(() -> done[0]++);
		// The action runs once for a failure and once for a success, giving a count of 2.
		adapter.setFailedResult(Status.RESULT_INTERNAL_ERROR); adapter.setResult(new Object());
		assertEquals(2, done[0]);
		GamesLog.warn("GamesTest", "careful");
		// GamesLog.warn reaches Android's log at WARN with tag and message unchanged.
		ShadowLog.LogItem item = ShadowLog.getLogsForTag("GamesTest").get(0);
		assertEquals(Log.WARN, item.type); assertEquals("careful", item.msg);
	}
}
