/*
 * Tests AppUtils' static helpers: RxJava hook fields and error reporting, request counters that
 * cap at Long.MAX_VALUE, scalar flat-mapping, gRPC provider loading and cancellation statuses, and
 * small stream, HTTP, arithmetic, check and game helpers. The hook fields are static and shared by
 * every test, so resetHooks clears them all after each one; a test that sets errorHandler reads
 * what it caught through seen.
 */
package app.util;

import static app.util.AppUtils.*;
import static org.junit.Assert.*;

import app.settings.GameConfig;
import io.grpc.*;
import io.grpc.InternalServiceProviders.PriorityAccessor;
import io.reactivex.*;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;
import java.io.*;
import java.lang.invoke.MethodType;
import java.net.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.internal.ClassReference;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Test;
import org.reactivestreams.Publisher;

/** The reactive, gRPC and small helpers (hasBroadcastReceiver needs Android: BadgeHelperTest). */
public class AppUtilsTest {
	/**
	 * Providers with fixed priorities for loadProviders: Low 1, High 9, Off 5.
	 */
	public interface Prov { int prio(); }
	public static class Low implements Prov { public int prio() { return 1; } }
	public static class High implements Prov { public int prio() { return 9; } }
	public static class Off implements Prov { public int prio() { return 5; } }
	/**
	 * Not public, so it has no public constructor and cannot be made by the provider loader.
	 */
	static class Hidden extends Low {} // no public constructor

	/**
	 * Reports Off as unavailable and takes each provider's priority from prio(), 0 for anything
	 * else.
	 */
	@SuppressWarnings("rawtypes") static final PriorityAccessor ACCESSOR = new PriorityAccessor<Object>() {
		public boolean isAvailable(Object p) { return !(p instanceof Off); }
		public int getPriority(Object p) { return p instanceof Prov ? ((Prov) p).prio() : 0; }
	};
	final List<Throwable> seen = new ArrayList<>();

	@After public void resetHooks() {
		// Without this a hook set in one test would change the results of the next.
		errorHandler = null; scheduleHandler = null; singleHandler = null; completableHandler = null;
		flowableHandler = null; observableHandler = null; maybeHandler = null;
	}

	@Test public void reactiveHelpersFlatMapCountRequestsAndReportErrors() {
		errorHandler = seen::add;
		// 3 is mapped to Flowable.just(6), which emits 6 and completes.
		createFlatMapped(3, v -> Flowable.just(v * 2)).test().assertResult(6);
		AtomicLong requested = new AtomicLong(1);
		// addCapped returns the value before adding (1, leaving 3); decrementRequested returns the
		// value after (3 - 1 = 2).
		assertEquals(1, addCapped(requested, 2)); assertEquals(2, decrementRequested(requested, 1));
		IOException io = new IOException();
		// An IOException reaches the handler wrapped in UndeliverableException, with the original
		// as its cause.
		reportError(io);
		assertTrue(seen.get(0) instanceof UndeliverableException); assertSame(io, seen.get(0).getCause());
	}

	@Test public void assemblyAndScheduleHooksApplyOnlyWhenSet() { // a set hook here answers null
		Single<Integer> s = Single.just(1); Completable c = Completable.complete(); Flowable<Integer> f = Flowable.just(1);
		Observable<Integer> o = Observable.just(1); Maybe<Integer> m = Maybe.just(1); Runnable r = () -> {};
		assertSame(s, onAssembleSingle(s)); assertSame(c, onAssembleCompletable(c)); assertSame(f, onAssembleFlowable(f));
		assertSame(o, onAssembleObservable(o)); assertSame(m, onAssembleMaybe(m)); assertSame(r, wrapRunnable(r));
		// Each hook answers null, so a null result shows the hook was applied; before this, with
		// all hooks null, every call returned its own input.
		singleHandler = x -> null; completableHandler = x -> null; flowableHandler = x -> null;
		observableHandler = x -> null; maybeHandler = x -> null; scheduleHandler = x -> null;
		assertNull(onAssembleSingle(s)); assertNull(onAssembleCompletable(c)); assertNull(onAssembleFlowable(f));
		assertNull(onAssembleObservable(o)); assertNull(onAssembleMaybe(m)); assertNull(wrapRunnable(r));
		// createFlatMapped also returns null once flowableHandler is set.
		assertNull(createFlatMapped(3, Flowable::just));
		// wrapRunnable rejects null even with a hook set.
		assertThrows(NullPointerException.class, () -> wrapRunnable(null));
	}

	@Test public void schedulerHooksRejectNullAndWrapCheckedFailures() {
		Scheduler sch = Schedulers.trampoline();
		// initScheduler hands its Callable to the given function; cl.call() simply runs it.
		assertSame(sch, callScheduler(() -> sch)); assertSame(sch, initScheduler(cl -> cl.call(), () -> sch));
		// A null scheduler from either path gives NullPointerException, and a checked exception
		// from the callable or function comes out as a RuntimeException with it as cause.
		assertThrows(NullPointerException.class, () -> callScheduler(() -> null));
		assertThrows(NullPointerException.class, () -> initScheduler(cl -> null, () -> sch));
		IOException io = new IOException();
		assertSame(io, assertThrows(RuntimeException.class, () -> callScheduler(() -> { throw io; })).getCause());
		assertSame(io, assertThrows(RuntimeException.class, () -> initScheduler(cl -> { throw io; }, () -> sch)).getCause());
	}

	static TestSubscriber<Integer> flatMap(Publisher<Integer> src, Function<Integer, Publisher<Integer>> mapper) {
		TestSubscriber<Integer> ts = new TestSubscriber<>();
		// Asserts the source was accepted, then returns the subscriber for checking results.
		assertTrue(subscribeCallableMapped(src, ts, mapper));
		return ts;
	}

	@Test public void scalarFlatMapTakesOnlyCallableSourcesAndSendsItsFailuresToTheSubscriber() {
		TestSubscriber<Integer> ts = new TestSubscriber<>();
		// A source that is not a Callable is refused and the subscriber is never subscribed.
		assertFalse(subscribeCallableMapped(Flowable.range(1, 2), ts, v -> Flowable.just(v)));
		ts.assertNotSubscribed();
		// just(2) mapped to range(2, 3) emits 2, 3 and 4.
		flatMap(Flowable.just(2), v -> Flowable.range(v, 3)).assertResult(2, 3, 4);
		flatMap(Flowable.just(2), v -> Flowable.just(v * 10)).assertResult(20);
		// An empty callable source completes without calling the mapper.
		flatMap(Flowable.empty(), v -> { throw new AssertionError("mapper called"); }).assertResult();
		flatMap(Flowable.just(2), v -> Flowable.empty()).assertResult();
		// failures reach the subscriber, fatal ones escape
		flatMap(Flowable.fromCallable(() -> { throw new IOException(); }), v -> Flowable.just(v)).assertFailure(IOException.class);
		// Failures from the source, the mapper, a null mapping or the inner publisher all arrive
		// as onError.
		flatMap(Flowable.just(1), v -> { throw new IllegalStateException(); }).assertFailure(IllegalStateException.class);
		flatMap(Flowable.just(1), v -> null).assertFailure(NullPointerException.class);
		flatMap(Flowable.just(1), v -> Flowable.fromCallable(() -> { throw new IOException(); })).assertFailure(IOException.class);
		// StackOverflowError is treated as fatal, so it is thrown rather than delivered.
		assertThrows(StackOverflowError.class, () -> flatMap(Flowable.fromCallable(() -> { throw new StackOverflowError(); }), Flowable::just));
	}

	@Test public void requestCountersSaturateStayUnboundedAndClampOverproduction() {
		errorHandler = seen::add;
		long max = Long.MAX_VALUE;
		AtomicLong r = new AtomicLong(max - 1);
		// MAX - 1 plus 5 saturates at MAX instead of overflowing; the call still returns the old
		// MAX - 1.
		assertEquals(max - 1, addCapped(r, 5)); assertEquals(max, r.get());
		// Once at MAX the counter means unbounded: adding keeps it there and decrementing does not
		// lower it.
		assertEquals(max, addCapped(r, 1)); assertEquals(max, decrementRequested(r, 7)); assertEquals(max, r.get());
		r.set(3);
		// 3 - 5 would be -2, so the counter is clamped to 0 and the overproduction is reported as
		// an IllegalStateException.
		assertEquals(0, decrementRequested(r, 5)); assertEquals(0, r.get());
		assertEquals(IllegalStateException.class, seen.get(0).getClass());
		assertEquals("More produced than requested: -2", seen.get(0).getMessage());
	}

	@Test public void reportErrorKeepsListedTypesAndFallsBackToUncaughtHandler() {
		Thread t = Thread.currentThread();
		Thread.UncaughtExceptionHandler old = t.getUncaughtExceptionHandler();
		List<Throwable> uncaught = new ArrayList<>();
		t.setUncaughtExceptionHandler((th, e) -> uncaught.add(e));
		try {
			errorHandler = seen::add;
			IllegalArgumentException iae = new IllegalArgumentException();
			// reportError(null) reports a NullPointerException in place of null.
			reportError(iae); reportError(null);
			assertSame(iae, seen.get(0)); assertEquals(NullPointerException.class, seen.get(1).getClass());
			errorHandler = null;
			reportError(iae); // no handler: the thread's handler; a failing handler: its failure, then the error
			RuntimeException handlerFailure = new RuntimeException();
			errorHandler = e -> { throw handlerFailure; };
			reportError(iae);
			// The thread's handler got the error when no handler was set, then the failing
			// handler's own exception followed by the original error.
			assertEquals(Arrays.asList(iae, handlerFailure, iae), uncaught);
		} finally {
			// Restores the thread's handler so later tests on this thread are unaffected.
			t.setUncaughtExceptionHandler(old);
		}
	}

	@Test public void fatalErrorsAreRethrownOthersPassOrGetWrapped() {
		// A non-fatal throwable makes throwIfFatal return normally.
		throwIfFatal(new RuntimeException());
		assertThrows(OutOfMemoryError.class, () -> throwIfFatal(new OutOfMemoryError()));
		assertThrows(ThreadDeath.class, () -> throwIfFatal(new ThreadDeath()));
		assertThrows(NoClassDefFoundError.class, () -> throwIfFatal(new NoClassDefFoundError()));
		IllegalStateException ise = new IllegalStateException();
		IOException io = new IOException();
		assertSame(ise, assertThrows(IllegalStateException.class, () -> rethrow(ise)));
		// An unchecked exception is rethrown as is; a checked one comes out wrapped in
		// RuntimeException with it as cause.
		assertSame(io, assertThrows(RuntimeException.class, () -> rethrow(io)).getCause());
	}

	@Test public void grpcHelpersLoadOrderAndMakeProvidersAndCounters() {
		ClassLoader loader = getClass().getClassLoader();
		// The test class loader counts as Android here; the empty loader below does not.
		assertTrue(isAndroid(loader));
		// Off is dropped as unavailable and the rest are sorted by priority, highest first: High
		// (9) before Low (1). The list returned cannot be changed.
		List<Prov> providers = loadProviders(Prov.class, Arrays.asList(Low.class, Off.class, High.class), loader, ACCESSOR);
		assertTrue(providers.size() == 2 && providers.get(0) instanceof High && providers.get(1) instanceof Low);
		assertThrows(UnsupportedOperationException.class, () -> providers.add(new Low()));
		assertTrue(instantiateProvider(High.class, Prov.class) instanceof High);
		assertTrue(newLongCounter() instanceof io.grpc.internal.LongAdderCounter);
		// ROOT is never cancelled, so there is no status.
		assertNull(statusFromCancellation(Context.ROOT));
	}

	@Test public void providersThatCannotBeMadeFailAndOffAndroidServiceLoaderFallsBack() {
		// A loader with no URLs and no parent, which finds no classes at all.
		ClassLoader empty = new URLClassLoader(new URL[0], null);
		assertFalse(isAndroid(empty));
		// grpc-core lists two LoadBalancerProviders, visible only through the fallback loader
		assertEquals(2, loadProviders(LoadBalancerProvider.class, Collections.emptyList(), empty, ACCESSOR).size());
		// A class that is not a Prov fails with ServiceConfigurationError naming the class.
		assertEquals("Provider java.lang.String could not be instantiated.",
				assertThrows(ServiceConfigurationError.class, () -> instantiateProvider(String.class, Prov.class)).getMessage());
		assertThrows(ServiceConfigurationError.class, () -> loadProviders(Prov.class,
				Collections.singletonList(Hidden.class), getClass().getClassLoader(), ACCESSOR));
	}

	static String cancelled(Throwable cause) {
		// Cancels with the given cause; the resulting status keeps that cause.
		Context.CancellableContext c = Context.ROOT.withCancellation();
		c.cancel(cause);
		Status s = statusFromCancellation(c);
		assertSame(cause, s.getCause());
		return s.getCode() + " " + s.getDescription();
	}

	@Test public void cancelledContextStatusDependsOnCause() {
		// A null cause gives CANCELLED with a stock description, a plain exception CANCELLED with
		// "Context cancelled", and a status exception keeps its own code and description.
		assertEquals("CANCELLED io.grpc.Context was cancelled without error", cancelled(null));
		assertEquals("CANCELLED Context cancelled", cancelled(new RuntimeException()));
		assertEquals("NOT_FOUND gone", cancelled(Status.NOT_FOUND.withDescription("gone").asException()));
		// An expired deadline cancels at once; the scheduler never starts a thread.
		Status s = statusFromCancellation(Context.ROOT.withDeadlineAfter(-1, TimeUnit.SECONDS, Executors.newScheduledThreadPool(0)));
		// The deadline gives DEADLINE_EXCEEDED, with a TimeoutException whose message is also the
		// description.
		assertEquals(Status.Code.DEADLINE_EXCEEDED, s.getCode());
		assertTrue(s.getCause() instanceof TimeoutException);
		assertEquals(s.getCause().getMessage(), s.getDescription());
	}

	@Test public void smallHelpersCopyCheckFormatAndName() throws Exception {
		// 40000 bytes with only the last one non-zero, so a copy that stops short of the end fails
		// the array compare.
		byte[] data = new byte[40000];
		data[39999] = 7;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(40000, copyStream(new ByteArrayInputStream(data), out)); assertArrayEquals(data, out.toByteArray());
		// Space through tilde count as printable.
		assertTrue(isPrintableAscii(" az~") && requiresRequestBody("PATCH") && isUnsafeMethod("POST"));
		// Only the path and query are kept; scheme and host are dropped.
		assertEquals("/a/b?x=1", buildUrlString(HttpUrl.parse("http://h/a/b?x=1")));
		// In Java -7 % 3 is -1; positiveModulo shifts it to 2. nextPowerOfTwo rounds 5 up to 8.
		assertEquals(2, positiveModulo(-7, 3)); assertEquals(3, modularDifference(1, 3, 5)); assertEquals(8, nextPowerOfTwo(5));
		requireTrue(true, null); requireSet("v", String.class); checkArgumentFormat(true, "%s");
		assertEquals("v", requireNonNull("v", "m")); assertEquals("v", requireNonNullValue("v", 1));
		assertTrue(objectsEqual("a", new String("a")));
		// javaObjectType maps each primitive to its wrapper class, void to Void, and leaves String
		// as is, the same as MethodType.wrap.
		for (Class<?> c : new Class<?>[] {boolean.class, byte.class, char.class, short.class, int.class, long.class,
				float.class, double.class, void.class, String.class})
			assertEquals(MethodType.methodType(c).wrap().returnType(), javaObjectType(new ClassReference(c)));
		ThreadFactory factory = namedThreadFactory("w");
		// Each factory numbers its threads from 1, and a new factory starts again at 1.
		assertEquals("w1", factory.newThread(() -> {}).getName()); assertEquals("w2", factory.newThread(() -> {}).getName());
		assertEquals("w1", namedThreadFactory("w").newThread(() -> {}).getName());
		// Level 1 reads index 0 of levelTimeLimits.
		assertEquals(GameConfig.levelTimeLimits[0], getLevelTime(1));
		// Lowest score for each grid size 5 to 15: grid 5 + i covers firstScore[i] to firstScore[i
		// + 1] - 1, so scores 4 to 8 give grid 6.
		int[] firstScore = {Integer.MIN_VALUE, 4, 9, 15, 23, 32, 39, 46, 54, 63, 75, 101}; // grid 5 to 15
		for (int i = 0; i < 11; i++) {
			// Both ends of each score range are checked.
			assertEquals(5 + i, getGridSizeForScore(firstScore[i])); assertEquals(5 + i, getGridSizeForScore(firstScore[i + 1] - 1));
		}
	}

	static String failure(Class<? extends Throwable> type, org.junit.function.ThrowingRunnable call) {
		return assertThrows(type, call).getMessage();
	}

	@Test public void smallHelpersEdgeRulesFromTheirComments() {
		assertThrows(NullPointerException.class, () -> copyStream(null, new ByteArrayOutputStream()));
		assertThrows(NullPointerException.class, () -> copyStream(new ByteArrayInputStream(new byte[0]), null));
		// The empty string counts as printable; 0x7f and 0x1f fall outside the printable range.
		assertTrue(isPrintableAscii("")); assertFalse(isPrintableAscii("a\u007f") || isPrintableAscii("\u001f"));
		// The tested boundaries: 200 to 299 and 400 to 499 give 0, while 199, 300, 399 and 500
		// give 1.
		for (int code : new int[] {200, 299, 400, 499}) assertEquals(0, classifyStatusCode(code));
		for (int code : new int[] {199, 300, 399, 500}) assertEquals(1, classifyStatusCode(code));
		// Method names are matched case-sensitively, so "post" needs no body; GET and HEAD are not
		// unsafe.
		assertFalse(requiresRequestBody("post") || isUnsafeMethod("GET") || isUnsafeMethod("HEAD"));
		// An empty query is kept as a bare "?".
		assertEquals("/p", buildUrlString(HttpUrl.parse("http://h/p"))); assertEquals("/p?", buildUrlString(HttpUrl.parse("http://h/p?")));
		// A null message becomes the text "null".
		assertEquals("null", failure(IllegalArgumentException.class, () -> requireTrue(false, null)));
		assertEquals("m", failure(NullPointerException.class, () -> requireNonNull(null, "m")));
		assertEquals("5", failure(NullPointerException.class, () -> requireNonNullValue(null, 5)));
		assertEquals("java.lang.String must be set", failure(IllegalStateException.class, () -> requireSet(null, String.class)));
		// Arguments beyond the placeholders are appended in brackets; a null argument array leaves
		// the template unformatted.
		assertEquals("a 1 [2, 3]", failure(IllegalArgumentException.class, () -> checkArgumentFormat(false, "a %s", 1, 2, 3)));
		assertEquals("a %s", failure(IllegalArgumentException.class, () -> checkArgumentFormat(false, "a %s", (Object[]) null)));
		assertTrue(objectsEqual(null, null)); assertFalse(objectsEqual(null, "a"));
		// Level 0 reads index -1.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> getLevelTime(0));
		// Score 0 must only return without throwing.
		getGridSizeForScore(0);
		// Score 101, one past the top of grid 15, gives 5.
		assertEquals(5, getGridSizeForScore(101));
	}
}
